/*
 * Shows the groups the signed-in user has joined in a pull-to-refresh list, fetched from the
 * server 30 at a time. onCreateView builds a new empty list and adapter, wires the list, and asks
 * for page 1. Pull-down clears the list and starts again at page 1, and pull-up moves to the next
 * page. Every request shares one callback, which appends to jtList and reads curPageNum to set the
 * page total and decide whether pull-up stays on. Tapping the add icon sets isAdd, so onStart
 * reloads from page 1 when the user comes back from the picker screen.
 */
package com.jalmetec.lionKing.fragment.TX;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.jalmetec.lionKing.adapter.JoinedDJTAdapter;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.bean.JoineDJTInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 圈子首页 大讲堂页面
 */
public class TX_DaJiangTangFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private PullToRefreshListView pullListView;
    private TextView noData;
    private ImageView addNew;

    /**
     * The page last asked for; the shared callback reads it only when the reply arrives, so it
     * must be set before getData and is stepped back when a request fails.
     */
    private int curPageNum = 1;
    /**
     * Set only from the reply to page 1; later pages are compared against it.
     */
    private int totalPageNum;

    private JoinedDJTAdapter djtAdapter;
    /**
     * The adapter holds this same list instance, so it is cleared and filled in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<JoineDJTInfo.JTInfo> jtList;

    private boolean isAdd = false;// 监听是否有点击添加的按钮

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_da_jiang_tang, container, false);

        init();
        initView();
        // init() runs first, so each new view gets a fresh empty list, adapter and page number before
        // page 1 is requested.
        getData(1);
        return rootView;
    }

    private void init() {
        curPageNum = 1;
        jtList = new ArrayList<>();
        djtAdapter = new JoinedDJTAdapter(getActivity(), jtList);
    }

    private void initView() {
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_tx_ming_shi_jiang_tang);
        noData = (TextView) rootView.findViewById(R.id.tv_no_data);
        addNew = (ImageView) rootView.findViewById(R.id.iv_add_new_djt);
        addNew.setOnClickListener(this);
        pullListView.setAdapter(djtAdapter);
        // 监听刷新动画
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                curPageNum = 1;
                // The list is emptied and the adapter told at once, so old rows vanish before the
                // new page arrives.
                jtList.clear();
                djtAdapter.notifyDataSetChanged();
                getData(curPageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                curPageNum++;
                // The counter is raised before the request so the callback knows which page
                // answered; for example, going from page 2 to 3, a failure brings it back to 2.
                getData(curPageNum);
            }
        });
    }

    // 监听返回，如果添加了新的内容则进行刷新
    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs on the first showing, when isAdd is still false, so the load started
        // in onCreateView is not doubled.
        if (isAdd){
            isAdd = false;
            curPageNum = 1;
            jtList.clear();
            getData(curPageNum);
        }
    }

    /**
     * 获取已加入的大讲堂列表
     */
    private void getData(int pageNo) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", LionKingApplication.getUserId_2() + "");
        params.addBodyParameter("pageNumber", pageNo + "");
        params.addBodyParameter("pageSize", 30 + "");
        // The device time zone ID, such as "Asia/Shanghai", goes with every request.
        params.addBodyParameter("zone", TimeZone.getDefault().getID());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://lessons.example/lionking/app/cms/circle/findMyJoinedGroups", params, requestCallBack);
    }

    /**
     * One callback serves every page request and keeps no page number of its own, so it relies on
     * curPageNum at the moment the reply comes back.
     */
    private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // The refresh spinner is stopped before parsing, so it stops even when the body parses
            // to null and nothing else happens.
            pullListView.onRefreshComplete();
            JoineDJTInfo djtInfo = JSON.parseObject(responseInfo.result, JoineDJTInfo.class);
            if (djtInfo != null) {
                if (djtInfo.isSuccess()) {
                    jtList.addAll(djtInfo.getContentList());
                    djtAdapter.notifyDataSetChanged();
                    if (curPageNum == 1) {
                        totalPageNum = djtInfo.getPageInfo().getTotalPages();
                    }
                    // With a total of 3 pages, pages 1 and 2 leave both pulls on, while page 3
                    // allows only pull-down, so no request is made past the last page.
                    if (curPageNum >= totalPageNum) {
                        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    if (jtList.size() > 0){
                        noData.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The page that failed is asked for again by the next pull-up.
                    if (curPageNum > 1) {
                        curPageNum--;
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getString(R.string.tip_server_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            pullListView.onRefreshComplete();
            // Page 1 is never stepped back, so a failed first load still leaves the next pull-up
            // asking for page 2.
            if (curPageNum > 1) {
                curPageNum--;
            }
            // The toast is skipped once the fragment is detached, since there is no Activity to
            // supply a context.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.tip_get_list_fail), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_new_djt:
                // 点击添加新的大讲堂,标记点击结果
                isAdd = true;
                Intent intent = new Intent(getActivity(), AllMingShiActivity.class);
                // The same picker screen is opened with type 1 from the famous-teacher fragment;
                // this one passes 2.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }
}
