/*
 * Shows a paged list of schools fetched over HTTP in a pull-to-refresh list, and opens a detail
 * screen when a school is tapped. onCreate sends the first page request, and onCreateView builds
 * the list and its adapter. Pull-down reloads page 1 and pull-up asks for the next page, both
 * through loadData. The shared curPage field is set before each request and read back in the
 * callback to decide whether to replace or append to totalList, and whether pulling up stays
 * enabled. A failed next-page load steps curPage back, so the same page is requested again.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.SchoolDetailActivity;
import com.jalmetec.lionKing.adapter.MySchoolAdapter;
import com.jalmetec.lionKing.bean.SchoolBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FragmentSchool extends Fragment {

    private MySchoolAdapter adapter;
    private PullToRefreshListView lv_f_school;
    /**
     * Rows shown by the adapter: replaced by page 1 results, extended by later pages, and indexed
     * by item clicks.
     */
    private List<SchoolBean.InfoBean> totalList = new ArrayList<>();
    /**
     * Page count reported by the last successful response; it is compared with curPage to switch
     * pull-up on or off.
     */
    private int totalPage;
    /**
     * 1-based page of the latest request. The callbacks read this field rather than the pageNo
     * argument, so it must be set before loadData is called.
     */
    private int curPage = 1;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        loadData(curPage);
    }

    /**
     * Posts a request for one page, with the page number in the query string, and updates the list
     * and pull mode when the response arrives.
     */
    private void loadData(int pageNo) {
        String url = "http://api.example/lionking/app/cms/school/allschool?pageNumber=" + pageNo;
        HttpUtils httpUtils = new HttpUtils();
        // 设置当前请求的缓存时间
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading indicator is stopped first on both success and failure, so the pull
                // gesture never stays in its loading state.
                lv_f_school.onRefreshComplete();
                SchoolBean schoolBean = jsonStringToModel(responseInfo.result);
                totalPage = schoolBean.getTotalpage();
                // Example: with totalPage 3 and curPage 3, only pull-down remains; with curPage 2,
                // pull-up stays on so page 3 can be loaded.
                if (curPage >= totalPage) {
                    lv_f_school.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    lv_f_school.setMode(PullToRefreshBase.Mode.BOTH);
                }

                // 更新页面内容
                if (curPage == 1) {
                    // Page 1 replaces the whole list, so a pull-down drops rows from earlier
                    // pages; later pages are appended in request order.
                    totalList = schoolBean.getInformation();
                } else {
                    totalList.addAll(schoolBean.getInformation());
                }
                adapter.setContent(totalList);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_f_school.onRefreshComplete();
                // 加载下一页失败：页码退回，再上拉时重新加载这一页
                if (curPage > 1) {
                    // The guard keeps curPage at 1 or above when the first page fails.
                    curPage--;
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school, container, false);

        lv_f_school = (PullToRefreshListView) view.findViewById(R.id.lv_f_school);
        // Both directions are allowed until the first response reports the page count.
        lv_f_school.setMode(PullToRefreshBase.Mode.BOTH);
        // A fresh empty list is handed to the new adapter; the success callback later passes its
        // own list through setContent.
        totalList = new ArrayList<>();
        adapter = new MySchoolAdapter(totalList, context);
        lv_f_school.setAdapter(adapter);
        lv_f_school.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the callback replace the list instead of appending to it.
                curPage = 1;
                loadData(curPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request so the callback sees the new page number;
                // onFailure undoes this.
                curPage++;
                loadData(curPage);
            }
        });

        lv_f_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SchoolDetailActivity.class);
                // The click position is one more than the index in totalList, so position 1 is the
                // first school.
                String schoolID = totalList.get(position-1).getSchoolID();
                intent.putExtra("schoolID", schoolID);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * 将json字符串 转换为对象
     */
    public static SchoolBean jsonStringToModel(String jsonString) {
        Gson gson = new Gson();
        // Parses the whole response into a SchoolBean; the TypeToken yields the same type as
        // SchoolBean.class.
        SchoolBean schoolBean = gson.fromJson(jsonString, new TypeToken<SchoolBean>() {
        }.getType());
        return schoolBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads an asset text file line by line and joins the lines with no separator, so line breaks
     * are lost; any exception yields an empty string.
     */
    public static String getFromAssets(Context context, String fileName) {
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

}
