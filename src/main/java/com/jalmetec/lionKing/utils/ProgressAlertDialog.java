/*
 * Shows a download progress dialog built from a layout, with an optional title, a bar and a
 * percentage text kept in step, and an optional button. builder must run first, since it inflates
 * the views and creates the dialog that every setter and show use. Progress updates and dismissal
 * may come from a worker thread; runOnMain runs them at once on the main thread or posts them
 * through a Handler bound to the main looper.
 */
package com.jalmetec.lionKing.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

/**
 * 带进度条的对话框（下载安装包时用）：标题、0~100 的进度和百分比、一个“取消”类按钮。
 * 用法 new ProgressAlertDialog(context).builder().setTitle(..).setNegativeButton(..).setCancelable(false).show()；
 * setProgress 和 dismiss 可以在任何线程调用，会转到主线程执行。点按钮先执行传入的监听，再关掉对话框
 */
public class ProgressAlertDialog {
    private final Context context;
    /**
     * Bound to the main looper, so posted tasks always run on the UI thread whichever thread built
     * this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private TextView tvPercent;
    private TextView btnNeg;

    public ProgressAlertDialog(Context context) {
        this.context = context;
    }

    /** 加载布局，建好对话框，进度为 0 */
    public ProgressAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_progress_alert_dialog, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_progress_dialog_title);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress_dialog);
        tvPercent = (TextView) view.findViewById(R.id.tv_progress_dialog_percent);
        btnNeg = (TextView) view.findViewById(R.id.tv_progress_dialog_neg);
        // The title and button start hidden and appear only when setTitle is given text or
        // setNegativeButton is called.
        tvTitle.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        progressBar.setMax(100);
        applyProgress(0);
        // AlertDialog is resolved from this package, since it is not imported, so the dialog comes
        // from its newDialog helper.
        dialog = AlertDialog.newDialog(context, view);
        return this;
    }

    public ProgressAlertDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ProgressAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setVisibility(View.VISIBLE);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public ProgressAlertDialog setCancelable(boolean cancelable) {
        // With false, the back key and outside taps do not close the dialog, which leaves the
        // button or dismiss as the only way out.
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /** 进度，0~100，超出的按两端算 */
    public void setProgress(final int progress) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                applyProgress(progress);
            }
        });
    }

    public void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Skips dialogs that were never shown or are already closed, so repeated dismiss
                // calls do nothing.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // 所在的页面已经关了，窗口不在了
                        L.e("ProgressAlertDialog dismiss: " + e);
                    }
                }
            }
        });
    }

    private void applyProgress(int progress) {
        // Clamps to the bar's range: 150 shows 100%, and -5 shows 0%.
        int value = Math.max(0, Math.min(100, progress));
        progressBar.setProgress(value);
        tvPercent.setText(value + "%");
    }

    private void runOnMain(Runnable task) {
        // Comparing loopers tells whether the caller is on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
