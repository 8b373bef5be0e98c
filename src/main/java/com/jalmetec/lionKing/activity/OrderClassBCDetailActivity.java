/*
 * Shows one big-class course, with image, title and description taken from intent extras, and
 * lists the teachers for its category. The list is fetched by POST and shown through
 * OrderClassBCTeaherAdapter. Tapping a teacher opens OrderClassBCTeacherActivity with the ids,
 * title, teacher name and a computed total price. totalList is shared between the network
 * callback, which replaces it, and the item-click listener, which reads it by position.
 * getFromAssets is a separate static helper that reads an asset text file into one string.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.jalmetec.lionKing.adapter.OrderClassBCTeaherAdapter;
import com.jalmetec.lionKing.bean.OrderClassBCYuekeTeacherBean;
import com.jalmetec.lionKing.utils.L;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件描述:大班讲堂选择老师界面
 */

public class OrderClassBCDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_picture;
    private TextView tv_courseName;
    private TextView tv_detail;
    private ListView lv_teacher;
    private ImageView iv_returnBack;
    private OrderClassBCTeaherAdapter adapter;
    //老师信息合集
    private List<OrderClassBCYuekeTeacherBean.TeacherInfo> totalList = new ArrayList<>();
    //暂无数据
    private TextView tv_empty;
    private Context context;
    /**
     * Both ids default to 0 when the extra is missing, and are passed on unchanged.
     */
    private int categaryId;
    private int coursewareId;
    private String title;
    private String description;
    private String imgPath;
    private String resource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderclassbbcdetail);
        // Kept so Glide, the adapter and new intents can use the activity from inside callbacks.
        context = this;
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        imgPath = intent.getStringExtra("imgPath");
        resource = intent.getStringExtra("resource");
        title = intent.getStringExtra("title");
        description = intent.getStringExtra("description");
        coursewareId = intent.getIntExtra("coursewareId", 0);
        categaryId = intent.getIntExtra("categaryId", 0);
        initView();
    }

    private void initView() {
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        tv_courseName = (TextView) findViewById(R.id.tv_courseName);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        // A remote image is used only when resource is empty and imgPath is not. imgPath is
        // comma-separated and only its first entry is loaded, so "a.jpg,b.jpg" loads "a.jpg";
        // otherwise the pdf drawable is shown.
        if (TextUtils.isEmpty(resource) && !TextUtils.isEmpty(imgPath)) {
            String[] imgUrl = imgPath.split(",");
            List<String> url = Arrays.asList(imgUrl);
            // 图片交给Glide框架处理
            Glide.with(context).load(url.get(0)).placeholder(R.drawable.pdf).into(iv_picture);
        } else {
            Glide.with(context).load(R.drawable.pdf).into(iv_picture);
        }
        tv_courseName.setText(title);
        tv_detail.setText(description);
        lv_teacher = (ListView) findViewById(R.id.lv_teacher);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // Hidden at first; as the list's empty view it appears whenever the adapter has no rows.
        tv_empty.setVisibility(View.GONE);
        lv_teacher.setEmptyView(tv_empty);
        // categaryId is appended as a query parameter even though the request method is POST.
        String url = "http://eclass.example/lionking/app/cms/appoint/getTeacherinfoBycategaryId?categaryId="
                + categaryId;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is parsed only if it starts with "{" or "["; any other text is treated
                // like an empty result with blank empty-view text.
                if (responseInfo.result.startsWith("{") || responseInfo.result.startsWith("[")) {
                    L.e(responseInfo.result);
                    totalList = jsonStringToModel(responseInfo.result).getTeacherInfo();
                    adapter = new OrderClassBCTeaherAdapter(context, totalList);
                    lv_teacher.setAdapter(adapter);
                    // A valid reply with no teachers shows the no-data message in the empty view.
                    if (totalList.size() == 0) {
                        tv_empty.setText(getString(R.string.nodata_bytime));
                    }
                } else {
                    totalList = new ArrayList<>();
                    adapter = new OrderClassBCTeaherAdapter(context, totalList);
                    lv_teacher.setAdapter(adapter);
                    tv_empty.setText("");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the list becomes empty, just as with a non-JSON body.
                totalList = new ArrayList<>();
                adapter = new OrderClassBCTeaherAdapter(context, totalList);
                lv_teacher.setAdapter(adapter);
                tv_empty.setText("");
            }
        });
        // Registered right away, before any response, and reads the teacher from totalList by the
        // clicked row's position.
        lv_teacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent intent = new Intent();
                int teacherId = totalList.get(position).getTeacherId();
                intent.putExtra("categaryId", categaryId);
                intent.putExtra("teacherId", teacherId);
                intent.putExtra("coursewareId", coursewareId);
                String teacherName = totalList.get(position).getNickname();
                float singlePrice = totalList.get(position).getSinglePrice();
                // The total is 25 times the single price, as a string: a single price of 40.0f
                // gives "1000.0".
                String totalPrice = 25 * singlePrice + "";
                intent.putExtra("totalPrice", totalPrice);
                intent.putExtra("title", title);
                intent.putExtra("teacherName", teacherName);
                intent.setClass(context, OrderClassBCTeacherActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnBack:
                finish();
                break;
            default:
                break;
        }
    }

    //将jsonString转换为model模型
    private OrderClassBCYuekeTeacherBean jsonStringToModel(String jsonString) {
        Gson gson = new Gson();
        // The TypeToken supplies the full target type; for this non-generic bean it matches
        // passing the class itself.
        OrderClassBCYuekeTeacherBean orderClassBCYuekeTeacherBean = gson.fromJson(jsonString, new TypeToken<OrderClassBCYuekeTeacherBean>() {
        }.getType());
        return orderClassBCYuekeTeacherBean;
    }

    //获取asset目录下指定文件内容
    public static String getFromAssets(Context context, String fileName) {
        // Reads the named asset line by line and joins lines with no separator, so "a" and "b"
        // become "ab". Any exception returns "".
        String s = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
                s = Result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }
}
