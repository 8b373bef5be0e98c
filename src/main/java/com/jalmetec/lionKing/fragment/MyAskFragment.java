/*
 * Paged question list. loadData posts the page number plus whatever addParams adds, to the address
 * from getUrl. On success it replaces the list for page 1 or appends otherwise, records the page,
 * and turns off pull-up when a page comes back short. Subclasses change only those two hooks, so
 * paging, the empty view and clicks behave the same everywhere. Callbacks return early once the
 * fragment is detached, because they touch views and resources.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.AskDetialsActivity;
import com.jalmetec.lionKing.adapter.CommonAdapter;
import com.jalmetec.lionKing.adapter.ViewHolder;
import com.jalmetec.lionKing.bean.MyAskListBean;
import com.jalmetec.lionKing.global.Global;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答里的“我的提问”：自己问过的问题，下拉刷新，上拉加载下一页（每页 10 条），点一条进入问题详情。
 * AllAskFragment 换了地址和参数，其余相同
 */
public class MyAskFragment extends WuBaseFragment {
    /**
     * Used only to judge whether more pages exist.
     */
    private static final int PAGE_SIZE = 10;

    private PullToRefreshListView lvAsk;
    private View tvEmpty;
    /**
     * The same list backs the adapter, so changes show after notifyDataSetChanged.
     */
    private List<MyAskListBean.ArrayListEntity> list = new ArrayList<MyAskListBean.ArrayListEntity>();
    private CommonAdapter<MyAskListBean.ArrayListEntity> adapter;
    /**
     * The last page loaded; pull-up asks for page + 1.
     */
    private int page = 1;

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_ask_list, null);
        return view;
    }

    @Override
    protected void initView() {
        lvAsk = (PullToRefreshListView) view.findViewById(R.id.lv_ask_list);
        tvEmpty = view.findViewById(R.id.tv_ask_empty);
        adapter = new CommonAdapter<MyAskListBean.ArrayListEntity>(ct, list, R.layout.item_ask_list) {
            @Override
            public void convert(ViewHolder holder, MyAskListBean.ArrayListEntity item) {
                // asktime wins, and create_time is the fallback when it is empty.
                String time = TextUtils.isEmpty(item.getAsktime()) ? item.getCreate_time() : item.getAsktime();
                ImageView ivHead = holder.getView(R.id.iv_ask_head);
                // askpath isn't typed as String, so any other value, null included, counts as no
                // head image.
                String head = item.getAskpath() instanceof String ? (String) item.getAskpath() : null;
                // Rows are recycled, so any load still pending for this row's earlier item is
                // cancelled before it gets a new image.
                Picasso.with(ct).cancelRequest(ivHead);
                if (TextUtils.isEmpty(head)) {
                    ivHead.setImageResource(R.drawable.replace_head_icon);
                } else {
                    Picasso.with(ct).load(head).placeholder(R.drawable.replace_head_icon).into(ivHead);
                }
                holder.setText(R.id.tv_ask_name, item.getAskname() instanceof String ? (String) item.getAskname() : "");
                holder.setText(R.id.tv_ask_time, time == null ? "" : time);
                holder.setText(R.id.tv_ask_title, item.getTitle() == null ? "" : item.getTitle());
                holder.setText(R.id.tv_ask_description, item.getDescription() == null ? "" : item.getDescription());
                // An empty description is hidden so that no blank line takes up room.
                holder.setViewVisibility(R.id.tv_ask_description, !TextUtils.isEmpty(item.getDescription()));
            }
        };
        lvAsk.setAdapter(adapter);
        lvAsk.setMode(PullToRefreshBase.Mode.BOTH);
        lvAsk.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(page + 1);
            }
        });
        lvAsk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // 第 0 行是下拉提示
                int index = position - 1;
                if (index < 0 || index >= list.size()) {
                    return;
                }
                Intent intent = new Intent(ct, AskDetialsActivity.class);
                // The id is sent as text under "questionid".
                intent.putExtra("questionid", "" + list.get(index).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        loadData(1);
    }

    /** 请求的地址 */
    protected String getUrl() {
        return Global.MY_QUSTION;
    }

    /** 除页码外的参数：自己的用户 id */
    protected void addParams(RequestParams rq) {
        // −1 is sent when no user id was stored.
        rq.addBodyParameter("userid", "" + SharedPreferenceUtil.getInt(ct, "USERIND", -1));
    }

    /** 取第 pageNo 页，第 1 页替换列表，之后的页接在后面；不满一页时不能再上拉 */
    private void loadData(final int pageNo) {
        RequestParams rq = new RequestParams();
        // The page number is always sent, and subclass parameters are added after it.
        rq.addBodyParameter("pageNumber", "" + pageNo);
        addParams(rq);
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, getUrl(), rq, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The answer can arrive after the fragment has left its activity; views and
                // getString are then left alone.
                if (!isAdded()) {
                    return;
                }
                L.e("问答列表:" + responseInfo.result);
                lvAsk.onRefreshComplete();
                List<MyAskListBean.ArrayListEntity> rows = null;
                try {
                    MyAskListBean bean = new Gson().fromJson(responseInfo.result, MyAskListBean.class);
                    // A body that doesn't parse, or has no list, is treated as an empty page
                    // instead of an error.
                    rows = bean == null ? null : bean.getArrayList();
                } catch (RuntimeException e) {
                    L.e("问答列表解析失败:" + e);
                }
                if (rows == null) {
                    rows = new ArrayList<MyAskListBean.ArrayListEntity>();
                }
                if (pageNo == 1) {
                    list.clear();
                }
                list.addAll(rows);
                // Recorded even for an empty page, so the next pull-up moves on from here.
                page = pageNo;
                // Example: 10 rows keep pull-up and 7 rows end it. A last page of exactly 10
                // leaves pull-up on until the next request returns 0.
                lvAsk.setMode(rows.size() < PAGE_SIZE ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                // The empty view depends on the whole list, so an empty later page doesn't show
                // it.
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (!isAdded()) {
                    return;
                }
                L.e("问答列表请求失败:" + s);
                lvAsk.onRefreshComplete();
                // The page and list stay unchanged on failure, so the same pull can be tried
                // again.
                ToastUtils.toastShow(getString(R.string.net_err));
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
