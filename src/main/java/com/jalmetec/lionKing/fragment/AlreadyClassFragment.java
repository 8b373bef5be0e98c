/*
 * Shows the signed-in user's courses with status 1 in a pull-to-refresh list. The data comes from
 * a POST to the course server, and ten rows are expected per page. initView makes the first
 * request and installs two handlers: pull-down reloads from page 1 and pull-up asks for the next
 * page. The first response builds the adapter through setData, and later pages go into the same
 * list the adapter was given, so that first load must finish before either pull handler runs.
 * Every callback checks isAdded first, because a response can arrive after the fragment has left
 * its activity.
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
import com.jalmetec.lionKing.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class AlreadyClassFragment extends WuBaseFragment implements XListView.IXListViewListener {

    /**
     * A new adapter is created on every setData call. The pull handlers call notifyDataSetChanged
     * on it, so they depend on the first response having arrived.
     */
    CommonAdapter adapter;
    PullToRefreshListView myclassList;

    /**
     * 1-based page number sent as pageNumber. Pull-down resets it to 1, pull-up increments it, and
     * a failed pull-up decrements it again.
     */
    int page;

    /**
     * JSON数据解析
     */
    private List<AlreadyClassBean.ListBean> list;

    /**
     * Filled by AlreadyClassFragment$$ViewBinder in onCreateView and set to null in onDestroyView.
     */
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.nodata)
    RelativeLayout nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the root view, so binding must follow it for R.id.iv_nodata and R.id.nodata
        // to be found in that view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, ivNodata and nodata are null, so nothing may touch them once the view is
        // gone.
        ButterKnife.unbind(this);
    }

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_myclass, null);
        return view;
    }

    @Override
    protected void initView() {
        // Must be looked up before the request below, because every callback and setData use it.
        myclassList = (PullToRefreshListView) view.findViewById(R.id.myclass_list);
        page = 1;
        //1请求参数
        RequestParams rq = new RequestParams();
        // Falls back to -1 when no user id is stored, and that is then sent as the string "-1".
        int ID = SharedPreferenceUtil.getInt(ct, "USERIND", -1);
        rq.addBodyParameter("pageNumber", "" + page);
        rq.addBodyParameter("status", "1");//已经上课
        rq.addBodyParameter("userid", "" + ID);

        //2请求类
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(1000 * 10);//配置能够缓存10秒钟的数据

        http.send(HttpRequest.HttpMethod.POST, "http://courses.example/lionking/app/course/coursebegin?",
                rq,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A response can return after the fragment is detached. At that point
                        // getResources would throw and the bound views may already be null.
                        if (!isAdded()) {
                            return;
                        }
                        L.e("已经上课:" + responseInfo.result);
                        JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
                        // Three cases count as no data: a null parse result (empty body), a
                        // missing list key, or a literal []. An empty list still goes through
                        // setData, so the pull handlers later find a non-null list and adapter.
                        if (jsonObject == null || jsonObject.getString("list") == null || jsonObject.getString("list").equals("[]")) {
                            nodata.setVisibility(View.VISIBLE);
                            list = new ArrayList<>();
                            setData();
                        } else {
                            nodata.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // The body is parsed a second time, with Gson into the typed bean. The
                            // fastjson object above only decides whether the page is empty.
                            AlreadyClassBean result = gson.fromJson(responseInfo.result, AlreadyClassBean.class);
                            list = result.getList();
                            if (list.size() > 0) {
                                setData();
                                // Fewer than ten rows means there is no further page. For example,
                                // 7 rows leaves only pull-down enabled, while 10 rows also enables
                                // pull-up.
                                myclassList.setMode(list.size() < 10 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        if (!isAdded()) {
                            return;
                        }
                        L.e("我的已经上课请求失败;" + msg + "++++:" + exception);
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        // An empty adapter is still installed on failure, so a later pull-down has
                        // a list to clear and an adapter to notify.
                        list = new ArrayList<>();
                        setData();
                    }
                });


        // Both handlers reuse the list and adapter built by the first response and never call
        // setData.
        myclassList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // Clearing before the request empties the screen at once. The response then
                // appends page 1 into this same list.
                list.clear();
                adapter.notifyDataSetChanged();
                //1请求参数
                RequestParams rq = new RequestParams();
                int ID = SharedPreferenceUtil.getInt(ct, "USERIND", -1);
                rq.addBodyParameter("pageNumber", "" + page);
                rq.addBodyParameter("status", "1");//已经上课
                rq.addBodyParameter("userid", "" + ID);

                //2请求类
                HttpUtils http = new HttpUtils();
                http.configCurrentHttpCacheExpiry(1000 * 10);//配置能够缓存10秒钟的数据

                http.send(HttpRequest.HttpMethod.POST, "http://courses.example/lionking/app/course/coursebegin?",
                        rq,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                if (!isAdded()) {
                                    return;
                                }
                                L.e("已经上课:" + responseInfo.result);
                                JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
                                if (jsonObject == null || jsonObject.getString("list") == null || jsonObject.getString("list").equals("[]")) {
                                    nodata.setVisibility(View.VISIBLE);
                                    // onRefreshComplete is called on every path so the pull
                                    // indicator stops. An empty first page also limits the list to
                                    // pull-down.
                                    myclassList.onRefreshComplete();
                                    myclassList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    ToastSingle.showToast(LionKingApplication.getMainContext(), "- 没有更多了 -");
                                } else {
                                    nodata.setVisibility(View.GONE);
                                    Gson gson = new Gson();
                                    AlreadyClassBean result = gson.fromJson(responseInfo.result, AlreadyClassBean.class);
                                    list.addAll(result.getList());
                                    adapter.notifyDataSetChanged();
                                    myclassList.onRefreshComplete();
                                    if (result.getList().size() < 10) {
                                        myclassList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        myclassList.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(HttpException exception, String msg) {
                                if (!isAdded()) {
                                    return;
                                }
                                L.e("我的已经上课请求失败;" + msg + "++++:" + exception);
                                ToastUtils.toastShow(getResources().getString(R.string.net_err));
                                myclassList.onRefreshComplete();
                            }
                        });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Worked example: with pages 1 and 2 loaded, page becomes 3 here. If that request
                // fails, onFailure sets it back to 2, so the next pull asks for page 3 again.
                page++;
                //1请求参数
                RequestParams rq = new RequestParams();
                int ID = SharedPreferenceUtil.getInt(ct, "USERIND", -1);
                rq.addBodyParameter("pageNumber", "" + page);
                rq.addBodyParameter("status", "1");//已经上课
                rq.addBodyParameter("userid", "" + ID);

                //2请求类
                HttpUtils http = new HttpUtils();
                http.configCurrentHttpCacheExpiry(1000 * 10);//配置能够缓存10秒钟的数据

                http.send(HttpRequest.HttpMethod.POST, "http://courses.example/lionking/app/course/coursebegin?",
                        rq,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                if (!isAdded()) {
                                    return;
                                }
                                L.e("已经上课:" + responseInfo.result);
                                JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
                                // An empty page ends paging: pull-up is switched off and the rows
                                // already shown stay on screen.
                                if (jsonObject == null || jsonObject.getString("list") == null || jsonObject.getString("list").equals("[]")) {
                                    ToastSingle.showToast(LionKingApplication.getMainContext(), "- 没有更多了 -");
                                    myclassList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    myclassList.onRefreshComplete();
                                } else {
                                    nodata.setVisibility(View.GONE);
                                    Gson gson = new Gson();
                                    AlreadyClassBean result = gson.fromJson(responseInfo.result, AlreadyClassBean.class);
                                    // Appends to the list that setData handed to the adapter, so
                                    // after notifyDataSetChanged the new rows show below the old
                                    // ones.
                                    list.addAll(result.getList());
                                    adapter.notifyDataSetChanged();
                                    myclassList.onRefreshComplete();
                                    if (result.getList().size() < 10) {
                                        myclassList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        myclassList.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(HttpException exception, String msg) {
                                if (!isAdded()) {
                                    return;
                                }
                                L.e("我的已经上课请求失败;" + msg + "++++:" + exception);
                                ToastUtils.toastShow(getResources().getString(R.string.net_err));
                                page--;
                                myclassList.onRefreshComplete();
                            }
                        });
            }
        });
    }

    //设置数据
    private void setData() {
        // Builds a fresh adapter over the current list field and attaches it, replacing whatever
        // adapter the list view held before.
        adapter = new CommonAdapter<AlreadyClassBean.ListBean>(ct, list, R.layout.item_fragment_alreadyclass) {
            @Override
            public void convert(ViewHolder holder, final AlreadyClassBean.ListBean item) {

                TextView username = holder.getView(R.id.tv_username);
                TextView tv_todaytime = holder.getView(R.id.tv_todaytime);
                CircleImageView iv_alreadyclass_usericon = holder.getView(R.id.iv_alreadyclass_usericon);
                username.setText(item.getNickname() == "" ? "匿名" : item.getNickname());
                tv_todaytime.setText(item.getTime() == "" ? "时间" : item.getTime());
                ImageView country = holder.getView(R.id.country);
                // The flag is shown only when both country fields are present and the country is
                // not 中国, and getCountryEng is passed as the image location. Otherwise the flag
                // uses INVISIBLE rather than GONE, so the row layout keeps its space.
                if (item.getCountry() != null && item.getCountryEng() != null && !"中国".equals(item.getCountry())) {
                    country.setVisibility(View.VISIBLE);
                    PicassoUtils.loadSimpleImageView(item.getCountryEng(),country);
                } else {
                    country.setVisibility(View.INVISIBLE);
                }
                if (item.getImgpath() != "") {
                    PicassoUtils.loadSimpleImageView(item.getImgpath(), iv_alreadyclass_usericon);
                }

                // Rows are recycled, so the listener is set again on every bind to capture this
                // row's item.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The details screen receives the coursewareId, courseid, status and
                        // teacherid extras. Status 1 matches the status filter sent in the
                        // requests.
                        Intent intent = new Intent(LionKingApplication.getMainContext(), CoursewareDetailsActivity.class);
                        intent.putExtra("coursewareId", item.getCoursewareid());
                        intent.putExtra("courseid", item.getCourseid());
                        intent.putExtra("status", 1);//1代表 已经上课
                        intent.putExtra("teacherid", item.getTeacherid());
                        startActivity(intent);
                    }
                });
            }
        };
        myclassList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
