/*
 * Lists courses requested with status 2 for the current user in a pull-to-refresh list that pages
 * ten rows at a time, and shows a no-data panel when the server returns none. initView registers
 * the pull listeners, reads the user ID and sends the first request; its callback builds the
 * adapter through setData. Pull-down and pull-up then reuse that list and adapter, clearing or
 * appending before notifying it. The page field is shared by all three request paths. Every
 * callback first checks isAdded, so a response that arrives after the fragment is detached is
 * dropped.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.CoursewareDetailsActivity;
import com.jalmetec.lionKing.adapter.CommonAdapter;
import com.jalmetec.lionKing.adapter.ViewHolder;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.bean.AlreadyClassBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.PicassoUtils;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastSingle;
import com.jalmetec.lionKing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 未上课
 */

public class NotClassFragment extends WuBaseFragment {
    /**
     * Created by setData, replaced on every first-load response, and notified in place by the pull
     * callbacks.
     */
    CommonAdapter adapter;
    PullToRefreshListView notclassList;
    int ID;
    /**
     * 1-based page of the last request; pull-up raises it before sending and lowers it again on
     * failure.
     */
    int page;
    /**
     * Backing list of the adapter. The pull callbacks change it in place, so it must be the same
     * instance that setData handed to the adapter.
     */
    private List<AlreadyClassBean.ListBean> list;
    /**
     * Filled by ButterKnife.bind in onCreateView and cleared in onDestroyView.
     */
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.nodata)
    RelativeLayout nodata;

    @Override
    protected View setView(LayoutInflater inflater) {
        // The inflated layout is stored in the inherited view field, which initView reads to find
        // the list.
        view = inflater.inflate(R.layout.fragment_notclass, null);
        return view;
    }

    @Override
    protected void initView() {
        notclassList = (PullToRefreshListView) view.findViewById(R.id.notclass_list);
        notclassList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Needs list and adapter from the first load's setData. The list is emptied and
                // the adapter notified before the request, so the old rows disappear even if the
                // request fails.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                RequestParams rq = new RequestParams();
                rq.addBodyParameter("pageNumber", "" + page);
                // Status 2 is sent by every request in this class and is also passed to the detail
                // screen on click.
                rq.addBodyParameter("status", "2");
                rq.addBodyParameter("userid", "" + ID);
                HttpUtils http = new HttpUtils();
                // 设置当前请求的缓存时间
                http.configCurrentHttpCacheExpiry(10 * 1000);
                http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/course/coursebegin?", rq, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Responses can arrive after the fragment is detached; returning early
                        // avoids touching its views and getResources at that point.
                        if (!isAdded()) {
                            return;
                        }
                        L.e("课程数据:" + responseInfo.result);
                        JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
                        // Only a missing, null or exactly "[]" list field counts as no data.
                        if (jsonObject != null && jsonObject.getString("list") != null && !jsonObject.getString("list").equals("[]")) {
                            nodata.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            AlreadyClassBean result = gson.fromJson(responseInfo.result, AlreadyClassBean.class);
                            //初始化数据
                            list.addAll(result.getList());
                            //刷新数据
                            adapter.notifyDataSetChanged();
                            notclassList.onRefreshComplete();
                            // Fewer than 10 rows is taken as the last page. For example, 7 rows
                            // turns pull-up off, while exactly 10 keeps it on.
                            if (result.getList().size() < 10) {
                                notclassList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                notclassList.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            // The list was already cleared, so an empty first page shows the
                            // no-data panel.
                            nodata.setVisibility(View.VISIBLE);
                            notclassList.onRefreshComplete();
                            notclassList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (!isAdded()) {
                            return;
                        }
                        L.e("我的未上课请求失败" + s + "++++:" + e);
                        // After a failed pull-down the list stays empty, because it was cleared
                        // before the request.
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        notclassList.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before sending so the request asks for the next page.
                page++;
                RequestParams rq = new RequestParams();
                rq.addBodyParameter("pageNumber", "" + page);
                rq.addBodyParameter("status", "2");
                rq.addBodyParameter("userid", "" + ID);
                HttpUtils http = new HttpUtils();
                // 设置当前请求的缓存时间
                http.configCurrentHttpCacheExpiry(10 * 1000);
                http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/course/coursebegin?", rq, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (!isAdded()) {
                            return;
                        }
                        L.e("课程数据:" + responseInfo.result);
                        JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
                        if (jsonObject != null && jsonObject.getString("list") != null && !jsonObject.getString("list").equals("[]")) {
                            nodata.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            AlreadyClassBean result = gson.fromJson(responseInfo.result, AlreadyClassBean.class);
                            //初始化数据
                            list.addAll(result.getList());
                            if (result.getList().size() < 10) {
                                notclassList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                notclassList.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            //刷新数据
                            adapter.notifyDataSetChanged();
                            notclassList.onRefreshComplete();
                        } else {
                            // An empty next page means the end was reached. A toast is shown, the
                            // no-data panel is left alone, pull-up is turned off, and page keeps
                            // the empty page's number until the next pull-down resets it.
                            ToastSingle.showToast(LionKingApplication.getMainContext(), "- 没有更多了 -");
                            notclassList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            notclassList.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (!isAdded()) {
                            return;
                        }
                        L.e("我的未上课请求失败" + s + "++++:" + e);
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        // Stepping page back lets the next pull-up ask for the same page again.
                        page--;
                        notclassList.onRefreshComplete();
                    }
                });
            }
        });

        // The user ID is read once, before the first request, and reused by every pull as the
        // userid parameter.
        ID = SharedPreferenceUtil.getInt(ct, "USERIND", -1);
        //刷新
        page = 1;
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("pageNumber", "" + page);
        rq.addBodyParameter("status", "2");
        rq.addBodyParameter("userid", "" + ID);
        HttpUtils http = new HttpUtils();
        // 设置当前请求的缓存时间
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/course/coursebegin?", rq, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!isAdded()) {
                    return;
                }
                L.e("课程数据:" + responseInfo.result);
                JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
                if (jsonObject != null && jsonObject.getString("list") != null && !jsonObject.getString("list").equals("[]")) {
                    nodata.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    AlreadyClassBean result = gson.fromJson(responseInfo.result, AlreadyClassBean.class);
                    //初始化数据
                    list = result.getList();
                    if (list.size() > 0) {
                        setData();
                        notclassList.onRefreshComplete();
                        // Same rule as the pulls: fewer than 10 rows turns pull-up off.
                        notclassList.setMode(list.size() < 10 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    // An empty list and adapter are still created, so later pull-downs have a list
                    // to clear and an adapter to notify.
                    list = new ArrayList<>();
                    setData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (!isAdded()) {
                    return;
                }
                L.e("我的未上课请求失败" + s + "++++:" + e);
                ToastUtils.toastShow(getResources().getString(R.string.net_err));
                // As in the empty case, later pulls need an existing list and adapter.
                list = new ArrayList<>();
                setData();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds a new adapter over the current list and attaches it to the list view. Each row shows
     * nickname, time, avatar and, when set, a country flag; tapping a row opens the course detail
     * screen.
     */
    private void setData() {
        adapter = new CommonAdapter<AlreadyClassBean.ListBean>(ct, list, R.layout.item_fragment_notclass) {
            @Override
            public void convert(ViewHolder holder, AlreadyClassBean.ListBean item) {
                TextView username = holder.getView(R.id.tv_username);
                TextView tv_todaytime = holder.getView(R.id.tv_todaytime);
                CircleImageView iv_alreadyclass_usericon = holder.getView(R.id.iv_alreadyclass_usericon);
                ImageView country = holder.getView(R.id.country);
                // The flag is shown only when both country fields are present and country is not
                // 中国. Otherwise it is made INVISIBLE, which keeps its space in the row.
                if (item.getCountry() != null && item.getCountryEng() != null && !"中国".equals(item.getCountry())) {
                    country.setVisibility(View.VISIBLE);
                    PicassoUtils.loadSimpleImageView(item.getCountryEng(), country);
                } else {
                    country.setVisibility(View.INVISIBLE);
                }
                // An empty nickname or time shows placeholder text instead.
                username.setText("".equals(item.getNickname()) ? "匿名" : item.getNickname());
                tv_todaytime.setText("".equals(item.getTime()) ? "时间" : item.getTime());
                // The avatar is loaded only for a non-empty path.
                if (!"".equals(item.getImgpath())) {
                    PicassoUtils.loadSimpleImageView(item.getImgpath(), iv_alreadyclass_usericon);
                }
                // The listener is set in convert for each row, so it captures that row's item.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extras carry the row's courseware, course and teacher IDs plus
                        // status 2, the same status this list requests.
                        Intent intent = new Intent(LionKingApplication.getMainContext(), CoursewareDetailsActivity.class);
                        intent.putExtra("coursewareId", item.getCoursewareid());
                        intent.putExtra("courseid", item.getCourseid());
                        intent.putExtra("status", 2);
                        intent.putExtra("teacherid", item.getTeacherid());
                        startActivity(intent);
                    }
                });
            }
        };
        notclassList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds ivNodata and nodata from the root view returned by the base class; the request
        // callbacks use nodata.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment does not keep them after its view is destroyed.
        ButterKnife.unbind(this);
    }
}
