/*
 * Shows the details of one booked lesson. The date, weekday and start time come straight from the
 * launching intent, and the teacher's name, label, prices, description, courseware title, avatar,
 * flag and subject icon are filled in when a POST request keyed by courseRelaId returns. When the
 * intent carries isShowDialog=true, a dialog is shown and a five-second countdown timer updates
 * its text once a second and dismisses it at the end; the close icon can dismiss it sooner. The
 * dialog, its text view and the timer are fields shared between onCreate and the inner timer
 * class.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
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

public class TeacherPageYuekeDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_returnBack;
    private CircleImageView civ_head;
    private ImageView iv_subject;
    private ImageView iv_country;
    private TextView tv_name;

    private TextView tv_date;
    private TextView tv_weekDay;
    private TextView tv_beginTime;
    private TextView tv_label;
    private TextView tv_introduce1;

    private Context context;
    private String courseRelaId;
    private String courseId;
    private String beginTime;
    private String week;
    private String date;
    /**
     * Read from the intent extra of the same name. It defaults to false, and then neither the
     * countdown nor the dialog is started.
     */
    private boolean isShowDialog;

    private TextView tv_time;
    private AlertDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderclass_bt_yuekedetail);
        context = this;
        // 竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isShowDialog = getIntent().getBooleanExtra("isShowDialog", false);

        Intent intent = getIntent();
        courseRelaId = intent.getStringExtra("courseRelaId");
        courseId = intent.getStringExtra("courseId");
        beginTime = intent.getStringExtra("beginTime");
        week = intent.getStringExtra("week");
        date = intent.getStringExtra("date");

        // initView reads the intent fields assigned just above, so it must run after them; it also
        // sends the detail request.
        initView();

        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);

        if (isShowDialog) {
            // 倒计时器
            countDownTimer = new MyCountDownTimer(5000, 1000);
            countDownTimer.start();
        }

        // The dialog is built whether or not it will be shown, so tv_time and mDialog are always
        // assigned by the end of onCreate for the timer and the close icon to use.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_countdowntimer, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        tv_time = (TextView) dialogView.findViewById(R.id.tv_time);

        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        mDialog = builder.create();
        mDialog.setView(dialogView);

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

        // These three fields are shown at once from the intent, and the network response never
        // overwrites them. The weekday is wrapped in parentheses, so a week extra of Mon displays
        // as (Mon).
        tv_date.setText(date);
        tv_weekDay.setText("(" + week + ")");
        tv_beginTime.setText(beginTime);

        // 获取预课详情信息
        String url = "http://app.example/lionking/app/cms/appoint/studentAppointDetail?courseRelaId=" + courseRelaId;
        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);

        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The whole response body is parsed. All view updates below happen only when both
                // the bean and its studentAppointDetail are present; otherwise the screen keeps
                // its layout defaults.
                OrderBtYuekeDetaiBean orderBtYuekeDetaiBean = jsonStringToModel(responseInfo.result);
                if (orderBtYuekeDetaiBean != null && orderBtYuekeDetaiBean.getStudentAppointDetail() != null) {
                    tv_name.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getNickname());
                    tv_teacher_label.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getLabel());
                    tv_singlePrice.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getSinglePrice() + "");

                    // The total is the single price times 25, turned into a float string: a single
                    // price of 40 gives 1000.0 and the text "1000.0".
                    totalPrice = (orderBtYuekeDetaiBean.getStudentAppointDetail().getSinglePrice() * 25.0F) + "";
                    tv_totalPrice.setText(totalPrice);

                    tv_introduce1.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getResDescip());
                    tv_label.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getCoursewareTitle());

                    String headUrl = orderBtYuekeDetaiBean.getStudentAppointDetail().getImgpath();
                    Glide.with(getApplicationContext()).load(headUrl).placeholder(R.drawable.cndefault).into(civ_head);

                    String country = orderBtYuekeDetaiBean.getStudentAppointDetail().getNationality();
                    // A null nationality leaves the flag view untouched, CN hides it, and any
                    // other code looks up a drawable id in MineGlobalConstants.mapCountries.
                    if (country != null) {
                        if (!country.equals("CN")) {
                            iv_country.setImageResource(MineGlobalConstants.mapCountries.get(country));
                        } else {
                            iv_country.setVisibility(View.GONE);
                        }
                    }
                    String subject = orderBtYuekeDetaiBean.getStudentAppointDetail().getSubjectName();
                    int status = orderBtYuekeDetaiBean.getStudentAppointDetail().getStatus();

                    // Status 3, 4 or 5 selects the OnLine, Busy or OffLine subject icon map; any
                    // other status leaves iv_subject as laid out.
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
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnBack:
                // RESULT_OK is always returned to the caller before this screen closes.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //json转module
    private OrderBtYuekeDetaiBean jsonStringToModel(String jsonString) {
        Gson gson = new Gson();
        OrderBtYuekeDetaiBean orderBtYuekeDetaiBean = gson.fromJson(jsonString, new TypeToken<OrderBtYuekeDetaiBean>() {
        }.getType());
        return orderBtYuekeDetaiBean;
    }

    /**
     * Created and started only in onCreate when isShowDialog is true; otherwise it stays null.
     */
    MyCountDownTimer countDownTimer;

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            sdf.format(date);
            switch ("" + millisUntilFinished / 1000) {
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
            // Dismisses the dialog when the countdown ends, whether or not the user already closed
            // it with iv_close.
            this.cancel();
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Assigned in initView and written by the detail request's success callback.
     */
    private TextView tv_teacher_label;
    private TextView tv_singlePrice;
    private TextView tv_totalPrice;

    /**
     * The last computed total price string, set only in the success callback.
     */
    private String totalPrice;
}
