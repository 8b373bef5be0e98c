/*
 * Shows one chosen lesson slot (date, weekday, start time, teacher) taken from the launching
 * intent, loads that teacher's courseware titles for a category into a list, and lets the user
 * book the slot either for a picked courseware or by skipping the choice. Both confirm dialogs run
 * the same chain: the isOrderCourse check, then costLionBi to charge totalPrice, then orderClass
 * on code "1000", which inserts the appointment and opens OrderClassBTYueKeDetailActivity with
 * request code 100. coursewareId is shared state: the item click or the skip button writes it, and
 * orderClass reads it later. When the detail screen returns RESULT_OK, this screen passes
 * RESULT_OK back and closes.
 */
package com.jalmetec.lionKing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.OrderClassBTCourseLabelAdapter;
import com.jalmetec.lionKing.bean.CostLionBi;
import com.jalmetec.lionKing.bean.JudgeIfOrderedBean;
import com.jalmetec.lionKing.bean.KeJianDetailBean;
import com.jalmetec.lionKing.bean.YuekeBean;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class OrderClassBTKejianDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_returnBack;
    private TextView tv_skip;
    private ListView lv_courseLabel;
    /**
     * Backs the list adapter and holds each row's selected flag; every load callback replaces it
     * with a new list rather than clearing it, so the click handler always reads the current
     * field.
     */
    private List<KeJianDetailBean.CourseInfo> totalList = new ArrayList<>();
    private OrderClassBTCourseLabelAdapter adapter;
    private Context context;
    private TextView tv_date;
    private TextView tv_weekDay;
    private TextView tv_time;
    private TextView tv_teacherName;
    /**
     * Unlike beginTime, which is only displayed, this value is sent onward as "choosedTime" to the
     * detail screen and as the beginTime query value in JudgeIfOrder.
     */
    private String BeginTime; //开始时间
    private String teacherID; //老师id
    private int userId; //用户id
    private String courseId; //课程id
    /**
     * Root of the most recently inflated skip or low-balance dialog; each of those dialogs
     * overwrites it.
     */
    private View view;
    private String teacherName; //老师名称
    /**
     * Kept as the raw string from the intent, so it is shown in both dialogs and sent unchanged as
     * consumeAmount when charging.
     */
    private String totalPrice; //总课时费
    private float singlePrice;  //单价课时费
    private String week; //星期几
    private String date; //日期
    private String beginTime;  //显示的开始时间
    /**
     * Set to the tapped row's id by the list click or to "" by the skip button, and read only when
     * orderClass builds the appointment request.
     */
    private String coursewareId; //课件id
    private TextView tv_empty;
    /**
     * Only value 1 copies the slot details from the intent and triggers the courseware load; any
     * other value leaves these fields at their defaults.
     */
    private int type; //1,跳转到本界面的按钮类型，是根据时间段进行的购买。
    private int categoryId; //类别id
    private int teacherId; //老师Id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderclass_bt_kejiandetail);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //竖屏展示
        //从sharedpreference中获取用户id
        userId = SharedPreferenceUtil.getInt(this, "USERIND", 0);
        Intent intent = getIntent();
        // The launch type travels under the extra key "i" and defaults to 0 when absent.
        type = intent.getIntExtra("i", 0);
        switch (type) {
            case 1:
                teacherName = intent.getStringExtra("teacherName");
                totalPrice = intent.getStringExtra("totalPrice");
                singlePrice = intent.getFloatExtra("singlePrice", 0);
                week = intent.getStringExtra("week");
                date = intent.getStringExtra("date");
                beginTime = intent.getStringExtra("beginTime");
                BeginTime = intent.getStringExtra("BeginTime");
                categoryId = intent.getIntExtra("categoryId", 0);
                courseId = intent.getStringExtra("courseId");
                teacherId = intent.getIntExtra("teacherId", 0);
                break;
            default:
                break;
        }
        // Has to run after the extras are read, because it copies date, week, beginTime and
        // teacherName straight into the views.
        initView();
    }

    private void initView() {
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        lv_courseLabel = (ListView) findViewById(R.id.lv_courseLabel);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        // Once registered as the empty view, tv_empty is shown by the ListView whenever its
        // adapter is absent or empty, which is why every load outcome sets its text.
        lv_courseLabel.setEmptyView(tv_empty);

        iv_returnBack.setOnClickListener(this);
        tv_skip.setOnClickListener(this);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_weekDay = (TextView) findViewById(R.id.tv_weekDay);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_teacherName = (TextView) findViewById(R.id.tv_teacherName);
        tv_date.setText(date);
        tv_weekDay.setText("(" + week + ")");
        tv_time.setText(beginTime);
        // Only type 1 fills in the teacher name and requests the courseware list; otherwise the
        // list keeps no adapter.
        switch (type) {
            case 1:
                tv_teacherName.setText(teacherName);
                setDataFromByTimeActivity();
                break;
            default:
                break;
        }
        // Tapping a row highlights it and opens a confirm dialog for that courseware; a new dialog
        // and view are built on every tap.
        lv_courseLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置adapter中每个item的点击选中状态
                for (int i = 0; i < totalList.size(); i++) {
                    if (i == position) {
                        totalList.get(i).setSelected(true);
                    } else {
                        totalList.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                //弹出alertdialog，去确认此次交易
                View v = LayoutInflater.from(context).inflate(R.layout.dialog_orderclass_bt_kejiandetail, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final AlertDialog dialog = builder.create();
                TextView tv_date = (TextView) v.findViewById(R.id.tv_date);
                TextView tv_weekDay = (TextView) v.findViewById(R.id.tv_weekDay);
                TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
                TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                TextView tv_label = (TextView) v.findViewById(R.id.tv_label);
                TextView tv_totalPrice = (TextView) v.findViewById(R.id.tv_totalPrice);

                tv_time.setText(beginTime);
                tv_name.setText(teacherName);
                tv_date.setText(date);
                tv_weekDay.setText("(" + week + ")");
                // Long names are shortened for the dialog: anything over 10 characters keeps its
                // first 8 plus "…", so a 12-character name shows as 9 characters, while 9- or
                // 10-character names are shown whole.
                if (totalList.size() > 0 && totalList != null) {
                    String label = totalList.get(position).getCoursewareName();
                    if (label.length() > 10) {
                        label = label.substring(0, 8) + "…";
                    }
                    tv_label.setText(label);
                }
                // Captured here, before confirm is pressed, so the later orderClass call books the
                // courseware of this exact row.
                coursewareId = totalList.get(position).getCoursewareId();
                tv_totalPrice.setText(totalPrice);

                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling the button stops repeated taps from starting several
                        // check-and-charge chains while the request is pending; the dialog is
                        // dismissed in both callbacks anyway.
                        v.setEnabled(false);
                        HttpUtils httpUtils = new HttpUtils();
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("teacherID", "" + teacherId);
                        params.addBodyParameter("courseID", courseId+"");
                        // Asks the server whether this teacher and course are already ordered;
                        // charging starts only when "isorder" is anything but "yes", and with
                        // "yes" the dialog simply closes without a message.
                        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/lionking/app/cms/appoint/isOrderCourse", params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                L.e(responseInfo.result);
                                JSONObject obj = JSONObject.parseObject(responseInfo.result);
                                // A null parse result skips charging, and the dialog still closes.
                                if (obj != null) {
                                    if (!obj.getString("isorder").equals("yes")) {
                                        costLionBi();
                                    }
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Cancelling clears every selection so no row stays highlighted;
                        // coursewareId keeps the last row's id until the next tap or skip
                        // overwrites it.
                        for (int i = 0; i < totalList.size(); i++) {
                            totalList.get(i).setSelected(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                dialog.setView(v);
                dialog.show();
                // Taps outside the dialog are ignored, so it can only be closed through its
                // confirm or cancel buttons.
                dialog.setCanceledOnTouchOutside(false);//点击周围部分不能取消
            }
        });
    }

    //type为1时,也就是根据时间选择课程时
    public void setDataFromByTimeActivity() {
        // teacherId and categoryId come from the intent and fall back to 0 when missing; they
        // travel in the query string even though the request is a POST.
        String url = "http://app.example/lionking/app/cms/appoint/getCourseweaveTitleByTeacherIdAndCateId" + "?teacherId=" + teacherId + "&" + "categoryId=" + categoryId;
        HttpUtils httpUtils = new HttpUtils();
        // Sets the cache expiry of this client to 10000 for this request.
        httpUtils.configCurrentHttpCacheExpiry(10000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A reply that begins with neither "{" nor "[" is treated as having no data: the
                // list is bound to a new empty list, so the empty view shows the no-data text.
                if (!responseInfo.result.startsWith("{") && !responseInfo.result.startsWith("[")) {
                    totalList = new ArrayList<>();
                    adapter = new OrderClassBTCourseLabelAdapter(context, totalList);
                    lv_courseLabel.setAdapter(adapter);
                    String noData = getResources().getString(R.string.nodata_bytime);
                    tv_empty.setText(noData);
                } else {
                    // A JSON reply is parsed with Gson, and its courseware list becomes both the
                    // click handler's totalList and the adapter's data.
                    KeJianDetailBean kejiandetailbean = jsonStringToModel(responseInfo.result);
                    totalList = kejiandetailbean.getCourseweaveInfo();
                    adapter = new OrderClassBTCourseLabelAdapter(context, kejiandetailbean.getCourseweaveInfo());
                    lv_courseLabel.setAdapter(adapter);
                    // The no-data text is set even when a list arrives, so that an empty parsed
                    // list still shows the message through the empty view.
                    if (kejiandetailbean != null) {
                        String noData = getResources().getString(R.string.nodata_bytime);
                        tv_empty.setText(noData);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request produces the same empty state as a non-JSON reply, so the
                // screen never keeps a list from an earlier load.
                totalList = new ArrayList<>();
                adapter = new OrderClassBTCourseLabelAdapter(context, totalList);
                lv_courseLabel.setAdapter(adapter);
                String noData = getResources().getString(R.string.nodata_bytime);
                tv_empty.setText(noData);
            }
        });
    }

    /**
     * Parses the courseware list reply with Gson; the TypeToken of this non-generic class yields
     * the same type as the class itself.
     */
    private KeJianDetailBean jsonStringToModel(String jsonString) {
        Gson gson = new Gson();
        KeJianDetailBean kejiandetailbean = gson.fromJson(jsonString, new TypeToken<KeJianDetailBean>() {
        }.getType());
        return kejiandetailbean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow closes the screen without setting a result.
            case R.id.iv_returnBack:
                finish();
                break;
            // Skipping books the slot without a courseware; this dialog shows the weekday without
            // the parentheses used on the main screen and has no label row.
            case R.id.tv_skip:
                //跳过，则弹窗显示具体信息
                view = LayoutInflater.from(this).inflate(R.layout.dialog_orderclass_bt_skip, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final AlertDialog dialog = builder.create();
                TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                TextView tv_weekDay = (TextView) view.findViewById(R.id.tv_weekDay);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);

                tv_time.setText(beginTime);
                tv_name.setText(teacherName);
                tv_date.setText(date);
                tv_weekDay.setText(week);
                tv_totalPrice.setText(totalPrice);
                // Cleared so that orderClass sends an empty coursewareId, replacing any id left
                // over from an earlier row tap.
                coursewareId = "";
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same guard and chain as the row confirm: disable the button, check
                        // isOrderCourse, and charge only when "isorder" is not "yes".
                        v.setEnabled(false);
                        HttpUtils httpUtils = new HttpUtils();
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("teacherID", "" + teacherId);
                        params.addBodyParameter("courseID", courseId+"");
                        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/lionking/app/cms/appoint/isOrderCourse", params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                L.e(responseInfo.result);
                                JSONObject obj = JSONObject.parseObject(responseInfo.result);
                                if (obj != null) {
                                    if (!obj.getString("isorder").equals("yes")) {
                                        costLionBi();
                                    }
                                }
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
                dialog.setCanceledOnTouchOutside(false);//点击周围部分不能取消
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the detail screen started by orderClass; its RESULT_OK is passed on
        // so the screen that opened this one also gets RESULT_OK, while any other result leaves
        // this screen open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            //从约课详情界面返回上级界面
            setResult(RESULT_OK);
            finish();
        }
    }

    //约课操作
    private void orderClass() {
        //从sharedpreference中获取userID
        int userId = SharedPreferenceUtil.getInt(this, "USERIND", 0);
        String url = "http://app.example/lionking/app/cms/appoint/insertAppointRecord?";
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("studentId", "" + userId);
        requestParams.addBodyParameter("teacherId", "" + teacherId);
        // courseId comes from the intent and coursewareId is either the tapped row's id or ""
        // after a skip.
        requestParams.addBodyParameter("courseId", courseId);
        requestParams.addBodyParameter("coursewareId", coursewareId);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                YuekeBean yuekeBean = jsonStringToModel2(responseInfo.result);
                // On success, the returned courseRelId is converted to a string and passed to the
                // detail screen together with courseId, the raw BeginTime as "choosedTime", date
                // and week.
                if (yuekeBean.isSuccess()) {
                    int courseRelId = yuekeBean.getCourseRelId();
                    String courseRelaId = courseRelId + "";
                    Intent intent = new Intent();
                    intent.putExtra("courseRelaId", courseRelaId);
                    intent.putExtra("courseId", courseId); //课程id
                    intent.putExtra("isShowDialog", true);  //这里必定为true
                    intent.putExtra("choosedTime", BeginTime);
                    intent.putExtra("date", date);
                    intent.putExtra("week", week);
                    intent.setClass(context, OrderClassBTYueKeDetailActivity.class);
                    // The request code 100 here must match the check in onActivityResult, or the
                    // close-and-return step never fires.
                    startActivityForResult(intent, 100);
                } else {
                    // Both a reply without success and a failed request show the same short
                    // "booking failed" toast.
                    Toast.makeText(OrderClassBTKejianDetailActivity.this, "约课失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(OrderClassBTKejianDetailActivity.this, "约课失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private YuekeBean jsonStringToModel2(String jsonString) {
        Gson gson = new Gson();
        YuekeBean yuekeBean = gson.fromJson(jsonString, new TypeToken<YuekeBean>() {
        }.getType());
        return yuekeBean;
    }

    //扣除狮币
    private void costLionBi() {
        //从sharedpreference中获取userID
        int userId = SharedPreferenceUtil.getInt(this, "USERIND", 0);
        // Builds the charge request by plain concatenation: userId 7, courseId "12", totalPrice
        // "30" and teacherId 5 give "?userId=7&courseId=12&consumeAmount=30&teacherId=5".
        String url = "http://app.example/lionking/app/shop/consume/consumeAccountBalance" + "?userId=" + userId + "&courseId=" + courseId + "&consumeAmount=" + totalPrice + "&teacherId=" + teacherId;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CostLionBi costLionBi = jsonStringToModel3(responseInfo.result);
                String code = costLionBi.getCode();
                // Code "1000" means the charge went through and the booking continues in
                // orderClass; "1200" opens the low-balance dialog; any other code, and a failed
                // request, end the chain with nothing shown.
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

    private CostLionBi jsonStringToModel3(String jsonString) {
        Gson gson = new Gson();
        CostLionBi costLionBi = gson.fromJson(jsonString, new TypeToken<CostLionBi>() {
        }.getType());
        return costLionBi;
    }

    private void costLionBiDialog() {
        //Dialog 记录购买不成功情况
        view = LayoutInflater.from(this).inflate(R.layout.dialog_lionbi_not_enough, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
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

    //判断用户特定时间是否预约
    private void JudgeIfOrder() {
        TimeZone tz = TimeZone.getDefault();
        // The device's default time zone ID is sent along with BeginTime so the server can compare
        // the slot against the user's own bookings.
        String TimeZoneId = tz.getID();
        String url = "http://app.example/lionking/app/cms/appoint/isAppointingByTime" + "?userId=" + userId + "&beginTime=" + BeginTime + "&zone=" + TimeZoneId;
        // The URL is built by concatenation, so each space, for example one between the date and
        // time parts of BeginTime, is turned into %20 before sending.
        url = url.replace(" ", "%20");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JudgeIfOrderedBean judgeIfOrderedBean = jsonStringToModel1(responseInfo.result);
                // An existing booking at this time shows the warning dialog and stops; otherwise
                // the chain goes on to charge through costLionBi.
                if (judgeIfOrderedBean.isAppointed()) {
                    //已预约，弹出提示
                    haveOrderedThisTime();
                } else {
                    costLionBi();  //扣除狮币
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Parses the booked-at-this-time reply with Gson into JudgeIfOrderedBean.
     */
    private JudgeIfOrderedBean jsonStringToModel1(String jsonString) {
        Gson gson = new Gson();
        JudgeIfOrderedBean judgeIfOrderedBean = gson.fromJson(jsonString, new TypeToken<JudgeIfOrderedBean>() {
        }.getType());
        return judgeIfOrderedBean;
    }

    //某一时间已预约课程直接返回
    private void haveOrderedThisTime() {
        //Dialog 提示该时间已预约
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_have_ordered_warn, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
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
}
