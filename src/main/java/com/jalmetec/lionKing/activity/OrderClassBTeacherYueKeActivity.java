/*
 * Lets the user pick a course category, then a free teacher for a chosen start time, and opens the
 * courseware detail screen for that teacher. onCreate calls initView, whose category request runs
 * asynchronously and, on success, checks the first category and loads its teachers through
 * setData. The callback arrives later, so the Intent extras read after initView, including the
 * combined BeginTime, are already in place when setData builds its URL. Tapping a category reloads
 * the teacher list. Tapping a teacher starts OrderClassBTKejianDetailActivity with request code
 * 100, and its RESULT_OK closes this screen with RESULT_OK as well.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.OrderClassBCCourseAdapter;
import com.jalmetec.lionKing.adapter.OrderClassBTYueKeAdapter;
import com.jalmetec.lionKing.bean.OrderClassBCCategoryInfo;
import com.jalmetec.lionKing.bean.OrderClassBTTeacherBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class OrderClassBTeacherYueKeActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_returnBack; //返回按钮
    /**
     * Category rows, replaced as a whole by each successful category response; each row's checked
     * flag marks the single selected category.
     */
    private List<OrderClassBCCategoryInfo.CategoryInfo> totalList1 = new ArrayList<OrderClassBCCategoryInfo.CategoryInfo>();
    /**
     * Free teachers for the selected category. Every setData response or failure replaces this
     * list, and the teacher click handler reads it by position.
     */
    private List<OrderClassBTTeacherBean.FreeTeachers> totalList = new ArrayList<OrderClassBTTeacherBean.FreeTeachers>();
    private ListView lv_course;
    private ListView lv_courseVariety;
    private OrderClassBTYueKeAdapter yueKeAdapter;
    private OrderClassBCCourseAdapter adapter1;
    /**
     * The raw time extra; only its first ten characters are used.
     */
    private String TIME;
    private String beginTime;
    private String week;
    private String date;
    /**
     * The full start timestamp built from TIME and beginTime; it is sent to the server and
     * forwarded as the BeginTime extra. It differs from beginTime only in case.
     */
    private String BeginTime;
    private Context context;
    private TextView tv_empty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderclassbycourse);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏显示
        initView();

        Intent intent = getIntent();
        TIME = intent.getStringExtra("TIME");
        week = intent.getStringExtra("week");
        date = intent.getStringExtra("date");
        beginTime = intent.getStringExtra("beginTime");
        // TIME must be non-null with at least ten characters. For example, a beginTime of "09:30"
        // yields those ten characters, a space, then "09:30:00".
        BeginTime = TIME.substring(0, 10) + " " + beginTime + ":00";
    }

    private void initView() {
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);

        lv_course = (ListView) findViewById(R.id.lv_course);
        setCourseData();
        lv_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one row ends up checked: the tapped position gets true and every other
                // row gets false, and then the adapter redraws.
                for (int i = 0; i < totalList1.size(); i++) {
                    if (i == position) {
                        totalList1.get(i).setChecked(true);

                    } else {
                        totalList1.get(i).setChecked(false);
                    }
                }
                adapter1.notifyDataSetChanged();

                if (totalList1 != null && totalList1.size() > 0) {
                    // The tapped row's category id drives a fresh teacher query.
                    setData(totalList1.get(position).getId());
                }
            }
        });
        lv_courseVariety = (ListView) findViewById(R.id.lv_courseVariety);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        // tv_empty starts hidden. The ListView shows it only while its adapter has no rows, and
        // setData sets its text.
        lv_courseVariety.setEmptyView(tv_empty);
        lv_courseVariety.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                String teacherName = totalList.get(position).getNickname();
                float singlePrice = totalList.get(position).getSinglePrice();
                // The total is 25 times the unit price, as text; a unit price of 4 gives 100
                // before conversion.
                String totalPrice = ("" + totalList.get(position).getSinglePrice() * 25);
                String courseId = ("" + totalList.get(position).getCourseId());
                int teacherId = totalList.get(position).getTeacherId();

                intent.putExtra("courseId", courseId);//课程id
                intent.putExtra("teacherId", teacherId);//老师id
                intent.putExtra("teacherName", teacherName);//老师姓名
                intent.putExtra("singlePrice", singlePrice);//课程单价
                intent.putExtra("totalPrice", totalPrice);//课程总价
                intent.putExtra("beginTime", beginTime);//开课时间
                // Both start-time forms are passed on: beginTime is the bare time from the Intent,
                // and BeginTime is the full timestamp built in onCreate.
                intent.putExtra("BeginTime", BeginTime);//开课时间
                intent.putExtra("week", week);//星期几
                intent.putExtra("date", date);//日期
                int categoryId = totalList.get(position).getCategoryId();
                intent.putExtra("categoryId", categoryId);//课程分类id

                intent.putExtra("i", 1);//跳页面时标志；
                intent.setClass(context, OrderClassBTKejianDetailActivity.class);
                // Request code 100 ties this launch to onActivityResult below.
                startActivityForResult(intent, 100);
            }
        });
    }

    private void setCourseData() {
        String url;
        url = "http://server.example/lionking/app/cms/appoint/findCategoryInfo";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The parsed category list replaces totalList1 and gets a new adapter, so checked
                // flags from an earlier list are not carried over.
                totalList1 = jsonStringToModel1(responseInfo.result).getCategoryInfo();

                adapter1 = new OrderClassBCCourseAdapter(context, totalList1);
                lv_course.setAdapter(adapter1);

                // An empty or null list loads no teachers. Otherwise the first category is both
                // queried and marked checked.
                if (totalList1 != null && totalList1.size() > 0) {
                    setData(totalList1.get(0).getId());
                    totalList1.get(0).setChecked(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void setData(int categoryId) {
        // 获取时区名字
        TimeZone tz = TimeZone.getDefault();
        // The device's default time zone ID is sent as the zone parameter alongside BeginTime.
        String TimeZoneId = tz.getID();
        String url;
        url = "http://server.example/lionking/app/cms/appoint/getFreeTeachers?beginTime=" + BeginTime + "&categoryId=" + categoryId + "&zone=" + TimeZoneId;
        // Only spaces are encoded, which turns the space inside BeginTime into %20; all other
        // characters are sent as they are.
        url = url.replace(" ", "%20");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("yyoumian", responseInfo.result);
                // A body that starts with { or [ is parsed as JSON; anything else is treated as no
                // teachers and shows the no-data text.
                if (responseInfo.result.startsWith("{") || responseInfo.result.startsWith("[")) {
                    totalList = jsonStringToModel2(responseInfo.result).getFreeTeachers();
                    yueKeAdapter = new OrderClassBTYueKeAdapter(context, totalList);
                    lv_courseVariety.setAdapter(yueKeAdapter);
                    // An empty parsed list keeps the new empty adapter, so the empty view appears
                    // with the no-data message.
                    if (totalList.size() == 0) {
                        tv_empty.setText(getString(R.string.nodata_bytime));
                    }
                } else {
                    totalList = new ArrayList<>();
                    yueKeAdapter = new OrderClassBTYueKeAdapter(context, totalList);
                    lv_courseVariety.setAdapter(yueKeAdapter);
                    tv_empty.setText(getString(R.string.nodata_bytime));
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the list is cleared and the empty view's text is blanked, so no
                // earlier teachers or message remain.
                totalList = new ArrayList<>();
                yueKeAdapter = new OrderClassBTYueKeAdapter(context, totalList);
                lv_courseVariety.setAdapter(yueKeAdapter);
                tv_empty.setText("");
            }
        });
    }

    private OrderClassBCCategoryInfo jsonStringToModel1(String jsonString) {
        Gson gson = new Gson();
        OrderClassBCCategoryInfo orderClassBCCategoryInfo = gson.fromJson(jsonString, new TypeToken<OrderClassBCCategoryInfo>() {
        }.getType());
        return orderClassBCCategoryInfo;
    }

    private OrderClassBTTeacherBean jsonStringToModel2(String jsonString) {
        Gson gson = new Gson();
        OrderClassBTTeacherBean orderClassBTTeacherBean = gson.fromJson(jsonString, new TypeToken<OrderClassBTTeacherBean>() {
        }.getType());
        return orderClassBTTeacherBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnBack:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen returns RESULT_OK for request 100, this screen passes RESULT_OK
        // on and closes.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reads a text asset line by line and joins the lines with nothing between them. Any exception
     * is printed, and an empty string is returned.
     */
    public static String getFromAssets(Context context, String filename) {
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(filename));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
