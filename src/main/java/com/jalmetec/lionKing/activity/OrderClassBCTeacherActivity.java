/*
 * Lists one teacher's bookable course slots and books a chosen slot for the signed-in user.
 * onCreate reads the user id from preferences and the teacher, courseware, price, title and name
 * from the launching intent. initData then posts the teacher id and device time zone and hands the
 * parsed schedule to the list adapter. Picking a slot leads to showConfirmOrder, whose confirm
 * button chains three requests: a check of the course's order state, the balance charge in
 * costLionBi, and the booking insert in orderClass. A successful booking shows a five-second
 * countdown dialog that opens MainActivity and reloads the schedule, while the fields Time and
 * courseId carry the chosen slot between these asynchronous steps.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.OrderClassBCDetailAdapter;
import com.jalmetec.lionKing.bean.CostLionBi;
import com.jalmetec.lionKing.bean.JudgeIfOrderedBean;
import com.jalmetec.lionKing.bean.OrderClassBCCourseBean;
import com.jalmetec.lionKing.bean.YuekeBean;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OrderClassBCTeacherActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private ImageView iv_returnBack;
    private ListView lv_OrderClass;
    private View view;
    /**
     * Raw start time of the slot last opened in showConfirmOrder. JudgeIfOrder sends it as
     * beginTime, so it is null until a slot has been chosen.
     */
    private String Time;
    private int teacherId;

    private OrderClassBCDetailAdapter adapter;

    private MyCountDownTimer countDownTimer;
    private TextView tv_time;
    private AlertDialog mDialog;

    private String totalPrice;
    private String title;
    private String teacherName;

    /**
     * Id of the slot chosen in showConfirmOrder, reused by costLionBi and orderClass when they
     * build their query strings.
     */
    private String courseId;
    private int coursewareId;

    private int userId;
    private int categaryId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_orderclassbc_teacher);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A missing preference yields 0, and that 0 is then sent as the user or student id in
        // later requests.
        userId = SharedPreferenceUtil.getInt(this, "USERIND", 0);
        Intent intent = getIntent();
        categaryId = intent.getIntExtra("categaryId", 0);
        teacherId = intent.getIntExtra("teacherId", 0);
        coursewareId = intent.getIntExtra("coursewareId", 0);
        // Null when the extra is absent. It is shown as the price in the confirm dialog and sent
        // unchanged as consumeAmount.
        totalPrice = intent.getStringExtra("totalPrice");
        title = intent.getStringExtra("title");
        teacherName = intent.getStringExtra("teacherName");

        initView();
        initData();
    }

    private void initView() {
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);
        lv_OrderClass = (ListView) findViewById(R.id.lv_OrderClass);
    }

    /**
     * Each call issues a new request and replaces the adapter, so calling it again after a booking
     * redraws the list with the server's current slots.
     */
    private void initData() {
        // TIME zone
        TimeZone tz = TimeZone.getDefault();
        // 获取TimeZoneId
        String TimeZoneId = tz.getID();
        // 老师课表数据url
        String url = "http://eclass.example/lionking/app/cms/appoint/getCourseByTeacherId?teacherId=" + teacherId
                + "&zone=" + TimeZoneId;

        HttpUtils httpUtils = new HttpUtils();
        // Sets the cache expiry to 10,000 ms (10 s) on this HttpUtils instance only, since every
        // request here builds its own instance.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderClassBCCourseBean orderClassBCCourseBean = OrderClassBCCourseBean.fromJson(responseInfo.result);
                // The adapter receives this activity and the whole parsed bean. On failure nothing
                // is set, so the list keeps whatever adapter it already had, which is none on the
                // first load.
                adapter = new OrderClassBCDetailAdapter(OrderClassBCTeacherActivity.this, orderClassBCCourseBean);
                lv_OrderClass.setAdapter(adapter);
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //返回键监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnBack:
                finish();
                break;
        }
    }

    /**
     * 自动关闭页面
     */
    private void showCountDownTimerDialog() {
        // A 5000 ms total with 1000 ms ticks gives roughly one onTick per remaining second, each
        // rewriting tv_time.
        countDownTimer = new MyCountDownTimer(5000, 1000);
        countDownTimer.start();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_countdowntimer, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The tv_time field must point at this dialog's text view before the timer's ticks arrive,
        // because MyCountDownTimer.onTick writes to it.
        tv_time = (TextView) view.findViewById(R.id.tv_time);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    // Cancelling the timer first stops onFinish from also dismissing the dialog
                    // and launching MainActivity a second time.
                    countDownTimer.cancel();
                    mDialog.dismiss();
                    startActivity(new Intent(OrderClassBCTeacherActivity.this, MainActivity.class));
                }
            }
        });

        // mDialog keeps the latest countdown dialog so that both the close button and onFinish can
        // dismiss it.
        mDialog = builder.create();
        mDialog.setView(view);
        mDialog.show();
    }

    /**
     * 接口回调显示Dialog
     *
     * @param courseInfo
     */
    public void showConfirmOrder(OrderClassBCCourseBean.CourseInfo courseInfo, String aWeek, String aDate) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_orderclass_bt_kejiandetail, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();

        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_weekDay = (TextView) view.findViewById(R.id.tv_weekDay);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
        TextView tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);

        Time = courseInfo.getTime();
        // Takes characters 10 to 15 of the time string. For a value laid out as yyyy-MM-dd
        // HH:mm:ss this is a space followed by HH:mm. The string must be at least 16 characters
        // long or substring throws.
        String choosedTime = Time.substring(10, 16);

        tv_date.setText(aDate);
        tv_weekDay.setText("(" + aWeek + ")");
        tv_time.setText(choosedTime);
        tv_name.setText(teacherName);
        tv_totalPrice.setText(totalPrice);
        // Titles over 10 characters become their first 8 characters plus an ellipsis, so 12
        // characters shrink to 9. The field itself is overwritten, so later dialogs reuse the
        // 9-character title, which no longer exceeds the limit.
        if (title.length() > 10)
            title = title.substring(0, 8) + "…";
        tv_label.setText(title);
        // Stored in the field so that the charge and booking requests following the confirm click
        // use this slot.
        courseId = courseInfo.getCourseId();

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks repeat taps while the request is in flight. The
                // dialog is dismissed on either outcome, so the button is never re-enabled.
                v.setEnabled(false);
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addBodyParameter("teacherID", "" + teacherId);
                params.addBodyParameter("courseID", "" + courseId);
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://eclass.example/lionking/app/cms/appoint/isOrderCourse", params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                L.e(responseInfo.result);
                                JSONObject obj = JSONObject.parseObject(responseInfo.result);
                                // The flow goes on to the charge only when the reply's isorder
                                // value is something other than yes. A yes reply, a null parse
                                // result or a network failure just closes the dialog with no
                                // message.
                                if (obj != null) {
                                    // 同意约课
                                    if (!obj.getString("isorder").equals("yes")) {
                                        // 扣除柠檬币接口
                                        costLionBi();
                                    }
                                }


                                // Dismissed right after costLionBi is called, without waiting for
                                // the charge reply; that reply is handled in costLionBi's own
                                // callback.
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                dialog.dismiss();
                            }
                        });


            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    // 判断是否已约节课
    private void JudgeIfOrder() {

        // 获取system的TIME zone
        TimeZone tz = TimeZone.getDefault();
        // 获取TimeZoneId
        String TimeZoneId = tz.getID();

        // 判断是否已约节课的url
        String url = "http://eclass.example/lionking/app/cms/appoint/isAppointingByTime?userId=" + userId
                + "&beginTime=" + Time + "&zone=" + TimeZoneId;
        // Spaces anywhere in the concatenated URL, such as one inside the beginTime value, become
        // %20; no other characters are encoded.
        String strNoBlank = url.replace(" ", "%20");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
        httpUtils.send(HttpRequest.HttpMethod.POST, strNoBlank, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JudgeIfOrderedBean judgeIfOrderedBean = jsonStringToModel1(responseInfo.result);
                // An appointed result shows the warning dialog and stops there. Otherwise the flow
                // goes straight to the charge in costLionBi.
                if (judgeIfOrderedBean.isAppointed()) {
                    haveOrderedThisTime();
                } else {
                    // 扣除柠檬币接口
                    costLionBi();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });


    }

    private JudgeIfOrderedBean jsonStringToModel1(String jsonString) {
        Gson gson = new Gson();
        // A TypeToken for a non-generic class yields the same Type as JudgeIfOrderedBean.class.
        // Gson returns null for an empty body.
        JudgeIfOrderedBean judgeIfOrderedBean = gson.fromJson(jsonString, new TypeToken<JudgeIfOrderedBean>() {
        }.getType());
        return judgeIfOrderedBean;
    }


    //已约节课已卖完Dialog
    private void haveOrderedThisTime() {
        // Inflated with the stored context field, which is this activity, and shown as a framework
        // AlertDialog rather than the support one used by the confirm dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_have_ordered_warn, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final android.app.AlertDialog dialog = builder.create();

        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    //扣除柠檬币
    private void costLionBi() {
        // The amount charged is the totalPrice string from the intent, sent as is. courseId must
        // already have been set by showConfirmOrder.
        String url = "http://eclass.example/lionking/app/shop/consume/consumeAccountBalance?userId=" + userId
                + "&courseId=" + courseId + "&consumeAmount=" + totalPrice + "&teacherId=" + teacherId;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CostLionBi costLionBi = jsonStringToModel2(responseInfo.result);
                String code = costLionBi.getCode();
                // Code 1000 proceeds to booking and code 1200 opens costLionBiDialog. Any other
                // code, or a network failure, ends the flow with nothing shown.
                if (code.equals("1000")) {
                    orderClass();
                } else if (code.equals("1200")) {
                    costLionBiDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private CostLionBi jsonStringToModel2(String jsonString) {
        Gson gson = new Gson();
        CostLionBi costLionBi = gson.fromJson(jsonString, new TypeToken<CostLionBi>() {
        }.getType());
        return costLionBi;
    }


    //柠檬币不足Dialog
    private void costLionBiDialog() {
        // Reuses the activity-level view field, replacing whatever it held.
        view = LayoutInflater.from(this).inflate(R.layout.dialog_lionbi_not_enough, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final android.app.AlertDialog dialog = builder.create();
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }


    //约课
    private void orderClass() {
        // Re-reads the same preference into a local variable that shadows the userId field. Both
        // come from key USERIND with default 0.
        int userId = SharedPreferenceUtil.getInt(this, "USERIND", 0);
        String url = "http://eclass.example/lionking/app/cms/appoint/insertAppointRecord?studentId=" + userId
                + "&teacherId=" + teacherId + "&courseId=" + courseId + "&coursewareId=" + coursewareId;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                YuekeBean yuekeBean = jsonStringToModel3(responseInfo.result);
                // On success the countdown dialog opens and the schedule is reloaded at once;
                // onFinish reloads it a second time when the countdown ends.
                if (yuekeBean.isSuccess()) {
                    showCountDownTimerDialog();
                    initData();
                } else {
                    // Uses the same toast text for a rejected booking and for a network failure,
                    // so the two look identical on screen.
                    Toast.makeText(OrderClassBCTeacherActivity.this, "约课失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(OrderClassBCTeacherActivity.this, "约课失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private YuekeBean jsonStringToModel3(String jsonString) {
        Gson gson = new Gson();
        YuekeBean yuekeBean = gson.fromJson(jsonString, new TypeToken<YuekeBean>() {
        }.getType());
        return yuekeBean;
    }

    // 倒计时
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计总时间
         * @param countDownInterval 倒计时时间间隔
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            final String times = sdf.format(date);
            // Integer division floors the remaining time, so 4,980 ms gives "4" and selects the
            // four-second string. Values under 1,000 give "0", which matches no case and leaves
            // the text unchanged.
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
            cancel();
            if (mDialog != null) {
                mDialog.dismiss();
                // Runs only if a countdown dialog was created. This activity is not finished here,
                // and initData then reloads its schedule.
                startActivity(new Intent(OrderClassBCTeacherActivity.this, MainActivity.class));
                initData();
            }
        }
    }

}
