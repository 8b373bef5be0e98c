/*
 * Shows a two-pane course resource browser. The left list holds categories fetched once when the
 * screen opens, and the right list holds the coursewares of the selected category. After the
 * category reply, the first category is checked and its coursewares are loaded. Tapping a category
 * marks it as the only checked item, refreshes the left adapter and calls setData to fetch and
 * rebind the right list. Tapping a courseware opens ExplorePdfActivity with its id, and the search
 * text opens ResourcePoolKejianSearchActivity.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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
import com.jalmetec.lionKing.adapter.OrderClassBCCourseVarietyAdapter;
import com.jalmetec.lionKing.bean.OrderClassBCCategoryInfo;
import com.jalmetec.lionKing.bean.OrderClassBCYuekeDetailBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResourcePoolActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView lv_course;
    /**
     * Starts as an empty list, so size checks and the item-click loop work before the first reply.
     * The success callback replaces it.
     */
    private List<OrderClassBCCategoryInfo.CategoryInfo> totalList1 = new ArrayList<OrderClassBCCategoryInfo.CategoryInfo>();
    private OrderClassBCCourseAdapter adapter1;
    private Context context;
    private ListView lv_courseVariety;
    /**
     * Replaced on every setData reply together with a new adapter. The right list's click handler
     * indexes into it, so its positions match the bound adapter's rows.
     */
    private List<OrderClassBCYuekeDetailBean.CourseweaveInfo> totalList2 = new ArrayList<OrderClassBCYuekeDetailBean.CourseweaveInfo>();
    private OrderClassBCCourseVarietyAdapter adapter2;
    private TextView tv_resourcePoolSearch;
    private ImageView iv_returnBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resourcepool);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
    }

    private void initView() {
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);
        tv_resourcePoolSearch = (TextView) findViewById(R.id.tv_resourcePoolSearch);
        tv_resourcePoolSearch.setOnClickListener(this);

        //-----------------------左加载------------------------------
        lv_course = (ListView) findViewById(R.id.lv_course);
        String url = "http://courses.example/lionking/app/cms/appoint/findCategoryInfo";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        // The request has no body parameters. onFailure does nothing, so on a network error the
        // left list simply stays empty.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //------gson解析-------
                totalList1 = (jsonStringToModel1(responseInfo.result)).getCategoryInfo();
                // Gson leaves the field null when the JSON lacks it. An empty list is substituted
                // so the adapter and the size check never see null.
                if (totalList1 == null) {
                    totalList1 = new ArrayList<OrderClassBCCategoryInfo.CategoryInfo>();
                }
                //---绑定适配器---
                adapter1 = new OrderClassBCCourseAdapter(context, totalList1);
                lv_course.setAdapter(adapter1);
                if (totalList1.size() > 0 && totalList1 != null) {
                    // Loads the first category's coursewares automatically and marks it checked,
                    // so the two panes start in step.
                    setData(totalList1.get(0).getId());
                    totalList1.get(0).setChecked(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
        if (totalList1.size() > 0 && totalList1 != null) {
            setData(totalList1.get(0).getId());
        }
        lv_courseVariety = (ListView) findViewById(R.id.lv_courseVariety);
        lv_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one item ends up checked. Tapping position 2 of 4 leaves the flags as
                // false, false, true, false before the adapter redraws.
                for(int i=0; i<totalList1.size(); i++){
                    if(i == position){
                        totalList1.get(i).setChecked(true);
                    } else {
                        totalList1.get(i).setChecked(false);
                    }
                }
                adapter1.notifyDataSetChanged();
                setData(totalList1.get(position).getId());
            }
        });

        //-----------------------右加载------------------------------
        lv_courseVariety = (ListView) findViewById(R.id.lv_courseVariety);
        lv_courseVariety.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ResourcePoolActivity.this, ExplorePdfActivity.class);
                // The courseware id is passed as a string extra, built by concatenating it with an
                // empty string.
                intent.putExtra("coursewareId", "" + totalList2.get(position).getCoursewareId());
                startActivity(intent);
            }
        });
    }

    private void setData(int categaryId) {
        // The category id goes into the URL as a categaryId query parameter, even though the
        // request is a POST with no body. An id of 7 ends the URL with categaryId=7.
        String url = "http://courses.example/lionking/app/cms/appoint/getCourseweaveByCategaryId?categaryId=" + categaryId;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //------gson解析-------
                totalList2 = (jsonStringToModel2(responseInfo.result)).getCourseweaveInfo();
                //---绑定适配器---

                adapter2 = new OrderClassBCCourseVarietyAdapter(context, totalList2);
                lv_courseVariety.setAdapter(adapter2);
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
                finish();
                break;
            case R.id.tv_resourcePoolSearch:
                Intent intent = new Intent();
                intent.setClass(context, ResourcePoolKejianSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    private OrderClassBCCategoryInfo jsonStringToModel1(String jsonString) {
        // Parses the reply with Gson through a TypeToken for OrderClassBCCategoryInfo.
        // jsonStringToModel2 does the same for OrderClassBCYuekeDetailBean.
        Gson gson = new Gson();
        OrderClassBCCategoryInfo orderClassBCCategoryInfo = gson.fromJson(jsonString, new TypeToken<OrderClassBCCategoryInfo>() {
        }.getType());
        return orderClassBCCategoryInfo;
    }

    private OrderClassBCYuekeDetailBean jsonStringToModel2(String jsonString) {
        Gson gson = new Gson();
        OrderClassBCYuekeDetailBean orderClassBCYuekeDetailBean = gson.fromJson(jsonString, new TypeToken<OrderClassBCYuekeDetailBean>() {
        }.getType());
        return orderClassBCYuekeDetailBean;
    }

    public static String getFromAssets(Context context, String fileName) {
        // Reads an asset file line by line and joins the lines with no separator, so a file with
        // lines a and b yields ab. Any exception, including a missing file, is printed and makes
        // the result an empty string.
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
            Result = "";
        }
        return Result;
    }
}
