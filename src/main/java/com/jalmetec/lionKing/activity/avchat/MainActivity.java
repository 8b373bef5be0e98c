/*
 * Logs into the NIM service with a fixed account and token, and starts a video call to a fixed
 * receiver id. Button clicks go through onClick: one view id triggers login and another opens
 * AVChatActivity with sessionId. Login results arrive asynchronously through a RequestCallback and
 * are only shown as a toast and logged. Nothing stops a call from being started before, or
 * without, a successful login.
 */
package com.jalmetec.lionKing.activity.avchat;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.avchat.activity.AVChatActivity;

public class MainActivity extends Activity {
	private String account = "";
	/**登录账号 token*/
	private String uid_1 = "6";
	private String token_1 = "YOUR_NIM_TOKEN";

	public static String sessionId="5";// 接受方ID
	private boolean loginTried;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_1);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.connect1: //登录
			login();
			break;
		case R.id.send_p2p://呼叫点击
			p2p();
			break;
		default:
			break;
		}
	}

	private void login() {
		LoginInfo loginInfo = new LoginInfo(uid_1 ,token_1);
		loginTried = true;
		// The account is cached before the login request is sent, so it stays set even if login
		// later fails.
		DemoCache.setAccount(uid_1);
		doLogin(loginInfo);
	}

	private void p2p() {  
		//sessionId 接受方ID
		AVChatActivity.start(this, sessionId, AVChatType.VIDEO.getValue(),1);
	}
	
	private void doLogin(LoginInfo loginInfo) {
		// Each outcome (success, failure code or exception) only shows its text through toast.
		RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo param) {
				toast("onSuccess" + "\n" + param.toString());
			}

			@Override
			public void onFailed(int code) {
				toast("onFailed" + "\n" + code);
			}

			@Override
			public void onException(Throwable exception) {
				toast("onException" + "\n" + exception.toString());

			}
		};
		NIMClient.getService(AuthService.class).login(loginInfo)
				.setCallback(callback);

	}

	// 吐司弹窗
	public void toast(String info) {
		Log.e("吐司：", info);
		Toast.makeText(MainActivity.this, info, Toast.LENGTH_SHORT).show();
	}
}
