/*
 * Shows the signed-in student's course list in a pull-to-refresh list, 30 courses per page. The
 * view, list and adapter are built only on the first onCreateView, and that view is returned again
 * on every later call. Pull-down restarts at page 1, pull-up asks for the next page, and a single
 * shared callback appends each reply to courseList and sets the pull mode from curPageNum and the
 * page total. Tapping the add icon sets addClicked, and onStart then reloads from page 1 once the
 * user returns.
 */
package com.jalmetec.lionKing.fragment.TX;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.AllMingShiActivity;
import com.jalmetec.lionKing.adapter.MinShiAdapter;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.bean.MinShiBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 圈子首页 名师讲堂 页面
 */
public class TX_MingShiFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private PullToRefreshListView pullListView;
    private TextView noData;
    private ImageView addNew;

    private MinShiAdapter minShiAdapter;
    private List<MinShiBean.CourseInfo> courseList;
    /**
     * After the first onCreateView the same rootView is returned, so the list, adapter and loaded
     * pages survive the view being recreated and no new request is made.
     */
    private boolean isFirst = true;
    /**
     * The page last asked for; the callback reads it after the reply, and failures step it back by
     * one when it is above 1.
     */
    private int curPageNum = 1;
    private int totalPageNum;
    // 记录是否点击添加
    private boolean addClicked = false;

    // 第一次或创建View才出初始化
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isFirst) {
            isFirst = false;
            rootView = inflater.inflate(R.layout.fragment_ming_shi, container, false);
            init();
            initView();
            getData(1);
        }
        return rootView;
    }

    // 监听返回，如果添加了新的内容则进行刷新
    @Override
    public void onStart() {
        super.onStart();
        if (addClicked) {
            // courseList is the adapter's own list, so it is emptied in place before page 1 is
            // fetched again.
            courseList.clear();
            addClicked = false;
            curPageNum = 1;
            getData(curPageNum);
        }
    }

    private void init() {
        courseList = new ArrayList<>();
        minShiAdapter = new MinShiAdapter(getActivity(), courseList);
    }

    private void initView() {
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_tx_ming_shi_jiang_tang);
        noData = (TextView) rootView.findViewById(R.id.tv_no_data);
        addNew = (ImageView) rootView.findViewById(R.id.iv_add_new_msjt);
        addNew.setOnClickListener(this);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPageNum = 1;
                courseList.clear();
                // Telling the adapter straight after clearing removes the old rows before the new
                // page arrives.
                minShiAdapter.notifyDataSetChanged();
                getData(curPageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                curPageNum++;
                // The counter is raised first because the shared callback reads it to know which
                // page answered.
                getData(curPageNum);

            }
        });
        pullListView.setAdapter(minShiAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_new_msjt:
                // 点击添加新的名师讲堂
                addClicked = true;
                Intent intent = new Intent(getActivity(), AllMingShiActivity.class);
                // The same picker screen is opened with type 2 from the joined-groups fragment;
                // this one passes 1.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取已经参与 的名师课程列表
     */
    private void getData(int pageNo) {
        RequestParams params = new RequestParams();
        // This endpoint takes studentId and pageNo, where the joined-groups request uses userId
        // and pageNumber.
        params.addBodyParameter("studentId", LionKingApplication.getUserId_2() + "");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", 30 + "");
        // The device time zone ID, such as "Asia/Shanghai", is sent with each request.
        params.addBodyParameter("zone", TimeZone.getDefault().getID());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://lessons.example/lionking/app/cms/famousteacher/studentFindCourseList", params,
                requestCallBack);
    }

    /**
     * One callback serves every request and keeps no page number, so its handling depends on
     * curPageNum when the reply arrives.
     */
    private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // The whole raw response body is written to the log on every success.
            Log.i("名师讲堂数据", responseInfo.result);
            // The spinner stops before parsing, so a body that parses to null still ends the
            // refresh and changes nothing else.
            pullListView.onRefreshComplete();
            MinShiBean minShiBean = JSON.parseObject(responseInfo.result, MinShiBean.class);
            if (minShiBean != null) {
                // Success is the string "yes" rather than a boolean, and any other value takes the
                // failure branch.
                if (minShiBean.getSuccess().equals("yes")) {
                    courseList.addAll(minShiBean.getInfomation());
                    minShiAdapter.notifyDataSetChanged();
                    if (curPageNum == 1) {
                        // Only the reply to page 1 sets the page total that later pages are
                        // checked against.
                        totalPageNum = minShiBean.getTotalPages();
                    }
                    // For a total of 4 pages, pages 1 to 3 keep both pulls on, and page 4 leaves
                    // only pull-down, so no page past the last is requested.
                    if (curPageNum >= totalPageNum) {
                        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // The no-data text is removed from layout with GONE once any course is shown.
                    if (courseList.size() > 0) {
                        noData.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A server-side failure shows the same message as a network failure, and the
                    // page that failed is asked for again by the next pull-up.
                    if (curPageNum > 1) {
                        curPageNum--;
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.tip_get_list_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            e.printStackTrace();
            pullListView.onRefreshComplete();
            // A failed pull-up steps the page back so the next pull-up asks for the same page;
            // page 1 is never stepped back.
            if (curPageNum > 1) {
                curPageNum--;
            }
            // The toast is skipped when the fragment is detached, since there is then no Activity
            // to give the string or context.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.tip_get_list_fail), Toast.LENGTH_SHORT).show();
            }
        }
    };


}
