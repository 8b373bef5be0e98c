/*
 * Lets a user reset a forgotten password by phone. The country row opens a picker whose result
 * sets areaCode. The verification-code button checks the number through VerificationService and
 * then POSTs a captcha request. The confirm button checks the phone and password length and POSTs
 * phone, captcha, new password and area code. areaCode is the state these paths share: getYZM
 * fills it with the first entry of CountryInfo.areaCodes when no country was picked. A server code
 * of 1000 returns the user to LoginActivity, while any other code or a network failure only shows
 * a toast.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.CountryInfo;
import com.jalmetec.lionKing.bean.RegistBean;
import com.jalmetec.lionKing.bean.VerificationInfo;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.utils.VerificationService;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private View vFirstLine,vSecondLine,vThridLine;
    private EditText mPhoneNumberEt;
    private EditText mVerificationEt;
    private TextView mGetVerificationTv;
    private EditText mResetPwdEt;
    private ImageView mIbShowHdienPwd;
    private Button mBtnConfirm;
    private VerificationInfo verificationInfo;
    /**
     * Tracks whether mResetPwdEt masks its text; it starts true, so the first tap on the eye icon
     * reveals the password.
     */
    private boolean passwordHidden = true;
    private TextView tvCountryCode;
    private ImageView ivCountryFlag;
    /**
     * Null until the verification-code button is first tapped, then replaced on every tap and kept
     * so onPause can reset the latest instance.
     */
    private VerificationService mVerificationService;
    private LinearLayout llCountryCode;
    /**
     * Dial code of the chosen country, sent as nCode in both requests; it stays null until a
     * country is picked or getYZM applies the default.
     */
    String areaCode;
    /**
     * Request code for the country picker; onActivityResult acts only on results that carry this
     * value.
     */
    public static final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DateUtils.setStatusBlack(this);
        initView();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        mPhoneNumberEt = (EditText) findViewById(R.id.phone_number_et);
        mVerificationEt = (EditText) findViewById(R.id.Loginverification_et);
        mGetVerificationTv = (TextView) findViewById(R.id.btn_get_verification_et);
        mGetVerificationTv.setOnClickListener(this);

        mResetPwdEt = (EditText) findViewById(R.id.et_reset_password);
        mIbShowHdienPwd = (ImageView) findViewById(R.id.iv_hidden_pwd);
        mIbShowHdienPwd.setOnClickListener(this);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        ivCountryFlag = (ImageView) findViewById(R.id.iv_country_flag);
        llCountryCode = (LinearLayout) findViewById(R.id.ll_country_code);
        llCountryCode.setOnClickListener(this);
        vFirstLine = findViewById(R.id.v_first_line);
        vSecondLine = findViewById(R.id.v_second_line);
        vThridLine = findViewById(R.id.v_third_line);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Pairs each input with the underline view drawn below it, in the same order as the fields
        // on screen.
        changeEditLine(mPhoneNumberEt, vFirstLine);
        changeEditLine(mVerificationEt, vSecondLine);
        changeEditLine(mResetPwdEt, vThridLine);
    }

    /**
     * Colours the given underline with the yellow theme colour while the field has focus and
     * restores the normal input-line colour when focus leaves; view is final so the anonymous
     * listener can capture it.
     */
    private void changeEditLine(EditText et,final View view) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    view.setBackgroundColor(getResources().getColor(R.color.yellow_lionking));
                }else {
                    view.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Handles every click listener registered in initView, choosing the action by view id; ids
        // not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                // Back starts LoginActivity explicitly and finishes this screen, so it does not
                // stay on the back stack.
                Intent intent = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_country_code:
                selectCountryCode();
                break;
            case R.id.btn_get_verification_et:
                // The service is rebuilt on each tap with the current areaCode, which can still be
                // null at this point; the captcha request is sent only when verification() returns
                // true, using the trimmed phone text.
                mVerificationService = new VerificationService(mPhoneNumberEt,
                        mGetVerificationTv, areaCode);
                if (mVerificationService.verification()) {
                    getYZM(mPhoneNumberEt.getText().toString().trim());
                }
                break;
            case R.id.iv_hidden_pwd:
                // Each tap swaps both the eye icon and the transformation method:
                // HideReturnsTransformationMethod shows plain text and
                // PasswordTransformationMethod masks it. The flag flips after either branch, so
                // the two always stay in step.
                if (passwordHidden) {
                    mIbShowHdienPwd
                            .setImageResource(R.drawable.iv_show_pwd);
                    mResetPwdEt
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    mIbShowHdienPwd
                            .setImageResource(R.drawable.iv_hidden_pwd);
                    mResetPwdEt
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                }
                passwordHidden = !passwordHidden;
                break;

            case R.id.btn_confirm:
              setPwdRequest();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause before any code was ever requested, when no service has
        // been created yet.
        if (mVerificationService != null) {
            mVerificationService.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests and cancelled picks are ignored. country_id indexes both
        // CountryInfo.areaCodes and CountryInfo.countryFlags, so the two arrays must stay in the
        // same order; a missing extra falls back to index 0.
        if (requestCode == REQUESTCODE
                && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("country_id", 0);
            L.e("--------------"+position);
            tvCountryCode.setText(CountryInfo.areaCodes[position]);
            ivCountryFlag.setImageResource(CountryInfo.countryFlags[position]);
            areaCode = CountryInfo.areaCodes[position];
        }
    }

    /**
     * 选择国家代码
     */
    private void selectCountryCode() {
        Intent intent = new Intent(ForgetPasswordActivity.this,
                SelectCountryCode.class);
        // The chosen country comes back through onActivityResult under REQUESTCODE.
        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * 设置密码
     */
    private void setPwdRequest() {
        L.i("提交");
        // Stops at the first failing check: an empty phone field first, then a trimmed password
        // shorter than 6 or longer than 16 characters. For example, a 5-character password shows
        // pas_er and sends nothing, while 6 to 16 characters go on to the request.
        if (TextUtils.isEmpty(mPhoneNumberEt.getText())) {
            ToastUtils.toastShow(getResources().getString(
                    R.string.please_pone_empty));
        }else if (mResetPwdEt.getText().toString().trim().length() < 6
                || mResetPwdEt.getText().toString().trim().length() > 16) {
            ToastUtils.toastShow(getResources().getString(
                    R.string.pas_er));
        } else {
            L.e("这行了获取验证码");
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();

            L.e("手机号："+ mPhoneNumberEt.getText().toString().trim());
            L.e("验证码："+ mVerificationEt.getText().toString().trim());

            // Every value is trimmed before sending, so leading or trailing spaces in the password
            // never reach the server.
            requestParams.addBodyParameter("captcha",
                    mVerificationEt.getText().toString().trim());
            requestParams.addBodyParameter("phone",
                    mPhoneNumberEt.getText().toString().trim());
            requestParams.addBodyParameter("password",
                    mResetPwdEt.getText().toString().trim());
            requestParams.addBodyParameter("type","2");
            // areaCode here is whatever the picker or an earlier getYZM call left in the field.
            requestParams.addBodyParameter("nCode", areaCode);
            // Sets the cache expiry for this HttpUtils instance to 1000 * 10 milliseconds, that is
            // 10 seconds.
            http.configCurrentHttpCacheExpiry(1000 * 10);
            http.send(HttpRequest.HttpMethod.POST,
                    "http://server.example/lionking/app/user/changePassword",
                    requestParams, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            L.e("TAG" + "onSuccess:" + responseInfo.result);
                            Gson gson = new Gson();
                            // The reply is parsed into RegistBean, and its code, held as a string,
                            // is turned into an int for the branch below.
                            RegistBean bean = gson.fromJson(responseInfo.result,RegistBean.class);
                            int code = Integer.parseInt(bean.getCode());
                            // 1000 shows the success message, opens LoginActivity and finishes
                            // this screen. 1005 and 1004 map to the messages noted beside them,
                            // and any other code falls to the generic server-error toast.
                            if(code==1000){
                                ToastUtils.toastShow(getString(R.string.xiu_ok));
                                ToastUtils.toastShow(getResources().getString(R.string.xiu_ok));
                                Intent intent = new Intent(ForgetPasswordActivity.this,LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }else if(code==1005){/** 验证码错误 */
                                ToastUtils
                                        .toastShow(getResources()
                                                .getString(R.string.code_error));
                            }else if(code==1004){/** 该用户不存在*/
                                ToastUtils
                                        .toastShow(getResources()
                                                .getString(R.string.no_exit));
                            }else{/**服务器正在开小差...... */
                                ToastUtils
                                        .toastShow(getResources()
                                                .getString(R.string.tip_server_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            L.e("TAG" + msg + "onFailure" + e);
                            // Any transport failure shows the same net_err toast, whatever the
                            // cause.
                            ToastUtils
                                    .toastShow(getResources().getString(R.string.net_err));
                        }
                    });
        }

    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    public void getYZM(String phoneNumber) {
        // When no country was picked, the first entry of CountryInfo.areaCodes becomes the default
        // and stays in the field, so a later setPwdRequest sends the same nCode.
        if (areaCode==null){
            areaCode = CountryInfo.areaCodes[0];
        }
        HttpUtils http = new HttpUtils();
        // Uses the same 10-second cache expiry as the password request.
        http.configCurrentHttpCacheExpiry(1000 * 10);
        RequestParams rq = new RequestParams();
        // Only phone, type and nCode are sent; the response body is logged and not inspected, so
        // the user gets feedback only when the request fails.
        rq.addBodyParameter("phone", phoneNumber);
        rq.addBodyParameter("type","2");
        rq.addBodyParameter("nCode", areaCode);
        http.send(HttpRequest.HttpMethod.POST,
                "http://server.example/lionking/app/user/getCaptcha", rq,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        L.e("成功:" + responseInfo.result);
                        Gson gson = new Gson();
                        String result = responseInfo.result;
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        ToastUtils
                                .toastShow(getResources()
                                        .getString(R.string.net_err));
                        L.e("失败了" + msg + "++++:" + e);
                    }

                });
    }
}
