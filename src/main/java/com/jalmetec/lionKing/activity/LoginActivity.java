/*
 * Runs the sign-in screen. A phone number and password are posted to an HTTP login endpoint, and
 * QQ, WeChat and Weibo sign-in go through ShareSDK, whose profile result is posted to a
 * third-party login endpoint. Every successful path ends in loginYunXinServer, which logs into
 * NetEase NIM, opens MainActivity and finishes this screen. The "logininfo" preferences in sp pass
 * the remembered phone, password and checkbox state between handleLoginResult, which writes them,
 * and onResume, which reads them. The login flag and the shared customProgressDialog carry one
 * password attempt from the tap through the HTTP stage to the NIM stage.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.avchat.config.preference.Preferences;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.bean.CountryInfo;
import com.jalmetec.lionKing.bean.LoginUserInfo;
import com.jalmetec.lionKing.bean.ThridBean;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.HideInputWindow;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.view.CustomProgressDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆注册界面
 *
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    /**
     * True while the password is masked; the iv_ishidden case in onClick swaps the transformation
     * method first and then flips this flag.
     */
    private boolean isHidden = true;// 从小眼睛开始
    private View v_phone;
    private View v_pwd;
    private Button bt_login;
    private EditText et_phone;
    private EditText et_pwd;
    private RadioButton rb_remember;
    private ImageView iv_isHidden;
    /**
     * Opened in initData and read in every onResume, so it must be set before the first resume.
     */
    private SharedPreferences sp;
    //记住密码的状态
    private boolean remember_state = false;
    /**
     * One dialog is shared by the HTTP stage and the NIM stage. It is created in LoginRequest or
     * thirdLoggedIn and dismissed by whichever callback ends the attempt.
     */
    private CustomProgressDialog customProgressDialog;

    private ImageView ib_country;
    private TextView tv_countrynumber;
    /**
     * Request code for the country picker; onActivityResult tells it apart from BIND_PHONE, which
     * is used for the bind-phone screen.
     */
    private static final int REQUESTCODE = 1;
    private static final int BIND_PHONE = 2;
    private TextView tv_forget_pass;
    private TextView tv_register;
    private ImageView iv_qq;

    private ImageView xinlangweibo;
    /**
     * Holds the last QQ third-party response; the WeChat and Weibo callbacks parse into locals of
     * the same name instead.
     */
    ThridBean result;

    /**
     * Filled from ShareSDK in initContentView; the Weibo branch of onClick requires it to be
     * non-null.
     */
    Platform[] Platformlist;
    //记录上一次点击返回按钮的时间,再点击就退出整个app
    private long exitTime;

    private Button mCurrentClickedButton;
    /**
     * Records the last Button it is attached to; clicks on views that are not Buttons leave
     * mCurrentClickedButton unchanged.
     */
    private View.OnClickListener mButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v instanceof Button) {
                mCurrentClickedButton = (Button) v;
            }
        }
    };

    @Override
    protected int initContentView() {

        // ShareSDK is initialised before getPlatformList reads the platform list, and
        // PushAgent.onAppStart reports the app start to Umeng push before the layout id is
        // returned.
        ShareSDK.initSDK(this, null);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        Platformlist = ShareSDK.getPlatformList();

        DateUtils.setStatusBlack(this);
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        v_phone = findViewById(R.id.v_bg_phone);
        v_pwd = findViewById(R.id.v_bg_pwd);
        et_phone = (EditText) findViewById(R.id.account_et);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        // hasFocus is not consulted, so any focus change on this field highlights the phone
        // underline in the LionKing colour and dims the password underline; the password listener
        // below does the reverse.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v_phone.setBackgroundColor(getResources().getColor(R.color.LionKing));
                v_pwd.setBackgroundColor(getResources().getColor(R.color.registline));
            }
        });
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v_phone.setBackgroundColor(getResources().getColor(R.color.registline));
                v_pwd.setBackgroundColor(getResources().getColor(R.color.LionKing));
            }
        });
        bt_login = (Button) findViewById(R.id.btn_login);
        rb_remember = (RadioButton) findViewById(R.id.rb_remember);
        iv_isHidden = (ImageView) findViewById(R.id.iv_ishidden);
        // The eye icon is routed to this activity's onClick(View) switch, the same handler the
        // social icons use.
        iv_isHidden.setOnClickListener(this);
        ib_country = (ImageView) findViewById(R.id.ib_country);
        tv_countrynumber = (TextView) findViewById(R.id.tv_countrynumber);
        tv_forget_pass = (TextView) findViewById(R.id.tv_forget_pass);
        tv_register = (TextView) findViewById(R.id.tv_register);
        iv_qq = (ImageView) findViewById(R.id.sf_qq_img);
        xinlangweibo = (ImageView) findViewById(R.id.sf_xinlang);
        sf_weixin_img = (ImageView) findViewById(R.id.mysf_weixin);
    }

    /**
     * Fills a OnekeyShare with fixed title, text, comment and site values and opens the share UI.
     * disableSSOWhenAuthorize makes authorisation go through the web page instead of an installed
     * client.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间                                                    使用
        oks.setTitle("标题");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本");
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");

// 启动分享GUI
        oks.show(this);
    }


    @Override
    protected void initListener() {
        // The social icons and both edit texts go to onClick(View); the edit texts have no case in
        // its switch, so clicking them does nothing more there.
        iv_qq.setOnClickListener(this);
        sf_weixin_img.setOnClickListener(this);
        xinlangweibo.setOnClickListener(this);
        et_pwd.setOnClickListener(this);
        et_phone.setOnClickListener(this);
        // The country-code text and the flag both open the picker, whose result comes back through
        // onActivityResult with REQUESTCODE.
        tv_countrynumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectCountryCode();
            }
        });
        ib_country.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectCountryCode();
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        tv_forget_pass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });
        bt_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // verifyAll gates the request, so an empty phone or password never reaches the
                // network; the keyboard is hidden before the progress dialog appears.
                if (verifyAll()) {
                    HideInputWindow.hideInputWindow(LoginActivity.this);
                    LoginRequest();
                }
            }
        });
        rb_remember.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A RadioButton cannot be unchecked by tapping it, so the checked state is kept in
                // remember_state and pushed back with setChecked. This lets the box toggle on
                // every tap.
                remember_state = !remember_state;
                rb_remember.setChecked(remember_state);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                // The picker returns an index into the parallel arrays CountryInfo.areaCodes and
                // countryFlags; a missing extra gives 0, which selects the first entry of each.
                int position = data.getIntExtra("country_id", 0);
                tv_countrynumber.setText(CountryInfo.areaCodes[position]);
                ib_country.setImageResource(CountryInfo.countryFlags[position]);
            }
        } else if (requestCode == BIND_PHONE && resultCode == RESULT_OK) {
            // The bind-phone screen returns the login JSON under "result", and it is handled the
            // same way as a direct third-party success.
            thirdLoggedIn(data.getStringExtra("result"));
        }
        L.e("login的回调方法:"+resultCode);
    }


    @Override
    protected void initData() {
        // Private preferences that hold the remembered phone, password and checkbox state.
        sp = getSharedPreferences("logininfo", MODE_PRIVATE);
    }

    /**
     * 选择国家码
     */
    private void selectCountryCode() {
        Intent intent = new Intent(this, SelectCountryCode.class);
        startActivityForResult(intent, REQUESTCODE);
    }

    boolean login = true;

    /**
     * 登陆请求
     */
    private void LoginRequest() {
        // The flag is cleared before the request and set back to true on a JSON error, on a
        // network failure, or at the start of handleLoginResult. A double tap therefore sends only
        // one request.
        if (login) {
            login = false;
            customProgressDialog = new CustomProgressDialog(this, getResources().getString(R.string.wait));
            customProgressDialog.show();
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("phone", et_phone.getText().toString());
            requestParams.addBodyParameter("password", et_pwd.getText().toString());
            // The same fixed "type" value of 2 is sent with every request in this class.
            requestParams.addBodyParameter("type", 2 + "");

            // The cache expiry for this request is 10 * 1000 = 10000 ms.
            http.configCurrentHttpCacheExpiry(10 * 1000);
            http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/user/login", requestParams, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    L.i("TAG", "LoginonSuccess");

                    JSONObject jsonObject = null;
                    // This parse only checks that the body is a JSON object. A non-JSON body shows
                    // the server-error toast, re-enables login, dismisses the dialog and skips
                    // handleLoginResult.
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
                        String msg = jsonObject.optString("resMessage");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.toastShow(getResources().getString(R.string.tip_server_error));
                        login = true;
                        customProgressDialog.dismiss();
                        return;
                    }
                    handleLoginResult(responseInfo.result);
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    L.i("TAG", "LoginonFailure:" + msg.toString());
                    ToastUtils.toastShow(getResources().getString(R.string.net_err));
                    // A network failure re-enables the login button path and closes the dialog, so
                    // the user can simply tap again.
                    login = true;
                    customProgressDialog.dismiss();
                }

                @Override
                public void onStart() {
                }
            });
        }

    }

    /**
     * 验证手机号是否为空
     *
     * @return
     */
    private boolean verifyPhone() {
        // Returns false for an empty phone field and shows the phone_number toast.
        boolean result = true;
        if (TextUtils.isEmpty(et_phone.getText())) {
            result = false;
            ToastUtils.toastShow(getResources().getString(R.string.phone_number));
        }
        return result;
    }

    private boolean verifyAll() {
        boolean result = false;
        // The phone is checked first and then the password, and only the first empty field is
        // reported. An empty phone shows verifyPhone's toast followed by please_pone_empty.
        if (!verifyPhone()) {
            ToastUtils.toastShow(getResources().getString(R.string.please_pone_empty));
        } else if (TextUtils.isEmpty(et_pwd.getText())) {
            ToastUtils.toastShow(getResources().getString(R.string.pass_empty));
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ishidden:
                // When masked, HideReturnsTransformationMethod shows the plain text; otherwise
                // PasswordTransformationMethod masks it again. The icon changes to match.
                if (isHidden) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_isHidden.setBackgroundResource(R.drawable.iv_show_pwd);
                } else {
                    // 不可见用密文显示
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_isHidden.setBackgroundResource(R.drawable.iv_hidden_pwd);
                }
                isHidden = !isHidden;// 取反
                et_pwd.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = et_pwd.getText();
                // Selection.setSelection needs a Spannable. An EditText's text is Editable, so
                // this branch normally runs and leaves the cursor after the last character.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.sf_qq_img:   //QQ点击登录
                // With a valid cached authorisation, the tap only calls removeAccount and does not
                // log in; the next tap then goes through showUser. The result of showUser arrives
                // in onComplete on this activity.
                if (isQQClientAvailable(getApplicationContext())) {
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(this); // 设置分享事件回调
                    if (qq.isAuthValid()) {
                        qq.removeAccount(true);
                    } else {
                        qq.SSOSetting(false);  //设置false表示使用SSO授权方式
                        qq.showUser(null);//执行登录，登录后在回调里面获取用户资料
                    }
                } else {
                    ToastUtils.toastShow("QQ未安装");
                }
                break;
            case R.id.mysf_weixin:  //微信点击登录
                // Same flow as QQ for WeChat: a cached authorisation is removed on this tap, and
                // otherwise showUser reports back through onComplete.
                if (isWeixinAvilible(getApplicationContext())) {
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(this); // 设置分享事件回调
                    if (wechat.isAuthValid()) {
                        wechat.removeAccount(true);
                    } else {
                        wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
                        wechat.showUser(null);   //执行登录，登录后在回调里面获取用户资料
                    }
                } else {
                    ToastUtils.toastShow("微信未安装");
                }


                break;
            case R.id.sf_xinlang:    //新浪微博点击
                // Unlike QQ and WeChat, Weibo also requires the ShareSDK platform list to be
                // non-null, and it logs that list's first entry before checking for the client.
                if (Platformlist != null) {
                    L.e("平台类型:" + Platformlist[0]);
                    if (isWeiboInstalled(getApplicationContext())) {
                        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                        sina.setPlatformActionListener(this); // 设置分享事件回调
                        if (sina.isAuthValid()) {
                            sina.removeAccount(true);
                        } else {
                            sina.SSOSetting(false);  //设置false表示使用SSO授权方式
                            sina.showUser(null);
                        }
                    } else {
                        ToastUtils.toastShow("微博未安装");
                    }
                } else {
                    ToastUtils.toastShow("平台为空");
                }
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including returns from the picker, register or
        // forgot-password screens, so the fields are reset to what sp holds at that moment. A
        // missing password yields an empty field.
        et_phone.setText(sp.getString("phone", ""));
        et_pwd.setText(sp.getString("pwd", ""));
        // If no state is stored, the current in-memory remember_state is kept as the default.
        remember_state = sp.getBoolean("state", remember_state);
        rb_remember.setChecked(remember_state);
    }

    /**
     * Parses the body with Gson and stores the result in the application before looking at the
     * code, so every response replaces the stored user info. "1000" leads to the saving and NIM
     * path. "1001" and "1100" show no_exit, "1002" shows pas_err and "1003" shows the server
     * error; any other code shows the server's resMessage.
     */
    private void handleLoginResult(String json) {
        Gson gson = new Gson();
        // Re-enabled up front, so every outcome here allows another tap.
        login = true;
        LoginUserInfo info = gson.fromJson(json, LoginUserInfo.class);
        LionKingApplication.getInstance().setUserInfo(info);
        L.e("d登录的信息");
        if ("1001".equals(info.getCode())) {
            ToastUtils.toastShow(getResources().getString(R.string.no_exit));
            customProgressDialog.dismiss();
        } else if ("1000".equals(info.getCode())) {
            // With remember on, the phone, password and state are saved. With remember off, the
            // file is cleared and only the phone is written back, so the next onResume shows the
            // phone, an empty password and an unchecked box.
            if (remember_state) {
                L.e("保存密码");
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("phone", et_phone.getText().toString());
                editor.putString("pwd", et_pwd.getText().toString());
                editor.putBoolean("state", remember_state);
                editor.commit();
            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.clear();
                editor.putString("phone", et_phone.getText().toString());
                editor.commit();
            }
            // The session values go into SharedPreferenceUtil under lowercase keys such as "accid"
            // and "yxtoken". The user id is saved twice: as an int under "USERIND" and as a string
            // under "id".
            SharedPreferenceUtil.saveString(getApplicationContext(), "token", info.getToken());
            SharedPreferenceUtil.saveString(getApplicationContext(), "yxtoken", info.getYxtoken());
            SharedPreferenceUtil.saveString(getApplicationContext(), "accid", info.getAccid());
            SharedPreferenceUtil.saveInt(getApplicationContext(),"USERIND",info.getUser().getId());

            SharedPreferenceUtil.saveString(getApplicationContext(), "USERICONURL", info.getUser().getImgpath());
            SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE", info.getUser().getPhone());
            SharedPreferenceUtil.saveString(getApplicationContext(), "id", info.getUser().getId() + "");

            SharedPreferenceUtil.saveObj(this, "userInfo", info);

            login = true;
            // The progress dialog stays open here; the NIM callbacks in loginYunXinServer dismiss
            // it.
            loginYunXinServer(info.getAccid() + "", info.getYxtoken());
        } else if ("1002".equals(info.getCode())) {
            ToastUtils.toastShow(getResources().getString(R.string.pas_err));
            customProgressDialog.dismiss();
        } else if ("1003".equals(info.getCode())) {
            ToastUtils.toastShow(getResources().getString(R.string.tip_server_error));
            customProgressDialog.dismiss();
        } else if ("1100".equals(info.getCode())) {
            ToastUtils.toastShow(getResources().getString(R.string.no_exit));
            customProgressDialog.dismiss();
        } else {
            ToastUtils.toastShow(info.getResMessage());
            customProgressDialog.dismiss();
        }


    }

    /**
     * Registers the Umeng device registration id against the given phone. On success it logs into
     * NIM with the account and token held by the application object, not with anything from this
     * response.
     */
    private void getYMToken(String phone) {
        String device_token = UmengRegistrar.getRegistrationId(this);
        L.e("友盟device_token = " + device_token);
        HttpUtils http = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", device_token);
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("type", 2 + "");
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/pushtoken/gettoken?", requestParams, new RequestCallBack<String>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("获取token:" + responseInfo.result);
                loginYunXinServer(LionKingApplication.getInstance().getYunXinUserID(), LionKingApplication.getInstance().getYunXinToken());
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                L.e("获取token:" + msg.toString());
                ToastUtils.toastShow(getResources().getString(R.string.net_err));
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onCancel(Platform plat, int action) {

    }

    @Override
    public void onComplete(final Platform plat, int i, HashMap<String, Object> hashMap) {
        String name = plat.getDb().getPlatformNname();

        if (name.equals("QQ")) {
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("thirdflagid", plat.getDb().getUserId());
            requestParams.addBodyParameter("thirdflagtype", "2");//类型为QQ
            requestParams.addBodyParameter("type", 2 + "");
            http.configCurrentHttpCacheExpiry(10 * 1000);
            http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/user/thirdLogin?thirdflagid", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    L.e("成-功-了1");
                    Gson gson = new Gson();
                    result = gson.fromJson(responseInfo.result, ThridBean.class);
                    // The bind-phone screen is started for a result, so its success comes back to
                    // onActivityResult with BIND_PHONE.
                    if (result.getCode().equals("1014")) {
                        //跳转到绑定手机号页面
                        Intent intent = new Intent();
                        intent.putExtra("token", result.getThirdToken());
                        intent.setClass(getApplicationContext(), BindPhineNumberAcivity.class);
                        startActivityForResult(intent, BIND_PHONE);

                    } else if (result.getCode().equals("1000")) {
                        SharedPreferenceUtil.saveString(getApplicationContext(), "token", result.getThirdToken());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE", result.getUser().getPhone());
                        SharedPreferenceUtil.saveInt(getApplicationContext(), "USERIND", result.getUser().getId());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "ACCID", result.getAccid());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "YXTOKEN", result.getYxtoken());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "USERICONURL", result.getUser().getImgpath());
                        // The same response body is reparsed as LoginUserInfo in thirdLoggedIn,
                        // which means the third-party reply must carry accid and yxtoken at the
                        // top level.
                        thirdLoggedIn(responseInfo.result);
                    }
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    L.e("失-败-了" + msg + "++++:" + exception);
                    ToastUtils.toastShow(getResources().getString(R.string.net_err));
                }
            });

        } else if (name.equals("Wechat")) {

            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("thirdflagid", plat.getDb().getUserId());
            requestParams.addBodyParameter("thirdflagtype", "3");//类型为微信
            requestParams.addBodyParameter("type", 2 + "");

            http.configCurrentHttpCacheExpiry(10 * 1000);
            // The request body is the same as in the QQ branch except for thirdflagtype, which is
            // "3".
            http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/user/thirdLogin?thirdflagid", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    L.e("成-功-了2");
                    Gson gson = new Gson();
                    ThridBean result = gson.fromJson(responseInfo.result, ThridBean.class);
                    if (result.getCode().equals("1014")) {
                        //跳转到绑定手机号页面
                        Intent intent = new Intent();
                        intent.putExtra("token", result.getThirdToken());
                        intent.setClass(getApplicationContext(), BindPhineNumberAcivity.class);
                        startActivityForResult(intent, BIND_PHONE);

                    } else if (result.getCode().equals("1000")) {
                        SharedPreferenceUtil.saveString(getApplicationContext(), "token", result.getThirdToken());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE", result.getUser().getPhone());
                        SharedPreferenceUtil.saveInt(getApplicationContext(), "USERIND", result.getUser().getId());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "ACCID", result.getAccid());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "YXTOKEN", result.getYxtoken());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "USERICONURL", result.getUser().getImgpath());
                        thirdLoggedIn(responseInfo.result);
                    }
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    L.e("失-败-了" + msg + "++++:" + exception);
                    ToastUtils.toastShow(getResources().getString(R.string.net_err));
                }
            });
        } else if (name.equals("SinaWeibo")) {
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("thirdflagid", plat.getDb().getUserId());
            requestParams.addBodyParameter("thirdflagtype", "4");//类型为微博
            requestParams.addBodyParameter("type", 2 + "");

            http.configCurrentHttpCacheExpiry(10 * 1000);
            // The request body is the same as in the QQ branch except for thirdflagtype, which is
            // "4".
            http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/user/thirdLogin?thirdflagid", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    L.e("成-功-了4");
                    Gson gson = new Gson();
                    ThridBean result = gson.fromJson(responseInfo.result, ThridBean.class);
                    if (result.getCode().equals("1014")) {
                        //跳转到绑定手机号页面
                        Intent intent = new Intent();
                        intent.putExtra("token", result.getThirdToken());
                        intent.setClass(getApplicationContext(), BindPhineNumberAcivity.class);
                        startActivityForResult(intent, BIND_PHONE);

                    } else if (result.getCode().equals("1000")) {
                        SharedPreferenceUtil.saveString(getApplicationContext(), "token", result.getThirdToken());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE", result.getUser().getPhone());
                        SharedPreferenceUtil.saveInt(getApplicationContext(), "USERIND", result.getUser().getId());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "ACCID", result.getAccid());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "YXTOKEN", result.getYxtoken());
                        SharedPreferenceUtil.saveString(getApplicationContext(), "USERICONURL", result.getUser().getImgpath());
                        thirdLoggedIn(responseInfo.result);
                    }
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    L.e("失-败-了" + msg + "++++:" + exception);
                    ToastUtils.toastShow(getResources().getString(R.string.net_err));
                }
            });
        }


    }

    @Override
    public void onError(Platform plat, int action, Throwable throwable) {
        // An authorisation error is only logged, and onCancel is empty, so a cancelled or failed
        // platform sign-in leaves the screen unchanged.
        L.e("微信登录onError" + plat);
    }

    /**
     * 判断 用户是否安装微信客户端
     */
    public boolean isWeixinAvilible(Context context) {
        // Scans every installed package for an exact name match; an empty list or no match returns
        // false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断 用户是否安装QQ客户端
     */
    public static boolean isQQClientAvailable(Context context) {
        // Uses the same scan as isWeixinAvilible, with the QQ package name. Being static, it needs
        // only the Context passed in.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps its window from outliving the activity; the reference is
        // then dropped and the activity deregisters from the application.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        customProgressDialog = null;
        LionKingApplication.getInstance().removeActvity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms of the last prompt exits the whole app. For example,
        // presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms show the prompt
        // again. Both cases return true, so the default back handling never finishes the activity,
        // and every other key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            //点击了返回键并且是按下去的操作
            if ((System.currentTimeMillis() - exitTime) > 2000) {//2秒内再次点击退出
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.logout_agin), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                //退出整个app
                LionKingApplication.getInstance().exit();
            }
            return true;//消费掉返回键事件
        }
        return false;
    }

    public boolean isWeiboInstalled(@NonNull Context context) {
        PackageManager pm;
        if ((pm = context.getApplicationContext().getPackageManager()) != null) {
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);


            for (PackageInfo info : packageInfos) {
                // Lowercasing with Locale.ENGLISH keeps locale-specific case rules from changing
                // letters such as "i" before the comparison.
                String pkgName = info.packageName.toLowerCase(Locale.ENGLISH);
                if ("com.sina.weibo".equals(pkgName)) {
                    return true;
                }

            }
        }

        return false;
    }

    // 微信授权
    private static final String WEIXIN_STATE = "login_state";
    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    private ImageView sf_weixin_img;
    private SendAuth.Req req;
    public static String mAppid="YOUR_QQ_APP_ID";


    /** 第三方登录或绑定手机号成功：和密码登录一样保存用户信息并登录云信 */
    private void thirdLoggedIn(String json) {
        // No dialog is open on the third-party path at this point, so one is created here for the
        // NIM login to dismiss when it ends.
        LoginUserInfo info = new Gson().fromJson(json, LoginUserInfo.class);
        LionKingApplication.getInstance().setUserInfo(info);
        customProgressDialog = new CustomProgressDialog(this, getResources().getString(R.string.wait));
        customProgressDialog.show();
        loginYunXinServer(info.getAccid(), info.getYxtoken());
    }

    /**
     * The NIM login is asynchronous and ends in one of three callbacks, each of which dismisses
     * the shared dialog. On success, the account and token are stored in DemoCache and Preferences
     * before MainActivity starts. finish() removes this screen, so pressing back from the main
     * screen does not return here.
     */
    private void loginYunXinServer(final String userId, final String yxToken) {
        // 登录
        LoginInfo info = new LoginInfo(userId, yxToken);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        com.jalmetec.lionKing.activity.avchat.DemoCache.setAccount(userId);
                        com.jalmetec.lionKing.activity.avchat.DemoCache.setAccount(userId);
                        Preferences.saveUserAccount(userId);
                        Preferences.saveUserToken(yxToken);
                        DataCacheManager.buildDataCacheAsync(); // 获取数据缓存，缓存用户信息，好友列表，群组列表等
                        // 启动主界面
                        customProgressDialog.dismiss();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();

                    }

                    @Override
                    public void onFailed(int code) {
                        // A failure shows the NIM error code in a toast and leaves the user on
                        // this screen with the fields unchanged.
                        customProgressDialog.dismiss();
                        Toast.makeText(LoginActivity.this, "云信服务器登录失败，错误码：" + code, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onException(Throwable exception) {
                        customProgressDialog.dismiss();
                        Toast.makeText(LoginActivity.this, "云信服务器登录异常", Toast.LENGTH_SHORT).show();
                    }
                };

        NIMClient.getService(AuthService.class).login(info).setCallback(callback);

    }
    }
