/*
 * Lists newly registered students in a pull-to-refresh list, 30 per page, with no user id in the
 * request. The view, list and adapter are built only when rootView is still null, and that view is
 * reused later. Each loadData call sends its own new callback, but every callback reads the shared
 * curPage and appends to infos, which the adapter also holds. Pull-down restarts at page 1,
 * pull-up asks for the next page, and tapping a row opens a details screen with that student's id.
 */
package com.jalmetec.lionKing.fragment.TX;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.StudentDetailsActivity;
import com.jalmetec.lionKing.adapter.TX_XinRenAdapter;
import com.jalmetec.lionKing.bean.NewStudentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子新人页面
 */
public class TX_XinRenFragment extends Fragment {

    /**
     * The adapter holds this same list, so it is cleared and filled in place rather than replaced.
     */
    private List<NewStudentInfo.NewStudentEntity> infos;

    private static final int listview_to_load_state = 1;

    private static final String get_student_list =
            "http://lessons.example/lionking/app/cms/circle/newRegisterStudents";
    private View rootView = null;
    private PullToRefreshListView listView;
    private TextView noData;
    /**
     * The page last asked for; callbacks read it when the reply arrives.
     */
    private int curPage = 1;
    private int totalPage = 1;
    private TX_XinRenAdapter xrAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and page 1 requested only once; later calls return the same rootView
        // with its loaded rows.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_tx_xin_ren, container, false);
            init();
            initView();
            loadData(1);
        }
        return rootView;
    }

    private void init() {
        infos = new ArrayList<>();
        xrAdapter = new TX_XinRenAdapter(getActivity(), infos);
    }

    private void initView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_tv_xin_ren);
        noData = (TextView) rootView.findViewById(R.id.tv_no_data);

        listView.setAdapter(xrAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage = 1;
                // Clearing and telling the adapter at once removes old rows before page 1 comes
                // back.
                infos.clear();
                xrAdapter.notifyDataSetChanged();
                loadData(curPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                curPage ++;
                // curPage is raised first because the callback reads it, not the page argument, to
                // know which page answered.
                loadData(curPage);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 包含下拉刷新头部，需减一
                Intent intent = new Intent(getActivity(), StudentDetailsActivity.class);
                intent.putExtra("studentId", infos.get(position - 1).getId() + "");
                startActivity(intent);
            }
        });

    }

    /**
     * A message whose what is listview_to_load_state puts the list into its refreshing state;
     * other values do nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case listview_to_load_state:
                    listView.setRefreshing();
                    break;
            }
        }
    };

    private void loadData(int page) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // This endpoint takes pageNum and pageSize only, with no user, student or time zone
        // parameter.
        params.addBodyParameter("pageNum", page + "");
        params.addBodyParameter("pageSize", 30 + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, get_student_list, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner stops before the body is parsed, whatever the reply holds.
                listView.onRefreshComplete();
                NewStudentInfo info = JSONObject.parseObject(responseInfo.result, NewStudentInfo.class);
                // Only the reply to page 1 sets the page total used for later pages.
                if (curPage == 1){
                    totalPage = info.getPageInfo().getTotalPages();
                }
                infos.addAll(info.getContentList());
                xrAdapter.notifyDataSetChanged();

                // With a total of 2 pages, page 1 keeps both pulls on and page 2 allows only
                // pull-down, so no page past the last is asked for.
                if (curPage >= totalPage) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                if (infos.size() > 0){
                    // INVISIBLE hides the no-data text but keeps its space in the layout, unlike
                    // GONE in the other two fragments.
                    noData.setVisibility(View.INVISIBLE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                listView.onRefreshComplete();
                // A failed pull-up steps the page back so the next pull-up asks for the same page
                // again.
                if (curPage > 0){
                    curPage --;
                }
                // The toast is skipped once the fragment is detached, since there is then no
                // Activity to show it.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.tip_network_error), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

}
