/*
 * Paged list of every match in one search category, chosen by the "type" extra: 0 posts to the
 * all-teacher endpoint, 1 to the label one and 2 to the course one, each with the search text, the
 * country and a page number. onCreate loads page 1. Pulling down reloads page 1 and pulling up
 * asks for the next page, both through loadNetWorkData, whose callback replaces or extends the
 * adapter content and ends the refresh animation. Tapping a row opens TeacherHomeActivity with
 * that teacher's id.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.SearchWholeAdapter;
import com.jalmetec.lionKing.bean.SearchBean;

public class SearchWholeActivity extends AppCompatActivity implements View.OnClickListener {

    private PullToRefreshListView listView_whole;

    private ImageView iv_returnBack;
    private EditText et_search;
    private SearchWholeAdapter searchAdapter;
    private SearchBean searchBean = new SearchBean();
    private Context mContext;
    private int type;
    private ImageView iv_delete;
    private String search = null;
    private String country;
    /**
     * Page to ask for next, starting at 1. Only the refresh listener changes it, and it is passed
     * to loadNetWorkData rather than read there.
     */
    private int curPage = 1;
    /**
     * Endpoint picked in loadNetWorkData from type. It is kept between calls, so a type other than
     * 0, 1 or 2 leaves it as it was, which is null on the first call.
     */
    private String url;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchwhole);
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Type defaults to 0, the teacher endpoint, when the extra is missing.
        type = getIntent().getIntExtra("type", 0);
        search = getIntent().getStringExtra("search");
        country = getIntent().getStringExtra("country");
        initView();
        loadNetWorkData(curPage);
    }

    private void loadNetWorkData(int curPage) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", search);
        requestParams.addBodyParameter("country", country);
        // The page number is sent as a decimal string, for example "2" after the first pull-up.
        requestParams.addBodyParameter("pageNumber",""+curPage);
        if (type == 0) {
            url = "http://app-server.example/lionking/app/allteacher?";
        }
        if (type == 1) {
            url = "http://app-server.example/lionking/app/labelteacher?";
        }
        if (type == 2) {
            url = "http://app-server.example/lionking/app/courseteacher?";
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                url,
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The refresh indicator is stopped before parsing, in both callbacks, so
                        // it ends whether or not the body yields a page.
                        listView_whole.onRefreshComplete();
                        // curPage inside this callback is the method's parameter, the page this
                        // request asked for, so a later change to the field does not affect
                        // whether this response replaces or appends.
                        SearchBean page = jsonStringToModel(responseInfo.result);
                        if (page != null) {
                            // Page 1 replaces the adapter content and later pages are appended.
                            // searchBean stays the adapter's content, every page the list shows.
                            if(curPage ==1) {
                                searchAdapter.setContent(searchBean = page, type);
                            }else{
                                searchAdapter.addContent(page, type);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        listView_whole.onRefreshComplete();
                    }
                });
    }

    private void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setText(search);
        et_search.setSelection(search.length());//将光标移至尾部
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);
        listView_whole = (PullToRefreshListView) findViewById(R.id.listView_whole);
        // BOTH enables pull-down and pull-up, which drive the two callbacks below.
        listView_whole.setMode(PullToRefreshBase.Mode.BOTH);
        listView_whole.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from page 1, whose response replaces the list content.
                curPage = 1;
                loadNetWorkData(curPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage ++;
                loadNetWorkData(curPage);
            }
        });
        // The adapter starts on an empty SearchBean, so the list shows no rows until page 1
        // arrives.
        searchBean = new SearchBean();
        searchAdapter = new SearchWholeAdapter(this, searchBean, type);
        listView_whole.setAdapter(searchAdapter);
        listView_whole.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list used is the first non-empty one in the order teacher, label, course,
                // not the one named by type. Positions count one row ahead of the data, so a tap
                // at position 1 reads index 0.
                if (searchBean.getTeacherList().size() > 0) {
                    Intent intent = new Intent();
                    String ID = "" + searchBean.getTeacherList().get(position - 1).getId();
                    intent.putExtra("teacherId", ID);
                    intent.setClass(mContext, TeacherHomeActivity.class);
                    startActivity(intent);
                } else if (searchBean.getLabelTeacherList().size() > 0) {
                    Intent intent = new Intent();
                    String ID = "" + searchBean.getLabelTeacherList().get(position - 1).getId();
                    intent.putExtra("teacherId", ID);
                    intent.setClass(mContext, TeacherHomeActivity.class);
                    startActivity(intent);
                } else if (searchBean.getCourseTeacherList().size() > 0) {
                    Intent intent = new Intent();
                    String ID = "" + searchBean.getCourseTeacherList().get(position - 1).getId();
                    intent.putExtra("teacherId", ID);
                    intent.setClass(mContext, TeacherHomeActivity.class);
                    startActivity(intent);
                }
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only clears the box; no request follows, as this screen has no text watcher and
                // its data was loaded from the search extra.
                et_search.setText("");
            }

        });
    }

    private SearchBean jsonStringToModel(String jsonString) {
        Gson gson = new Gson();
        SearchBean searchBean = gson.fromJson(jsonString, new TypeToken<SearchBean>() {
        }.getType());
        return searchBean;
    }

    @Override
    public void onClick(View v) {

        // Only the back icon is routed here; the delete icon has its own listener.
        switch (v.getId()) {
            case R.id.iv_returnBack:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
