/*
 * Shows the details of one activity, chosen by the "activityId" extra, and runs its paid sign-up
 * flow. onCreate binds the views, registers the WeChat result receiver, then starts two
 * independent POSTs: one fills the views and the fields later read by clicks and payment URLs, and
 * one checks whether the user has already registered. Sign-up runs in this order: tv_join opens
 * ExploreJoinActivity for request 101, a RESULT_OK shows a price dialog, and confirming opens the
 * payment-method dialog. WeChat success arrives as a "hv_wx_pay_result" broadcast and Alipay
 * success arrives through mHandler. Both end in joinActivity, which registers the user and turns
 * tv_join into a ticket label.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.alipay.PayResult;
import com.jalmetec.lionKing.bean.ApplyInfoBean;
import com.jalmetec.lionKing.bean.ExerciseBean;
import com.jalmetec.lionKing.bean.WeixinPayBean;
import com.jalmetec.lionKing.bean.ZhifubaoPayBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class StudyEnglishActivity extends AppCompatActivity implements View.OnClickListener {
    //电话、地址
    private ImageView iv_phone;
    /**
     * Filled from the detail response and turned into a "tel:" URI by the phone click; it stays
     * null until that response arrives.
     */
    private String phoneNumber;
    //地址标签
    private String activity_city;
    /**
     * This and activity_city are forwarded untouched to the route screen when tv_position is
     * clicked.
     */
    private String activity_country;
    //报名
    //价钱
    private String money;
    private TextView tv_join;
    //返回键
    private ImageView imageView_return;
    private ImageView imageView_one;
    /**
     * Payment-method dialog created by payDialogShow. It is kept as a field so joinActivity can
     * dismiss it after a successful registration.
     */
    private AlertDialog dialog;
    private Context context;
    private Intent i;
    /**
     * Created and registered once by initPayResultBroadCast and unregistered in onDestroy, so it
     * listens for the whole life of the activity.
     */
    private WXPayResult wxPayResult;
    //头像
    private CircleImageView civ_head;
    /**
     * Read from preferences under "USERIND" with 0 as the default, and sent in both payment order
     * URLs.
     */
    private int userId;
    /**
     * Null until the detail response is parsed, which is why the avatar click checks it before
     * reading the teacher id.
     */
    private ExerciseBean.InfoBean infoBean;
    //图片
    private String imgs;
    /**
     * Number of parts in imgs after splitting on commas; for example "a.jpg,b.jpg,c.jpg" gives 3.
     * Java's split drops trailing empty parts, so "a.jpg,b.jpg," gives 2.
     */
    private int num;
    //控件
    private ImageView iv_school;
    private TextView tv_money, tv_address, tv_time, tv_detail, tv_position, tv_name, tv_country, tv_Title;
    /**
     * Copies of detail values kept only so a failed registration can hand them to
     * PayFailedActivity.
     */
    private String activityTitle, activityAddress, activityMaster, activityBeginTime;

    /**
     * Taken from the launching intent and used in every server call here: detail, join check, both
     * payment orders and registration.
     */
    private String activityId;
    private TextView textView_number;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studyenglish);
        context = this;
        // Locks the screen to portrait, so no rotation recreates the activity while a request or
        // payment is pending.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        activityId = getIntent().getStringExtra("activityId");
        userId = SharedPreferenceUtil.getInt(this, "USERIND", 0);

        // Views must be bound before the two requests below, because their callbacks write into
        // tv_join and the detail views.
        initView();
        loadNetWorkData();
        judgeIfJoined();
    }


    /**
     * 联网请求从网络下载数据
     */
    private void loadNetWorkData() {

        TimeZone tz = TimeZone.getDefault();
        // The device zone ID, for example "Asia/Shanghai", is sent as the zone parameter with the
        // detail request.
        String TimeZoneId = tz.getID();

        String url = "http://eclass.example/lionking/app/cms/activity/activityinfo?activityId=" + activityId + "&zone=" + TimeZoneId;

        HttpUtils httpUtils = new HttpUtils();
        // Every HttpUtils instance in this class is configured with the same 10000 ms cache expiry
        // before sending.
        httpUtils.configCurrentHttpCacheExpiry(10000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.i("TAG", "responseInfo:" + responseInfo.toString());
                // jsonStringToModel also stores the parsed bean in the infoBean field, so the
                // click handlers can see it from here on.
                infoBean = jsonStringToModel(responseInfo.result);

                phoneNumber = infoBean.getPhone();
                //国家留学 得到地区
                activity_city = infoBean.getActivity_city();
                activity_country = infoBean.getActivity_country();

                //标题
                activityTitle = infoBean.getActivityTheme();
                tv_Title.setText(infoBean.getActivityTheme());
                //价钱
                money = infoBean.getRegistrationFee();
                tv_money.setText(money);
                //地址
                activityAddress = infoBean.getActivity_country();
                tv_position.setText(infoBean.getActivity_country());
                //介绍
                tv_detail.setText(infoBean.getActivityIntroduction());
                //老师
                activityMaster = infoBean.getActivityMaster();
                // The teacher value is displayed in tv_address, and the field keeps it for the
                // failure screen.
                tv_address.setText(infoBean.getActivityMaster());
                //时间
                activityBeginTime = infoBean.getBeginTime();
                tv_time.setText(infoBean.getBeginTime());
                //老师
                tv_name.setText(infoBean.getNickname());
                //老师国家
                tv_country.setText(infoBean.getCountry());
                //加载头像
                String urlUser = infoBean.getUserImgpath();
                // Glide shows cndefault until the avatar loads, or keeps it if the load fails.
                Glide.with(context).load(urlUser).placeholder(R.drawable.cndefault).into(civ_head);
                //加载学校图片
                String urlSchool = infoBean.getImgUrl();
                Glide.with(context).load(urlSchool).placeholder(R.drawable.cndefault).into(iv_school);
                //加载相册封面
                Glide.with(context).load(urlSchool).placeholder(R.drawable.cndefault).into(imageView_one);

                //获得相册的所有图片
                imgs = infoBean.getImgUrls();

                // Splits the URL list so only its count is computed here; the full string is still
                // what gets passed on.
                String[] strs = imgs.split(",");
                List<String> list = Arrays.asList(strs);
                num = list.size();
                textView_number.setText("" + num);
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 给Activity中的控件初始化
     */
    private void initView() {
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_position = (TextView) findViewById(R.id.tv_position);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        textView_number = (TextView) findViewById(R.id.textView_number);

        iv_school = (ImageView) findViewById(R.id.iv_school);

        imageView_one = (ImageView) findViewById(R.id.imageView_one);

        // 给头像加载图片
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        // 打电话按钮
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        // The phone, join, back, album and address views, plus the avatar below, all share this
        // activity's onClick switch.
        iv_phone.setOnClickListener(this);
        tv_join = (TextView) findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);

        // 返回键
        imageView_return = (ImageView) findViewById(R.id.imageView_return);
        imageView_return.setOnClickListener(this);
        // 学校图标
        imageView_one.setOnClickListener(this);
        // 地址
        tv_position.setOnClickListener(this);

        // Registering here ties the receiver to onCreate, matching the unregister in onDestroy.
        initPayResultBroadCast();   //注册微信支付广播

        civ_head.setOnClickListener(this);
    }

    //解析数据
    private ExerciseBean.InfoBean jsonStringToModel(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<ExerciseBean.InfoBean>() {
        }.getType();
        infoBean = gson.fromJson(jsonString, type);
        return infoBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made by initPayResultBroadCast; the field is then cleared.
        unregisterReceiver(wxPayResult);
        wxPayResult = null;
    }

    @Override
    public void onClick(View v) {
        // One fresh Intent per click; each case sets its own target and extras before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_position:
                //传递从活动页面得到的国家地址信息
                intent.setClass(this, RoutePlanDemoMy.class);
                intent.putExtra("activity_city", activity_city);
                intent.putExtra("activity_country", activity_country);
                // Extra "i" is set to 2 for RoutePlanDemoMy together with the two location
                // strings.
                intent.putExtra("i", 2);
                startActivity(intent);
                break;
            case R.id.imageView_return:
                finish();
                break;
            // 报名按钮
            case R.id.tv_join:
                //传递活动信息到下一页面
                intent.putExtra("activityId", activityId);
                intent.setClass(this, ExploreJoinActivity.class);
                // Request code 101 is what onActivityResult checks before it shows the price
                // dialog.
                startActivityForResult(intent, 101);
                break;
            case R.id.civ_head:
                //老师头像点击事件
                // Until the detail has loaded there is no teacher to open.
                if (infoBean == null) {
                    break;
                }
                intent.putExtra("teacherId", infoBean.getUserid());
                intent.setClass(this, TeacherHomeActivity.class);
                startActivity(intent);
                break;
            //点击相册图片
            case R.id.imageView_one:
                intent.setClass(this, YExplorePhotoAlbumActivity.class);
                // The album screen receives both the count and the raw comma-separated URL string.
                intent.putExtra("num", num);
                intent.putExtra("imgs", imgs);
                startActivity(intent);
                break;
            //打电话事件
            case R.id.iv_phone:
                // ACTION_CALL places the call directly rather than opening the dialer, and Android
                // requires the CALL_PHONE permission for it.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 返回结果码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the join form started with code 101 leads to payment; any
        // other result is ignored.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_warn, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // This local dialog shadows the field. Confirm dismisses it, and payDialogShow then
            // builds the method dialog that is stored in the field.
            final AlertDialog dialog = builder.create();
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price); //找到支付金额的lable
            tv_price.setText(money);
            //确认按钮
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    payDialogShow();
                }
            });
            //取消按钮
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setView(view);
            dialog.show();
            // Set after show; it blocks only outside touches, so the back key can still cancel the
            // dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 检验手机上是否安装了微信
     *
     * @return 安装 了微信返回true 否则返回false
     */
    public boolean isWXAppInstalledAndSupported() {
        // A null app id is enough here, because the API object is used only to check that WeChat
        // is installed and supports the API.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        return msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
    }


    public void payDialogShow() {
        //costway
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_costway, null);

        //alertdialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Stored in the field rather than a local so joinActivity can close it once registration
        // succeeds.
        dialog = builder.create();

        //到用支付方
        LinearLayout ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        LinearLayout ll_zhifubao = (LinearLayout) view.findViewById(R.id.ll_zhifubao);

        //微信支付
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测手机中是否安装了微信
                if (isWXAppInstalledAndSupported()) {  //true
                    weiXinPay();
                }
            }
        });

        //支付宝支付
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhiFuBaoPay();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    public void weiXinPay() {
        // The order is identified by the user id, the activity id and the fee string loaded with
        // the detail.
        String url = "http://eclass.example/lionking/app/wechatpay/getWeiXinPrepayId?userId=" + userId + "&activityId=" + activityId + "&orderPrice=" + money;

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response fields (app id, partner id, prepay id, nonce, timestamp and sign)
                // are copied into the PayReq by weixinpay.
                WeixinPayBean weixinPayBean = jsonStringToModel1(responseInfo.result);
                weixinpay(weixinPayBean);
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 拉起微信支付
     */
    private void weixinpay(WeixinPayBean weixininfo) {
        PayReq req = new PayReq();
        req.appId = weixininfo.getAppid();
        req.partnerId = weixininfo.getPartnerid();
        req.prepayId = weixininfo.getPrepayid();
        req.nonceStr = weixininfo.getNoncestr();
        req.timeStamp = weixininfo.getTimestamp();
        // The package value is a fixed constant; every other PayReq field, including the
        // signature, comes from the server response.
        req.packageValue = "Sign=WXPay";
        req.sign = weixininfo.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(this, weixininfo.getAppid());
        api.registerApp("YOUR_WECHAT_APP_ID");
        // sendReq only launches WeChat. This class learns the outcome only through WXPayResult,
        // which listens for the "hv_wx_pay_result" action.
        api.sendReq(req);
    }

    public void zhiFuBaoPay() {
        String url = "http://eclass.example/lionking/app/shop/consume/getAliPayInfo?userId=" + userId + "&activityId=" + activityId + "&orderPrice=" + money;

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The server returns an order string in payInfo, which is handed unchanged to the
                // Alipay SDK.
                ZhifubaoPayBean zhifubaoPayBean = jsonStringToModel2(responseInfo.result);
                String payInfo = zhifubaoPayBean.getPayInfo();
                pay(payInfo);
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void pay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow finishes, so it runs off the main thread. Its
        // raw result goes back through mHandler as a what=0 message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(StudyEnglishActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付解析数据
     */
    private WeixinPayBean jsonStringToModel1(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<WeixinPayBean>() {
        }.getType();
        WeixinPayBean weixinPayBean = gson.fromJson(jsonString, type);
        return weixinPayBean;
    }

    /**
     * 支付宝解析数据
     */
    private ZhifubaoPayBean jsonStringToModel2(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<ZhifubaoPayBean>() {
        }.getType();
        ZhifubaoPayBean zhifubaoPayBean = gson.fromJson(jsonString, type);
        return zhifubaoPayBean;
    }

    /**
     * 接收微信支付结果广播，成功后报名
     */
    private final class WXPayResult extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing flag reads as -1; only 0 leads to registration, and every other value is
            // dropped without feedback.
            int flag = intent.getIntExtra("flag", -1);
            L.i("TAG", "flag:" + flag);
            if (flag == 0) {
                L.i("TAG", "WXPayResult:" + "success");
                joinActivity();
            }
        }
    }

    /**
     * 注册广播:微信支付结果status必须由广播返回
     */
    private void initPayResultBroadCast() {
        // The null check keeps the receiver from being registered twice if this method is called
        // again.
        if (wxPayResult == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("hv_wx_pay_result");
            wxPayResult = new WXPayResult();
            registerReceiver(wxPayResult, intentFilter);
        }
    }

    /**
     * 支付成功后报名
     */
    private void joinActivity() {
        // Rebuilds the applicant details from the JSON stored under "apply_info_json". If parsing
        // yields null, no registration request is sent.
        ApplyInfoBean bean = new Gson().fromJson(SharedPreferenceUtil.getString(this, "apply_info_json", ""), ApplyInfoBean.class);
        if (bean != null) {
            String Name = bean.getName();
            String PhoneNO = bean.getPhoneNo();
            String Birthday = bean.getBirthday();
            String School = bean.getSchool();
            String Grade = bean.getGrade();
            String City = bean.getCity();
            String Area = bean.getArea();

            // Re-reads the same "USERIND" preference into a local that shadows the field.
            int userId = SharedPreferenceUtil.getInt(this, "USERIND", 0);

            String url = "http://eclass.example/lionking/app/cms/register/toregister?";
            RequestParams requestParams = new RequestParams();

            requestParams.addBodyParameter("userId", "" + userId);
            requestParams.addBodyParameter("name", Name);
            requestParams.addBodyParameter("phoneNo", PhoneNO);
            requestParams.addBodyParameter("birthday", Birthday);
            requestParams.addBodyParameter("school", School);
            requestParams.addBodyParameter("grade", Grade);
            requestParams.addBodyParameter("city", City);
            requestParams.addBodyParameter("area", Area);
            // The server key here is lowercase "activityid", unlike the activityId query parameter
            // used by the other calls.
            requestParams.addBodyParameter("activityid", activityId);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(10000);
            // Unlike the other calls, this POST carries its data as form body parameters instead
            // of in the URL.
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    joinActivityBean = jsonStringToModel5(responseInfo.result);

                    // Only an exact "success" string counts. Any other value leaves the button and
                    // the payment dialog unchanged.
                    if (joinActivityBean.getSuccess().equals("success")) {
                        dialog.dismiss();

                        String number = String.valueOf(joinActivityBean.getNumber());

                        // The label is built as ticket-prefix string + number + suffix string, for
                        // example prefix, "12", suffix.
                        tv_join.setText(getString(R.string.explore_ticket_number) + number + getString(R.string.explore_join_activity));
                        tv_join.setBackgroundColor(getResources().getColor(R.color.joined));
                        // Removing the listener stops the user from starting a second sign-up for
                        // the same activity.
                        tv_join.setOnClickListener(null);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure during registration opens PayFailedActivity with the
                    // detail values saved when the page loaded.
                    Intent intent = new Intent();
                    intent.putExtra("activityTitle", activityTitle);
                    intent.putExtra("money", money);
                    intent.putExtra("activityAddress", activityAddress);
                    intent.putExtra("activityMaster", activityMaster);
                    intent.putExtra("activityBeginTime", activityBeginTime);
                    intent.setClass(context, PayFailedActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Holds the last parsed registration reply; it is written and read only inside joinActivity's
     * success callback.
     */
    private JoinActivityBean joinActivityBean;

    /**
     * 解析报名接口返回的数据
     */
    private JoinActivityBean jsonStringToModel5(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<JoinActivityBean>() {
        }.getType();
        JoinActivityBean joinActivityBean = gson.fromJson(jsonString, type);
        return joinActivityBean;
    }

    /**
     * Gson target for the registration reply: number is the ticket number and success is the
     * status string compared in joinActivity.
     */
    public class JoinActivityBean {

        /**
         * number : 招生票号
         * success : success/fail
         */

        private long number;
        private String success;

        public long getNumber() {
            return number;
        }

        public void setNumber(long number) {
            this.number = number;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so results posted from the pay thread are handled where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Wraps the raw string returned by PayTask.pay and exposes its status and
                    // result parts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    L.i("TAG", "resultInfo:" + resultInfo);
                    L.i("TAG", "resultStatus:" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(StudyEnglishActivity.this, "success", Toast.LENGTH_LONG).show();
                        Log.i("TAG", "payResult:" + payResult.toString());
                        // 报名活动
                        joinActivity();
                    } else if (TextUtils.equals(resultStatus, "8000")) { //    "8000"	正在处理中
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(StudyEnglishActivity.this, "8000", Toast.LENGTH_LONG).show();
                    } else {
                        // 支付失败
                        Toast.makeText(StudyEnglishActivity.this, "fail", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //查看是否已报名
    private void judgeIfJoined() {
        int userId = SharedPreferenceUtil.getInt(this, "USERIND", 0);
        // Asks the server whether this user already holds a ticket for this activity; it runs once
        // per onCreate.
        String url = "http://eclass.example/lionking/app/cms/register/jugleregist?activityid=" + activityId + "&userid=" + userId;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                IfJoinedBean ifJoinedBean = jsonStringToModel6(responseInfo.result);
                String number = ifJoinedBean.getNumber();

                // A non-empty number means already registered, and the button gets the same ticket
                // label and disabled state as after joinActivity.
                if (!TextUtils.isEmpty(number)) {
                    tv_join.setText(getString(R.string.explore_ticket_number) + number + getString(R.string.explore_join_activity));
                    tv_join.setBackgroundColor(getResources().getColor(R.color.joined));
                    tv_join.setOnClickListener(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed check shows a server-error toast and leaves the join button active.
                Toast.makeText(StudyEnglishActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private IfJoinedBean jsonStringToModel6(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<IfJoinedBean>() {
        }.getType();
        IfJoinedBean ifJoinedBean = gson.fromJson(jsonString, type);
        return ifJoinedBean;
    }

    /**
     * Gson target for the join check; number is kept as a String here, while JoinActivityBean
     * reads it as a long.
     */
    public class IfJoinedBean {

        /**
         * number : XXX  //如数字不为空，表示已经注册，且数字为报名序号。
         */
        private String number;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }


    /**
     * 读取assets中的json文件
     */
    public static String getFromAssets(Context context, String fileName) {
        // Reads an asset file line by line and joins the lines without newlines, so lines "{" and
        // "}" give "{}". Any exception, such as a missing file, yields an empty string.
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            result = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

}
