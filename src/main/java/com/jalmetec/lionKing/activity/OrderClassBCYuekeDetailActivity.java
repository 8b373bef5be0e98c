/*
 * Shows the details of one booked class. The date, week day and start time come from the intent
 * and are displayed at once. initView then posts the courseRelaId and fills the teacher's name,
 * label, prices, description, courseware title, avatar, country flag and subject icon from the
 * reply. The back arrow returns RESULT_OK to the caller before finishing.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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

/**
 * 约课详情
 */
public class OrderClassBCYuekeDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;

    private CircleImageView civ_head;
    private ImageView iv_subject;
    private ImageView iv_country;
    private TextView tv_name;
    private TextView tv_teacher_label;
    private TextView tv_singlePrice;
    private TextView tv_totalPrice;
    private TextView tv_date;
    private TextView tv_weekDay;
    private TextView tv_beginTime;
    private TextView tv_label;
    private TextView tv_introduce1;
    private ImageView iv_returnBack;

    /**
     * The only intent value sent to the server; the detail request is keyed by it alone.
     */
    private String courseRelaId;
    private String courseId;
    private String TIME;
    private String WEEK;
    private String DATE;
    private String totalPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderclass_bt_yuekedetail);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        courseRelaId = intent.getStringExtra("courseRelaId");
        courseId = intent.getStringExtra("courseId");
        // Only characters 10 to 15 of this string are used, so it must hold at least 16 characters
        // by the time initView runs.
        TIME = intent.getStringExtra("TIME");
        WEEK = intent.getStringExtra("WEEK");
        DATE = intent.getStringExtra("DATE");

        initView();


        // Wired outside initView, after the detail request has already been sent.
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);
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

        tv_date.setText(DATE);
        tv_weekDay.setText("(" + WEEK + ")");
        // Takes characters 10 to 15. For a value laid out as yyyy-MM-dd HH:mm:ss this is a space
        // plus HH:mm. A null or shorter TIME extra throws here, before the request is sent.
        String choosedTiem = TIME.substring(10, 16);
        tv_beginTime.setText(choosedTiem);

        String url = "http://eclass.example/lionking/app/cms/appoint/studentAppointDetail?courseRelaId=" + courseRelaId;
        HttpUtils httpUtils = new HttpUtils();
        // Sets a 10,000 ms cache expiry on this request's own HttpUtils instance.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderBtYuekeDetaiBean orderBtYuekeDetaiBean = jsonStringToModel(responseInfo.result);
                // Both the parsed bean and its detail object are checked, so a null body or a
                // reply without a detail object leaves the layout's default views. Network
                // failures are ignored in the same way.
                if (orderBtYuekeDetaiBean != null && orderBtYuekeDetaiBean.getStudentAppointDetail() != null) {
                    tv_name.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getNickname());
                    tv_teacher_label.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getLabel());
                    tv_singlePrice.setText("" + orderBtYuekeDetaiBean.getStudentAppointDetail().getSinglePrice());
                    // The total is the single price times 25, turned into text by concatenation; a
                    // single price of 4 gives the text 100.0.
                    totalPrice = "" + orderBtYuekeDetaiBean.getStudentAppointDetail().getSinglePrice() * 25.0f;

                    tv_totalPrice.setText(totalPrice);
                    tv_introduce1.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getResDescip());
                    tv_label.setText(orderBtYuekeDetaiBean.getStudentAppointDetail().getCoursewareTitle());

                    final String headUrl = orderBtYuekeDetaiBean.getStudentAppointDetail().getImgpath();
                    // Loads with the application context into the round avatar, showing
                    // group_default until the image arrives.
                    Glide.with(getApplicationContext())
                            .load(headUrl)
                            .placeholder(R.drawable.group_default)
                            .into(civ_head);
                    String country = orderBtYuekeDetaiBean.getStudentAppointDetail().getNationality();
                    // A CN code hides the flag. Any other code is looked up in mapCountries for
                    // the drawable id to show.
                    if (!country.equals("CN")) {
                        iv_country.setImageResource(MineGlobalConstants.mapCountries.get(country));
                    } else {
                        iv_country.setVisibility(View.GONE);
                    }
                    String subject = orderBtYuekeDetaiBean.getStudentAppointDetail().getSubjectName();
                    // Status picks the icon set: 3 uses mapSubjectsOnLine, 4 mapSubjectsBusy and 5
                    // mapSubjectsOffLine, each keyed by subject name. Any other status leaves the
                    // icon as the layout defines it.
                    int status = orderBtYuekeDetaiBean.getStudentAppointDetail().getStatus();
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
                // RESULT_OK is set before finishing so that a caller started for a result receives
                // it when the back arrow is tapped.
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private OrderBtYuekeDetaiBean jsonStringToModel(String jsonString) {
        Gson gson = new Gson();
        // Gson maps the reply onto OrderBtYuekeDetaiBean and returns null for an empty body, which
        // the caller's null check covers.
        OrderBtYuekeDetaiBean orderBtYuekeDetaiBean = gson.fromJson(jsonString, new TypeToken<OrderBtYuekeDetaiBean>() {
        }.getType());
        return orderBtYuekeDetaiBean;
    }

}
