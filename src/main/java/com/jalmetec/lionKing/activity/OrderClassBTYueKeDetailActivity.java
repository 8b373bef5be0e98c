/*
 * Shows the details of one booked lesson. The date, weekday and start time come from the launching
 * Intent, and the teacher, price, course text and icons are filled in later by a POST request
 * keyed by courseRelaId. onCreate reads the extras, binds the views, starts that request through
 * initView, and then builds a countdown dialog that is shown only when the isShowDialog extra is
 * true. MyCountDownTimer rewrites the dialog text once a second and dismisses it after five
 * seconds, sharing tv_time and mDialog with onCreate. The back button, or a child returning
 * RESULT_OK for request code 100, finishes this screen with RESULT_OK.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKing.bean.OrderBtYuekeDetaiBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderClassBTYueKeDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_returnBack;
    private MyCountDownTimer countDownTimer;
    private Context context;

    private TextView tv_name;
    private TextView tv_teacher_label;
    private TextView tv_singlePrice;
    private TextView tv_totalPrice;

    private TextView tv_date;
    private TextView tv_weekDay;
    private TextView tv_beginTime;

    private TextView tv_label;
    private TextView tv_introduce1;
    private CircleImageView civ_head;
    private ImageView iv_subject;
    private ImageView iv_country;
    /**
     * Read from the Intent with a default of false; it controls both starting the timer and
     * showing the dialog.
     */
    private boolean isShowDialog;
    /**
     * Set only in the detail callback, as text holding 25 times the unit price.
     */
    private String totalPrice;

    private String choosedTime;
    private String beginTime;
    private String courseId;
    private String date;
    private String week;
    private String courseRelaId;
    /**
     * Belongs to the dialog layout, not the activity layout, and is written by
     * MyCountDownTimer.onTick.
     */
    private TextView tv_time;
    /**
     * Built in onCreate whether or not it is shown; the close icon and onFinish both dismiss it
     * after a null check.
     */
    private AlertDialog mDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderclass_bt_yuekedetail);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏显示

        isShowDialog = getIntent().getBooleanExtra("isShowDialog", false);//获取跳页面传过来的数据
        Intent intent = getIntent();
        courseRelaId = intent.getStringExtra("courseRelaId");
        courseId = intent.getStringExtra("courseId");
        date = intent.getStringExtra("date");
        week = intent.getStringExtra("week");

        choosedTime = intent.getStringExtra("choosedTime");
        // choosedTime must be non-null and at least 16 characters long; beginTime keeps the six
        // characters at indices 10 through 15, and tv_beginTime shows them.
        beginTime = choosedTime.substring(10, 16);
        // initView writes date, week and beginTime to the views at once, so they must be read
        // first; its network part fills the remaining views later.
        initView();

        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);

        if (isShowDialog) {
            // Five seconds in total with one tick per second, which matches the five countdown
            // strings handled in onTick.
            countDownTimer = new MyCountDownTimer(5000, 1000);
            countDownTimer.start();
        }

        // Timer ticks arrive through the main thread's message queue, so they run after this code
        // has set tv_time, even though the timer starts first.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_countdowntimer, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        // setView is applied to the created dialog before show, so the inflated layout with
        // tv_time and the close icon becomes its content.
        mDialog = builder.create();
        mDialog.setView(view);
        if (isShowDialog) {
            mDialog.show();
        }
    }

    private void initView() {
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        iv_subject = (ImageView) findViewById(R.id.iv_subject);
        iv_country = (ImageView) findViewById(R.id.iv_country);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_teacher_label = (TextView) findViewById(R.id.tv_teacher_label);

        tv_singlePrice = (TextView) findViewById(R.id.tv_singlePrice);
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_weekDay = (TextView) findViewById(R.id.tv_weekDay);
        tv_beginTime = (TextView) findViewById(R.id.tv_beginTime);

        tv_label = (TextView) findViewById(R.id.tv_label);
        tv_introduce1 = (TextView) findViewById(R.id.tv_introduce1);

        tv_date.setText(date);
        tv_weekDay.setText("(" + week + ")");
        tv_beginTime.setText(beginTime);

        String url = "http://server.example/lionking/app/cms/appoint/studentAppointDetail?courseRelaId=" + courseRelaId;
        HttpUtils httpUtils = new HttpUtils();
        // Sets a ten-second cache expiry (10 * 1000 ms) for this HttpUtils instance.
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An empty body parses to null and, like a missing detail block, leaves the views as
                // they are.
                OrderBtYuekeDetaiBean orderBtYuekeDetaiBean = jsonStringToModel(responseInfo.result);
                if (orderBtYuekeDetaiBean != null && orderBtYuekeDetaiBean.getStudentAppointDetail() != null) {
                    tv_name.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getNickname());//老师的名字
                    tv_teacher_label.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getLabel());//老师标签
                    tv_singlePrice.setText("" + orderBtYuekeDetaiBean.getStudentAppointDetail().getSinglePrice());//课程单价
                    // The total is 25 times the unit price, turned into text by string
                    // concatenation. For example, a unit price of 4 gives 100 before conversion.
                    // The value is also kept in totalPrice.
                    totalPrice = ("" + orderBtYuekeDetaiBean.getStudentAppointDetail().getSinglePrice() * 25);
                    tv_totalPrice.setText(totalPrice);//课程总价

                    tv_introduce1.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getResDescip());//课程介绍

                    //课程资源名称
                    tv_label.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getCoursewareTitle());
                    //老师头像
                    String headUrl = orderBtYuekeDetaiBean.getStudentAppointDetail().getImgpath();
                    // Glide loads through the application context and shows cndefault while the
                    // head image loads.
                    Glide.with(getApplicationContext())
                            .load(headUrl)
                            .placeholder(R.drawable.cndefault)
                            .into(civ_head);
                    //国家
                    String country = orderBtYuekeDetaiBean.getStudentAppointDetail().getNationality();

                    // A nationality of "CN" hides the flag; any other code looks up its drawable
                    // id in MineGlobalConstants.mapCountries.
                    if (!country.equals("CN")) {
                        iv_country.setImageResource(MineGlobalConstants.mapCountries.get(country));
                    } else {
                        iv_country.setVisibility(View.GONE);
                    }
                    //科目
                    String subject = orderBtYuekeDetaiBean.getStudentAppointDetail().getSubjectName();

                    // Status 3, 4 and 5 each select a different map from subject name to drawable;
                    // any other status leaves iv_subject unchanged.
                    int status = orderBtYuekeDetaiBean.getStudentAppointDetail().getStatus();
                    //设置老师状态
                    if (status == 3) {
                        iv_subject.setImageResource(MineGlobalConstants.mapSubjectsOnLine.get(subject));
                    } else if (status == 4) {
                        iv_subject.setImageResource(MineGlobalConstants.mapSubjectsBusy.get(subject));
                    } else if (status == 5) {
                        iv_subject.setImageResource(MineGlobalConstants.mapSubjectsOffLine.get(subject));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnBack:
                // RESULT_OK with no data tells the caller that the screen was closed from here.
                setResult(RESULT_OK, null);
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child started with request code 100 that returns RESULT_OK is passed up as RESULT_OK,
        // and this screen closes, so a chain of screens can close together.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, null);
            finish();
        }
    }

    /**
     * Created in onCreate on the main thread; it reads and writes tv_time and mDialog of the
     * enclosing activity.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Date d = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            sdf.format(d);
            // The remaining time is cut to whole seconds and matched as text, so 3800 ms becomes
            // "3". Values outside 1 to 5, such as 0 near the end, leave tv_time as it was.
            switch ((millisUntilFinished / 1000) + "") {
                case "1":
                    tv_time.setText(getString(R.string.order_class_auto_to_close_1));
                    break;
                case "2":
                    tv_time.setText(getString(R.string.order_class_auto_to_close_2));
                    break;
                case "3":
                    tv_time.setText(getString(R.string.order_class_auto_to_close_3));
                    break;
                case "4":
                    tv_time.setText(getString(R.string.order_class_auto_to_close_4));
                    break;
                case "5":
                    tv_time.setText(getString(R.string.order_class_auto_to_close_5));
                    break;
            }
        }

        @Override
        public void onFinish() {
            // Dismissing here closes the dialog after the countdown even if the user never taps
            // the close icon.
            cancel();
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Gson returns null for an empty body.
     */
    private OrderBtYuekeDetaiBean jsonStringToModel(String jsonString) {
        // The anonymous TypeToken subclass carries the target type for Gson. Malformed JSON makes
        // fromJson throw a JsonSyntaxException rather than return null.
        Gson gson = new Gson();
        OrderBtYuekeDetaiBean orderBtYuekeDetaiBean = gson.fromJson(jsonString, new TypeToken<OrderBtYuekeDetaiBean>() {
        }.getType());
        return orderBtYuekeDetaiBean;
    }
}
