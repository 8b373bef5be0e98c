/*
 * Tops up coins through Alipay or WeChat pay. A tap validates the amount, asks the server for an
 * order at the chosen URL, then hands the reply to the matching SDK. The Alipay result comes back
 * through mHandler and the WeChat result through a broadcast. Both end in paid, which on success
 * returns the amount as "paymoney" and finishes.
 */
package com.jalmetec.lionKing.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.alipay.PayResult;
import com.jalmetec.lionKing.bean.WeixinPayBean;
import com.jalmetec.lionKing.bean.ZhifubaoPayBean;
import com.jalmetec.lionKing.global.Global;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 充值金币：支付宝或微信支付，成功后把充值金额paymoney返回
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_money;
    /**
     * Holds the amount from the last valid pay tap; paid returns this same string, so it is set
     * before any order is placed.
     */
    private String money;

    /**
     * The handler is created with the activity on the main thread, so the Alipay result can update
     * the UI; only result status "9000" counts as success.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            paid("9000".equals(new PayResult((String) msg.obj).getResultStatus()));
        }
    };

    /** 微信支付结果由WXPayEntryActivity广播回来，flag为0是成功 */
    private final BroadcastReceiver wxPayResult = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing flag defaults to -1 and counts as failure.
            paid(intent.getIntExtra("flag", -1) == 0);
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initView() {
        et_money = (EditText) findViewById(R.id.et_charge_money);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_charge_alipay).setOnClickListener(this);
        findViewById(R.id.btn_charge_weixin).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; the pair must stay matched, or
        // unregisterReceiver throws.
        registerReceiver(wxPayResult, new IntentFilter("hv_wx_pay_result"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        money = et_money.getText().toString().trim();
        // Accepts digits with at most two decimals and a value above zero. "12.5" passes, "12.345"
        // fails the pattern, and "0.00" matches the pattern but fails the above-zero test.
        if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
            ToastUtils.toastShow(getString(R.string.charge_money_empty));
        } else if (v.getId() == R.id.btn_charge_alipay) {
            order(Global.ALIPAY_PAY_URL, true);
        } else if (WXAPIFactory.createWXAPI(this, null).isWXAppInstalled()) {
            order(Global.WEIXIN_PAY_URL, false);
        } else {
            ToastUtils.toastShow(getString(R.string.weixin_not_installed));
        }
    }

    /** 向服务器下单，再调起支付 */
    private void order(String url, final boolean alipay) {
        RequestParams rp = new RequestParams();
        // A user id missing from preferences is sent as "-1".
        rp.addBodyParameter("userId", "" + SharedPreferenceUtil.getInt(this, "USERIND", -1));
        rp.addBodyParameter("money", money);
        MyHttpRequest.Post(url, rp, 0, new MyHttpCallBack() {
            @Override
            public void handleHttpResult(int code, int statecode, Object result, int reqcode) {
                if (statecode != MyHttpRequest.SUCCESS) {
                    ToastUtils.toastShow(getString(R.string.net_err));
                } else if (alipay) {
                    // The Alipay reply carries a single pay-info string; the WeChat reply carries
                    // the fields that are copied into PayReq.
                    alipay(new Gson().fromJson(result.toString(), ZhifubaoPayBean.class).getPayInfo());
                } else {
                    weixin(new Gson().fromJson(result.toString(), WeixinPayBean.class));
                }
            }
        });
    }

    private void alipay(final String payInfo) {
        // PayTask.pay blocks until the payment screen returns, so it runs off the main thread and
        // posts its result string to mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(ChargeActivity.this).pay(payInfo, true);
                mHandler.sendMessage(mHandler.obtainMessage(0, result));
            }
        }).start();
    }

    private void weixin(WeixinPayBean info) {
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        // The package value is a fixed string; every other field comes unchanged from the server's
        // order reply.
        req.packageValue = "Sign=WXPay";
        req.sign = info.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(this, info.getAppid());
        api.registerApp(info.getAppid());
        api.sendReq(req);
    }

    private void paid(boolean success) {
        if (success) {
            ToastUtils.toastShow(getString(R.string.charge_success));
            setResult(RESULT_OK, new Intent().putExtra("paymoney", money));
            finish();
        } else {
            ToastUtils.toastShow(getString(R.string.charge_fail));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxPayResult);
    }
}
