/*
 * Base activity that sets the status bar style on creation and offers helpers for short and long
 * toasts and for a non-cancelable wait dialog.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.utils.DateUtils;

public class GBaseActivity extends Activity {

	/**
	 * 等待Dialog
	 */
	private AlertDialog waitDialog;
	/**
	 * 等待框的显示文字
	 */
	private TextView textInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DateUtils.setStatusBlack(this);
	}
	/**
	 * 显示Toast信息
	 * @param text Toast要显示的文字
	 */
	public void showShorToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示Toast信息
	 * @param text Toast要显示的文字
	 */
	public void showLongToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示等待框方法
	 */
	public void showWaitDialog(String text){
		// Each call builds a new dialog from dialog_wait and replaces waitDialog. textInfo is
		// bound before setDlgText runs because that method writes straight into it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_wait,null);
		builder.setView(view);
		textInfo = (TextView) view.findViewById(R.id.tv_wait_dialog_text);
		setDlgText(text);
		waitDialog = builder.create();
		waitDialog.show();
		// Sizing and background are applied after show(): the window wraps its content, and
		// ColorDrawable(0) makes the frame fully transparent.
		waitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ColorDrawable transDrawable = new ColorDrawable(0);
		waitDialog.getWindow().setBackgroundDrawable(transDrawable);
	}
	/**
	 * 设置等待框文字
	 * @param text
	 */
	public void setDlgText(String text){
		// textInfo is null until showWaitDialog has run once, so this must be called only after
		// the dialog has been shown.
		textInfo.setText(text);
	}
	/**
	 * 隐藏等待框
	 */
	public void hideWaitDialog(){
		// Does nothing when no dialog was ever shown. Only the most recently created dialog is
		// dismissed.
		if(null != waitDialog){
			waitDialog.dismiss();
		}
	}
}
