/*
 * Binds a phone number to an account after a third-party login. "Get code" checks the number
 * through VerificationService and then posts a captcha request. "Bind" posts the token, phone and
 * captcha, and only that reply goes to bound. On success bound stores the session values in shared
 * preferences and returns the raw reply as the activity result. Both requests go through post,
 * whose failure path only shows a network-error toast.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.CountryInfo;
import com.jalmetec.lionKing.bean.ThridBean;
import com.jalmetec.lionKing.global.Global;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.utils.VerificationService;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 第三方登录后绑定手机号
 */
public class BindPhineNumberAcivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_code;
    private TextView tv_get_code;
    private Button btn_bind;
    private ImageView iv_back;
    /**
     * A new service is created on every get-code tap and reset in onPause; the field stays null
     * until the first tap.
     */
    private VerificationService mVerificationService;

    @Override
    protected int initContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        et_phone = (EditText) findViewById(R.id.et_bind_phone);
        et_code = (EditText) findViewById(R.id.et_bind_code);
        tv_get_code = (TextView) findViewById(R.id.tv_bind_get_code);
        btn_bind = (Button) findViewById(R.id.btn_bind);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void initListener() {
        tv_get_code.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_get_code:
                // Each tap builds a fresh service that wraps the phone field and the get-code text
                // view, with null as the third argument; its verification() result gates the
                // captcha request.
                mVerificationService = new VerificationService(et_phone, tv_get_code, null);
                if (mVerificationService.verification()) {
                    RequestParams rq = new RequestParams();
                    rq.addBodyParameter("phone", et_phone.getText().toString().trim());
                    rq.addBodyParameter("type", "2");
                    // Always sends the first entry of CountryInfo.areaCodes; this screen offers no
                    // country choice.
                    rq.addBodyParameter("nCode", CountryInfo.areaCodes[0]);
                    post(Global.SERVER_GETCAPTCHA, rq, false);
                }
                break;
            case R.id.btn_bind:
                // An empty code stops here with a toast, and nothing is sent.
                if (TextUtils.isEmpty(et_code.getText())) {
                    ToastUtils.toastShow(getString(R.string.yzm_empty));
                } else {
                    RequestParams rq = new RequestParams();
                    // The token is the "token" extra that the starting intent must carry.
                    rq.addBodyParameter("token", getIntent().getStringExtra("token"));
                    rq.addBodyParameter("phone", et_phone.getText().toString().trim());
                    rq.addBodyParameter("captcha", et_code.getText().toString().trim());
                    rq.addBodyParameter("type", "2");
                    post(Global.BIND_PHONE, rq, true);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Sends a POST with xUtils. bind decides whether a successful reply is handed to bound (the
     * bind request) or only logged (the captcha request).
     */
    private void post(String url, RequestParams rq, final boolean bind) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, rq, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The same label is logged for both requests, because the captcha reply also
                // arrives here.
                L.e("绑定手机号:" + responseInfo.result);
                if (bind) {
                    bound(responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtils.toastShow(getString(R.string.net_err));
            }
        });
    }

    /** 绑定成功后把应答交回登录页，由它像密码登录一样登录云信 */
    private void bound(String json) {
        ThridBean result = new Gson().fromJson(json, ThridBean.class);
        // Code "1000" stores token, phone, user id, accid and yxtoken before finishing. "1005"
        // shows the wrong-code toast and keeps the screen open for another try. Any other code
        // shows a server-error toast.
        if ("1000".equals(result.getCode())) {
            SharedPreferenceUtil.saveString(getApplicationContext(), "token", result.getThirdToken());
            SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE", result.getUser().getPhone());
            SharedPreferenceUtil.saveInt(getApplicationContext(), "USERIND", result.getUser().getId());
            SharedPreferenceUtil.saveString(getApplicationContext(), "ACCID", result.getAccid());
            SharedPreferenceUtil.saveString(getApplicationContext(), "YXTOKEN", result.getYxtoken());
            // The caller receives the unparsed JSON under the "result" extra.
            setResult(RESULT_OK, new Intent().putExtra("result", json));
            finish();
        } else if ("1005".equals(result.getCode())) {
            ToastUtils.toastShow(getString(R.string.code_error));
        } else {
            ToastUtils.toastShow(getString(R.string.tip_server_error));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guard is needed because the service exists only after the first get-code tap.
        if (mVerificationService != null) {
            mVerificationService.reset();
        }
    }
}
