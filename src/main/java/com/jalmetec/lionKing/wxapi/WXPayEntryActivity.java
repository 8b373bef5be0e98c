/*
 * Takes WeChat payment results from the WeChat SDK and passes them on inside the app. initView
 * creates the SDK object and hands it the starting intent, and onNewIntent hands it any later one.
 * The SDK then calls onResp, which broadcasts the error code and closes the activity.
 */
package com.jalmetec.lionKing.wxapi;

import android.content.Intent;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BaseActivity;
import com.jalmetec.lionKing.utils.L;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * activity跳转类
 *
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private static final String APP_ID = "your app id";
	
    private IWXAPI api;
	private int errCode;

	@Override
	protected int initContentView() {
		return R.layout.activity_wxpay_entry;
	}

	@Override
	protected void initView() {
		api = WXAPIFactory.createWXAPI(this, APP_ID);
    	api.handleIntent(getIntent(), this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent when this activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		errCode = resp.errCode;
		L.i("TAG", "baseResp" + resp.toString());
		L.i("TAG", "onPayFinish, errCode = " + resp.errCode);
        Intent intent = new Intent();
        intent.putExtra("flag", errCode);
        intent.setAction("hv_wx_pay_result");
        // setPackage limits the broadcast to receivers in this app; the code goes in the "flag"
        // extra.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
		finish();
	}
}
