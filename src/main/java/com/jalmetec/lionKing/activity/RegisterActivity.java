/*
 * Runs the phone-number registration screen: it wires up the input fields, recolors the underline
 * views to show which field has focus, and sends two kinds of POST requests through xUtils
 * HttpUtils. The verification-code button builds a VerificationService from the phone field, that
 * button and the current areaCode, and calls getYZM only if its check passes. The register button
 * runs verifyAll and then registerRequest. areaCode and areaSX are shared state: onActivityResult
 * sets them from the country picker, and they fall back to the first CountryInfo entry when still
 * null, so both requests always send a country. Server replies arrive in callbacks that log, show
 * a toast and may finish the activity.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.bean.CountryInfo;
import com.jalmetec.lionKing.bean.RegistBean;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.utils.VerificationService;
import com.jalmetec.lionKing.utils.VerificationView;

/**
 * <h1>注册界面</h1>
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneNumberEt;
    private EditText mVerificationEt;
    private EditText mPasswordEt;
    private Button mBtnRegister;
    private TextView mGetRegisterNumebrTv;
    private TextView tvCountryCode;
    private ImageView ivCountryFlag;

    private RadioGroup mSexRadioGroup;

    private ImageView close;
    /**
     * True while the password is masked. The eye button in onClick flips it, so starting at true
     * makes the first tap reveal the password.
     */
    private boolean isHidden = true;

    private ImageView imgBack;
    private View firs_line, second_line, last_line, yqm_line;
    private RelativeLayout second;
    private TextView yanZheng;

    /**
     * Set to true in onCreate, and again whenever handle receives a message whose what is 1.
     */
    private boolean yzm;
    private EditText et_yqm;

    /** 选择国家请求码 */
    public static final int REQUESTCODE = 1;

    /** 国家区号 */
    private String areaCode;
    /** 国家简称 */
    private String areaSX;

    /**
     * Built anew on every tap of the verification button, so it always carries the areaCode
     * current at that moment. It stays null until the first tap, which is why onPause checks it
     * before calling reset.
     */
    private VerificationService mVerificationService;

    VerificationView mVerificationView;
    /**
     * Only messages with what equal to 1 change state, by setting yzm to true. Every message is
     * passed to the base Handler first.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                L.e("what的大小:"+msg.what);
                yzm = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the application's activity list. onDestroy removes it again, so
        // the two calls must stay paired.
        LionKingApplication.getInstance().addActvity(this);
        yzm = true;
        initView();
        DateUtils.setStatusBlack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picker started with REQUESTCODE is applied; a
        // cancelled picker keeps the previous country. country_id indexes the parallel arrays
        // areaCodes, countryFlags and domainNames and defaults to 0, so the three arrays must stay
        // aligned by position: index 3 gives the code, flag and domain of the same country.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("country_id", 0);
            tvCountryCode.setText(CountryInfo.areaCodes[position]);
            ivCountryFlag.setImageResource(CountryInfo.countryFlags[position]);
            areaCode = CountryInfo.areaCodes[position];
            areaSX = CountryInfo.domainNames[position];
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        yanZheng = (TextView) findViewById(R.id.btn_yz);
        yanZheng.setOnClickListener(this);
        last_line = findViewById(R.id.last_line);
        firs_line = findViewById(R.id.firs_line);
        second_line = findViewById(R.id.second_line);
        yqm_line = findViewById(R.id.yqm_line);
        et_yqm = (EditText) findViewById(R.id.et_yqm);

        imgBack = (ImageView) findViewById(R.id.regist_back_img);
        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        ivCountryFlag = (ImageView) findViewById(R.id.iv_country_flag);
        LinearLayout coutry = (LinearLayout) findViewById(R.id.ll_country_code);
        coutry.setOnClickListener(this);

        imgBack.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.btn_regist_ear);
        close.setOnClickListener(this);

        mPhoneNumberEt = (EditText) findViewById(R.id.phone);
        mPhoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    firs_line.setBackgroundColor(getResources().getColor(R.color.LionKing));
                    second_line.setBackgroundColor(getResources().getColor(R.color.registline));
                    last_line.setBackgroundColor(getResources().getColor(R.color.registline));
                    yqm_line.setBackgroundColor(getResources().getColor(R.color.registline));
                }
            }
        });

        mVerificationEt = (EditText) findViewById(R.id.verification);
        mVerificationEt.setOnClickListener(this);
        // 输入框聚焦点改变监听
        mVerificationEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    second_line.setBackgroundColor(getResources().getColor(R.color.LionKing));
                    firs_line.setBackgroundColor(getResources().getColor(R.color.registline));
                    last_line.setBackgroundColor(getResources().getColor(R.color.registline));
                    yqm_line.setBackgroundColor(getResources().getColor(R.color.registline));
                }

            }
        });
        // Unlike the phone and verification listeners, the password and referral-code listeners do
        // not test hasFocus. They therefore recolor the lines both when their field gains focus
        // and when it loses it.
        mPasswordEt = (EditText) findViewById(R.id.et_reset_password);
        mPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                second_line.setBackgroundColor(getResources().getColor(R.color.registline));
                firs_line.setBackgroundColor(getResources().getColor(R.color.registline));
                last_line.setBackgroundColor(getResources().getColor(R.color.LionKing));
                yqm_line.setBackgroundColor(getResources().getColor(R.color.registline));
            }
        });
        et_yqm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                yqm_line.setBackgroundColor(getResources().getColor(R.color.LionKing));
                second_line.setBackgroundColor(getResources().getColor(R.color.registline));
                firs_line.setBackgroundColor(getResources().getColor(R.color.registline));
                last_line.setBackgroundColor(getResources().getColor(R.color.registline));
            }
        });

        mGetRegisterNumebrTv = (TextView) findViewById(R.id.get_verification_et);
        mGetRegisterNumebrTv.setOnClickListener(this);

        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mBtnRegister.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    /**
     * 设置引导图
     */
    private void initEditView(EditText editText, int imgRes) {
        // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size. The
        // fixed 80x80 pixel bounds must therefore be set before the drawable is attached as the
        // left drawable.
        Drawable drawable = getResources().getDrawable(imgRes);
        drawable.setBounds(0, 0, 80, 80);
        editText.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                registerRequest();
                break;
            case R.id.ll_country_code:
                selectCountryCode();
                break;
            case R.id.regist_back_img:
                finish();
                break;
            case R.id.btn_yz:

                // A fresh service is built with the current areaCode, which may still be null if
                // no country was picked. getYZM itself supplies the default code for the request.
                mVerificationService = new VerificationService(mPhoneNumberEt,yanZheng,areaCode);
                if(mVerificationService.verification()){
                    // The phone number is trimmed before a code is requested, while
                    // registerRequest sends the field text untrimmed.
                    getYZM(mPhoneNumberEt.getText().toString().trim());
                }
                break;
            case R.id.btn_regist_ear:
                // 密码可见性
                if (isHidden) {
                    // Changing the transformation method moves the cursor. The selection is
                    // therefore set to the end of the text afterwards, for example position 8 for
                    // an 8-character password, so typing continues after the existing characters.
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    close.setBackgroundResource(R.drawable.iv_show_pwd);
                    isHidden = false;
                } else {
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    close.setBackgroundResource(R.drawable.iv_hidden_pwd);
                    isHidden = true;
                }
                mPasswordEt.postInvalidate();
                CharSequence charSequence = mPasswordEt.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
    }

    /**
     * 选择国家区号
     */
    private void selectCountryCode() {
        // The chosen country comes back through onActivityResult. Its request code must match
        // REQUESTCODE there, or the result is ignored.
        Intent intent = new Intent(this, SelectCountryCode.class);
        startActivityForResult(intent, REQUESTCODE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LionKingApplication.getInstance().removeActvity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVerificationService != null) {
            // Lets the service clear whatever state it holds when the screen leaves the
            // foreground.
            mVerificationService.reset();
        }
    }

    /**
     * 注册
     */
    private void registerRequest() {
        // 校验输入
        if (verifyAll()) {
            // The values are read without trimming, although verifyAll measured the code and
            // password lengths on trimmed text. A password typed with surrounding spaces is sent
            // with those spaces.
            String phoneNumber = mPhoneNumberEt.getText().toString();
            String verificationNumber = mVerificationEt.getText().toString();
            String password = mPasswordEt.getText().toString();
            L.e("phoneNumber:" + phoneNumber);
            L.e("verificationNumber:"+verificationNumber);
            // Falls back to index 0 of the country arrays when the user never picked a country, so
            // nCode and nationality are never null in the request. Both assignments persist in the
            // fields for later calls.
            if(areaCode == null ){
                areaCode = CountryInfo.areaCodes[0];
            }
            if(areaSX == null){
                areaSX = CountryInfo.domainNames[0];
            }
            HttpUtils http = new HttpUtils();
            RequestParams rq = new RequestParams();
            rq.addBodyParameter("captcha", verificationNumber);
            rq.addBodyParameter("phone", phoneNumber);
            rq.addBodyParameter("password", password);
            rq.addBodyParameter("type", "2");
            rq.addBodyParameter("nationality", areaSX);
            rq.addBodyParameter("nCode",areaCode);
            L.e("areaCode:"+areaCode);
            L.e("nationality:"+areaSX);
            // The referral code is always sent, as an empty string when the field is blank.
            rq.addBodyParameter("referralCode",et_yqm.getText().toString());
            // Sets the xUtils response-cache expiry for this HttpUtils instance to 10000 ms, the
            // same value the other requests use.
            http.configCurrentHttpCacheExpiry(10000);
            http.send(HttpRequest.HttpMethod.POST, "http://courses.example/lionking/app/user/register", rq, new RequestCallBack<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    L.e("成功:" + responseInfo.result);
                    Gson gson = new Gson();
                    RegistBean bean = gson.fromJson(responseInfo.result, RegistBean.class);
                    // A reply counts as valid only when resMessage is non-null; otherwise
                    // tip_server_error is shown. The code string is then parsed as a decimal
                    // integer. 1000 toasts register_success and finishes the screen, 1005 toasts
                    // code_error, 1008 toasts phone_exit, and any other code shows nothing.
                    if ( bean.getResMessage() != null) {
                        int code= Integer.parseInt(bean.getCode());
                        if ( code == 1000){
                            ToastUtils.toastShow(getString(R.string.register_success));
                            finish();
                        }else if (code == 1005){
                            ToastUtils.toastShow(getResources().getString(
                                    R.string.code_error));
                        }else if (code == 1008){
                            ToastUtils.toastShow(getResources().getString(
                                    R.string.phone_exit));
                        }
                    } else {
                        ToastUtils.toastShow(getResources().getString(
                                R.string.tip_server_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    // Network failures are only logged here. getYZM, by contrast, also shows a
                    // net_err toast.
                    L.e("失败了" + msg + "++++:" + e);
                }
            });
        } else {
            L.e("操作失败++");

        }

    }

    /**
     * 校验手机号是否合法
     *
     * @return
     */
    private boolean verifyPhone() {
        // Returns false and toasts please_pone_empty only when the phone field is empty. Any
        // non-empty text passes.
        boolean flag = true;
        if (TextUtils.isEmpty(mPhoneNumberEt.getText())) {
            ToastUtils.toastShow(getResources().getString(
                    R.string.please_pone_empty));
            flag = false;
            return flag;
        }


        return flag;
    }

    /**
     * 校验注册输入
     */
    private boolean verifyAll() {
        // The checks run in a fixed order and stop at the first failure, so only one toast
        // appears. The order is: phone non-empty, code non-empty, code exactly 6 characters after
        // trimming, password non-empty, password 6 to 16 characters after trimming. For example, a
        // trimmed password of 5 characters shows pas_er, while one of 16 passes.
        boolean flag = true;
        if (verifyPhone()) {

            if (TextUtils.isEmpty(mVerificationEt.getText())) {
                ToastUtils.toastShow(getResources().getString(
                        R.string.yzm_empty));
                flag = false;

            } else if (mVerificationEt.getText().toString().trim().length() != 6) {
                ToastUtils.toastShow(getResources().getString(
                        R.string.ok_yzm));
                flag = false;
            } else if (TextUtils.isEmpty(mPasswordEt.getText())) {
                ToastUtils.toastShow(getResources().getString(
                        R.string.pass_empty));
                flag = false;

            } else if ((mPasswordEt.getText().toString().trim().length() < 6) || mPasswordEt.getText().toString().trim().length() > 16) {
                ToastUtils.toastShow(getResources().getString(
                        R.string.pas_er));
                flag = false;
            }

        } else {
            flag = false;
        }

        return flag;
    }

    public void getYZM() {
        // Requests a code using the raw phone text and sends no nCode. A success reply is only
        // logged, and a failure toasts net_err.
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10000);
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("phone", mPhoneNumberEt.getText().toString());
        rq.addBodyParameter("type", "2");

        http.send(HttpRequest.HttpMethod.POST, "http://courses.example/lionking/app/user/getCaptcha", rq, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("获取验证码成功:" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtils.toastShow(getResources().getString(
                        R.string.net_err));
                L.e("失败了" + msg + "++++:" + e);
            }
        });
    }

    public void getYZM(String phoneNumber) {
        // Defaults areaCode to the first CountryInfo entry. The assignment persists, so a later
        // registerRequest sends the same nCode.
        if (areaCode == null) {
            areaCode = CountryInfo.areaCodes[0];

        }

        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10000);
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("phone", phoneNumber);
        rq.addBodyParameter("type", "2");
        rq.addBodyParameter("nCode", areaCode);
        http.send(HttpRequest.HttpMethod.POST, "http://courses.example/lionking/app/user/getCaptcha", rq, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A successful reply is only logged. The server's content is not inspected, so
                // every HTTP success looks the same to the user.
                L.e("成功:" + responseInfo.result);
                L.e("验证码请求成功;");
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtils.toastShow(getResources().getString(
                        R.string.net_err));
                L.e("失败了" + msg + "++++:" + e);
            }
        });
    }

}
