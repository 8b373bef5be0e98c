/*
 * Shows a paged list of either lecture courses or workshop groups, chosen by the "type" extra, in
 * one pull-to-refresh list. The two data lists and their adapters are built in init(), and
 * initView() attaches one adapter, the click handling and the refresh listener. Pull-down clears
 * the active list and requests page 1; pull-up requests the next page. Each request posts to its
 * endpoint, and its callback appends the results and updates the empty-state label. From the
 * reported page count, the callback then allows or blocks further pull-up. Both request paths
 * share curPage, totalPageNum, the list view and the empty label.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.jalmetec.lionKing.adapter.AllDJTAdapter;
import com.jalmetec.lionKing.adapter.AllMSAdapter;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.bean.AllDJTInfo;
import com.jalmetec.lionKing.bean.MingShiCourseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class AllMingShiActivity extends GBaseActivity {

    private PullToRefreshListView mListView;
    /**
     * Rows for the lecture mode; msAdapter is built over this list, and the list is cleared or
     * appended to before each notifyDataSetChanged.
     */
    private List<MingShiCourseInfo.MSCourseInfo> MSList;
    private List<AllDJTInfo.DJTInfo> jtList;
    private AllMSAdapter msAdapter;
    private AllDJTAdapter djtAdapter;
    private ImageView back;
    private int taskType;//1:名师  2:大讲堂
    private TextView title;
    private TextView noData;//暂无数据
    public static final int start_wait = 1;
    /**
     * 1-based number of the page most recently requested; the success callbacks read it when the
     * response arrives.
     */
    private int curPage = 1;
    /**
     * Total page count, taken only from a page-1 response and compared with curPage afterwards.
     */
    private int totalPageNum;

    /**
     * Delayed trigger for the first load: onCreate starts no fetch itself, so the first page is
     * requested only through this programmatic refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case start_wait:
                    mListView.setRefreshing();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ming_shi_jiang_tang);
        init();
        initView();
        // The 500 ms delay lets the layout settle before the refresh header is shown.
        mHandler.sendEmptyMessageDelayed(start_wait, 500);
    }

    private void init() {
        // Defaults to 1 when the extra is absent; any value other than 1 takes the workshop (else)
        // branches below.
        taskType = getIntent().getIntExtra("type", 1);
        MSList = new ArrayList<>();
        jtList = new ArrayList<>();
        msAdapter = new AllMSAdapter(this, MSList);
        djtAdapter = new AllDJTAdapter(this, jtList);
    }

    private void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        noData = (TextView) findViewById(R.id.tv_no_data);
        back = (ImageView) findViewById(R.id.iv_back);
        title = (TextView) findViewById(R.id.tv_title);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AllMingShiActivity.this, MinShiJTInofActivity.class);
                if (taskType == 1) {
                    intent.putExtra("type", 1);
                    // The pull-to-refresh list counts its own header as row 0, so item positions
                    // are offset by one: position 1 reads index 0.
                    intent.putExtra("groupImg", MSList.get(position - 1).getCourseimgurl());
                    intent.putExtra("object", MSList.get(position - 1));
                } else if (taskType == 2) {
                    intent.putExtra("type", 2);
                    intent.putExtra("groupImg", jtList.get(position - 1).getHead_img());
                    intent.putExtra("object", jtList.get(position - 1));
                }
                // Request code 1 is not checked on return; only the result code matters in
                // onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        // Only the adapter for the active mode is attached, so only that list is ever filled.
        if (taskType == 1) {
            mListView.setAdapter(msAdapter);
            title.setText(getString(R.string.all_lectures));
        } else {
            mListView.setAdapter(djtAdapter);
            title.setText(getString(R.string.all_workshop));
        }

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新  重置page
                noData.setVisibility(View.GONE);
                if (taskType == 1) {
                    // Clearing before the request makes the page-1 results replace the old rows
                    // instead of appending to them.
                    MSList.clear();
                    getMSData(1);
                } else {
                    jtList.clear();
                    getDJTData(1);
                }
                // Reset after the request is sent; the callback runs later, so it still sees 1
                // when it checks for the first page.
                curPage = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request is sent; the failure callbacks step it back so
                // the next pull-up asks for the same page again.
                curPage++;
                if (taskType == 1) {
                    getMSData(curPage);
                } else {
                    getDJTData(curPage);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the detail screen closes this list as well; other codes keep it open.
        switch (resultCode) {
            case 1:
                finish();
                break;
        }
    }

    /**
     * 获取名师列表
     *
     * @param pageNum 页数 从1开始
     */
    private void getMSData(int pageNum) {
        RequestParams params = new RequestParams();
        // This endpoint names its page parameter pageNo, while the workshop endpoint uses
        // pageNumber.
        params.addBodyParameter("pageNo", "" + pageNum);
        params.addBodyParameter("pageSize", "30");
        // Sends the device's default time-zone ID, such as "Asia/Shanghai".
        params.addBodyParameter("zone", TimeZone.getDefault().getID());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://api.example/lionking/app/cms/famousteacher/studentFindAllCourse", params, requestCallBack);
    }

    /**
     * Handles lecture pages: it stops the refresh indicator, parses the JSON, appends the rows,
     * then updates the empty label and the pull mode.
     */
    private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            mListView.onRefreshComplete();
            Log.i("查询所有名师列表", responseInfo.result);
            MingShiCourseInfo info = JSON.parseObject(responseInfo.result, MingShiCourseInfo.class);
            // Appends rather than replaces; pull-down has already cleared the list when page 1 is
            // being reloaded.
            MSList.addAll(info.getInfomation());
            msAdapter.notifyDataSetChanged();
            // The check runs on the whole accumulated list, so an empty later page does not show
            // the empty label.
            if (MSList.size() == 0) {
                noData.setText("暂无可加入的名师讲堂");
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
            }
            if (curPage == 1) {
                totalPageNum = info.getTotalPages();
            }
            // Example: with 3 total pages, pages 1 and 2 leave BOTH, so pull-up still works; after
            // page 3, 3 >= 3 switches to pull-down only. A count of 0 also gives pull-down only,
            // because 1 >= 0.
            if (curPage >= totalPageNum) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            e.printStackTrace();
            mListView.onRefreshComplete();
            showShorToast("获取所有名师列表失败" + s);
            // Undoes the increment made before the failed request.
            curPage--;
        }
    };

    /**
     * 获取大讲堂列表
     *
     * @param pageNum 页数 从1开始
     */
    private void getDJTData(int pageNum) {
        String get_all_da_jiang_tang_list = "http://api.example/lionking/app/cms/circle/findMoreGroups";
        RequestParams params = new RequestParams();
        // The workshop list is requested on behalf of the current user.
        params.addBodyParameter("userId", "" + LionKingApplication.getUserId_2());
        params.addBodyParameter("zone", TimeZone.getDefault().getID());
        params.addBodyParameter("pageNumber", "" + pageNum);
        params.addBodyParameter("pageSize", "30");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, get_all_da_jiang_tang_list, params, djtRequest);
    }

    private RequestCallBack<String> djtRequest = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            mListView.onRefreshComplete();
            Log.i("所有大讲堂数据", responseInfo.result);
            AllDJTInfo djtInfo = JSON.parseObject(responseInfo.result, AllDJTInfo.class);
            // Same flow as the lecture callback, except that the rows come from getContentList and
            // the page count is nested under getPageInfo.
            jtList.addAll(djtInfo.getContentList());
            djtAdapter.notifyDataSetChanged();
            if (jtList.size() == 0) {
                noData.setText("暂无可加入的大讲堂");
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
            }
            if (curPage == 1) {
                totalPageNum = djtInfo.getPageInfo().getTotalPages();
            }
            if (curPage >= totalPageNum) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            e.printStackTrace();
            mListView.onRefreshComplete();
            showShorToast("获取所有大讲堂列表失败" + s);
            // The guard keeps the page number at 1 or above when a page-1 request fails.
            if (curPage > 1) {
                curPage--;
            }
        }
    };


}
