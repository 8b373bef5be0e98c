package com.jalmetec.lionKing.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

/**
 * 自定义的提示框：标题、内容和最多两个按钮（左“取消”类，右“确定”类）。
 * 用法 new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()；
 * 先 builder() 再调其他方法。点按钮先执行传入的监听（可为 null），再关掉对话框
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View lineButtons;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /** 加载布局，建好对话框 */
    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_alert_dialog_title);
        tvMsg = (TextView) view.findViewById(R.id.tv_alert_dialog_msg);
        btnNeg = (TextView) view.findViewById(R.id.tv_alert_dialog_neg);
        btnPos = (TextView) view.findViewById(R.id.tv_alert_dialog_pos);
        lineButtons = view.findViewById(R.id.view_alert_dialog_line);
        tvTitle.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        lineButtons.setVisibility(View.GONE);
        dialog = newDialog(context, view);
        return this;
    }

    /** 无标题栏、宽为屏幕 85% 的对话框，内容是 view（也给 ProgressAlertDialog 用） */
    static Dialog newDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(lp);
        }
        return dialog;
    }

    public AlertDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** 右边的按钮 */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    /** 左边的按钮 */
    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        boolean both = btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE;
        lineButtons.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
