/*
 * Lets the user browse group categories and ask to join groups. A category list sits on one side
 * and a paged list of that category's groups on the other. On start, the teams already joined come
 * from the intent, and getGroupType loads the categories, selects the first one and requests page
 * 1 of its groups. Picking another category resets the group list to page 1, and pulling up loads
 * the next page. Tapping a group sends a join request through the NIM TeamService. The fields
 * typeId, pageNum and lastPos carry the current selection and paging between the listeners and the
 * HTTP callbacks.
 */
package com.jalmetec.lionKing.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.GroupDetailAdapter;
import com.jalmetec.lionKing.adapter.InterestGroupTypeAdapter;
import com.jalmetec.lionKing.bean.InterestGroupTypeInfo;
import com.jalmetec.lionKing.bean.TeamEx;
import com.jalmetec.lionKing.bean.TypeGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加感兴趣的群组
 */
public class AddGroupActivity extends GBaseActivity{
    /**
     * Each response switches this list between PULL_FROM_END and DISABLED, depending on whether
     * more pages remain.
     */
    private PullToRefreshListView groupDetail;
    private ListView groupType;
    private ImageView ivBack;
    private TextView noData;

    /**
     * Categories from getGroupType; the selected one is marked through setSelete.
     */
    private List<InterestGroupTypeInfo.InterestTypeInfo> groupList;
    private InterestGroupTypeAdapter listAdapter;

    /**
     * Holds every group page loaded so far for the current category, minus groups already joined.
     * Switching category empties it.
     */
    private List<TypeGroupInfo.GroupInfo> detailList;
    private GroupDetailAdapter detailAdapter;
    /**
     * Id of the selected category, reused when pull-up asks for later pages.
     */
    private int typeId;
    /**
     * Read from the "teams" intent extra; the filter in getTypeGroup compares against it on every
     * response.
     */
    private List<TeamEx> joinedTeams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because that method finds its views by id.
        setContentView(R.layout.activity_interest_group);
        init();
        initView();
        getGroupType();
    }

    private void init() {
        detailList = new ArrayList<>();
        groupList = new ArrayList<>();
        detailAdapter = new GroupDetailAdapter(this, detailList);
        listAdapter = new InterestGroupTypeAdapter(this, groupList);
        joinedTeams = (List<TeamEx>) getIntent().getSerializableExtra("teams");
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        groupType = (ListView) findViewById(R.id.lv_add_group_type);
        groupDetail = (PullToRefreshListView) findViewById(R.id.lv_add_group_detail);
        noData = (TextView) findViewById(R.id.tv_no_data);

        groupType.setAdapter(listAdapter);
        groupType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the old highlight needs clearing, and only when a different row is tapped;
                // lastPos starts at 0 to match the first category, which getGroupType selects.
                if(lastPos != position){
                    groupList.get(lastPos).setSelete(false);
                }
                groupList.get(position).setSelete(true);
                listAdapter.notifyDataSetChanged();
                lastPos = position;

                // The list is cleared and pageNum reset before the request, so the end-of-data
                // check in getTypeGroup compares against page 1 of the new category.
                detailList.clear();
                typeId = groupList.get(position).getId();
                pageNum = 1;
                getTypeGroup(typeId, 1);
                // Shows the refresh indicator; onRefreshComplete in either HTTP callback hides it.
                groupDetail.setRefreshing();
            }
        });

        groupDetail.setAdapter(detailAdapter);
        groupDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicked positions in this list run one ahead of detailList, so the first group
                // arrives as position 1 and maps to index 0.
                String teamId = detailList.get(position - 1).getCode() +"";
                // The join request carries an empty message, and its result comes back later
                // through the callback below.
                InvocationFuture<Team> invocation =
                        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, "");
                invocation.setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        showShorToast(getString(R.string.tip_join_success));
                    }

                    @Override
                    public void onFailed(int i) {
                        // Code 809 gets the tip_club_joined text, and any other code is shown
                        // after the generic error label, for example "...:500".
                        switch (i){
                            case 809:
                                showShorToast(getString(R.string.tip_club_joined));
                                break;
                            default:
                                showShorToast(getString(R.string.tip_error_code) + ":" + i);
                                break;
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        showShorToast(getString(R.string.tip_club_join_exception));
                    }
                });
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-down does nothing; the list is only ever set to PULL_FROM_END or DISABLED, so only
        // pull-up paging is offered.
        groupDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum advances before the request, and the end-of-data check below compares
                // against it. A failed request moves it back.
                pageNum ++;
                getTypeGroup(typeId, pageNum);
            }
        });
    }

    /**
     * Index of the highlighted category row, used to clear its highlight when another is picked.
     */
    private int lastPos = 0;
    /**
     * The 1-based page last requested for the current category.
     */
    private int pageNum = 1;

    /**
     * Posts the category id, the page number and a fixed page size of 30. The end check on success
     * uses the pageNum field and not pageNumber, so callers set the field first.
     */
    private void getTypeGroup(int typeId, int pageNumber){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("categoryId", typeId + "");
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", "30");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/cms/circle/findGroupsByCategory",
                params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                groupDetail.onRefreshComplete();
                TypeGroupInfo info = JSONObject.parseObject(responseInfo.result, TypeGroupInfo.class);
                // Pages are appended, so later pages accumulate under the earlier ones.
                detailList.addAll(info.getContentList());

                // With totalPages 3, loading page 3 leaves pageNum at 3, which is at least 3, so
                // paging is disabled. With totalPages 0, page 1 disables it at once.
                if(pageNum >= info.getPageInfo().getTotalPages()){
                    groupDetail.setMode(PullToRefreshBase.Mode.DISABLED);
                }else {
                    groupDetail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // 去掉已经加入的群组
                for(int i = 0; i < detailList.size(); i++){
                    String source = detailList.get(i).getCode();
                    int myGroupSize = joinedTeams.size();
                    for(int j = 0; j < myGroupSize; j++){
                        String target = joinedTeams.get(j).getTeam().getId();
                        if(source.equals(target)){
                            detailList.remove(i);
                            i--;
                            break;
                        }
                    }
                }
                detailAdapter.notifyDataSetChanged();

                // The empty-state text also appears when every loaded group has already been
                // joined.
                if(detailList.size() > 0){
                    noData.setVisibility(View.GONE);
                }else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                groupDetail.onRefreshComplete();
                // It stays at 1 or above, so after a failed first page the next request is still
                // page 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                showShorToast(getString(R.string.tip_network_error));
            }
        });
    }

    /**
     * Fetches all categories with no parameters. On success it highlights the first one, makes it
     * the current type and starts the page-1 load of its groups. On failure it only shows a toast,
     * and the category list stays empty.
     */
    private void getGroupType(){
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/cms/circle/groupCategory",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        InterestGroupTypeInfo info = JSONObject.parseObject(responseInfo.result, InterestGroupTypeInfo.class);
                        groupList.addAll(info.getContentList());
                        // Resetting lastPos to the highlighted row lets the first later click
                        // clear that highlight correctly.
                        lastPos = 0;
                        groupList.get(0).setSelete(true);
                        typeId = groupList.get(0).getId();
                        getTypeGroup(typeId, 1);
                        groupDetail.setRefreshing();
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        showShorToast(getString(R.string.tip_network_error));
                    }
                });
    }
}
