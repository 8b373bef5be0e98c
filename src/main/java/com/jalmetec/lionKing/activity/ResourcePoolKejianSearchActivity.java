/*
 * Searches courseware by title. The search button posts the trimmed text to the search endpoint,
 * Gson parses the reply into OrderClassBCYuekeDetailBean, and its courseware list replaces result
 * and goes into a new adapter on the list. Tapping a row opens ExplorePdfActivity with that row's
 * coursewareId. Because the list shown and the list indexed are the same object, row positions
 * always match the latest reply.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.OrderClassBCCourseVarietyAdapter;
import com.jalmetec.lionKing.bean.OrderClassBCYuekeDetailBean;
import com.jalmetec.lionKing.global.Global;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源池按标题搜索课件，点击打开课件
 */
public class ResourcePoolKejianSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_search;
    private ListView lv_search_result;
    /**
     * Each reply replaces this list rather than adding to it, and row positions index into it.
     */
    private List<OrderClassBCYuekeDetailBean.CourseweaveInfo> result = new ArrayList<OrderClassBCYuekeDetailBean.CourseweaveInfo>();

    @Override
    protected int initContentView() {
        return R.layout.activity_resourcepool_search;
    }

    @Override
    protected void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        lv_search_result = (ListView) findViewById(R.id.lv_search_result);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ResourcePoolKejianSearchActivity.this, ExplorePdfActivity.class);
                // Concatenating with "" sends the id as a String extra whatever its type.
                intent.putExtra("coursewareId", "" + result.get(position).getCoursewareId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Any click other than back is handled as a search, since only back and the search button are
     * registered here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        RequestParams rp = new RequestParams();
        // Trimming means surrounding spaces do not change the query. An empty title is still sent.
        rp.addBodyParameter("title", et_search.getText().toString().trim());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.RESOURCE_POOL_KEJIAN_SEARCH, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderClassBCYuekeDetailBean bean = new Gson().fromJson(responseInfo.result, OrderClassBCYuekeDetailBean.class);
                // A null list from the reply becomes an empty one, so the adapter always gets a
                // list and earlier results are cleared.
                result = bean.getCourseweaveInfo() == null
                        ? new ArrayList<OrderClassBCYuekeDetailBean.CourseweaveInfo>() : bean.getCourseweaveInfo();
                // A fresh adapter is set for each reply because result is a new list object each
                // time.
                lv_search_result.setAdapter(new OrderClassBCCourseVarietyAdapter(ResourcePoolKejianSearchActivity.this, result));
            }

            // On failure the previous results stay on screen.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
