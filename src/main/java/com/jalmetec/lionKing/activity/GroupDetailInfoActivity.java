/*
 * Shows a team's details from the NIM SDK. The team id comes from the launching intent; searchTeam
 * fills the name and introduction, and queryMemberList fills the member count and a grid of at
 * most eight members followed by add and remove cells. The two queries run independently and may
 * complete in either order. The grid adapter exists only after the member query succeeds. Clicks
 * close the screen, clear this team's local chat history and notify the open message list, or quit
 * the team and close on success.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.GroupMemberAdapter;
import com.jalmetec.lionKing.bean.CusTeamMember;
import com.jalmetec.lionKing.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupDetailInfoActivity extends Activity implements Serializable,View.OnClickListener {
    private NoScrollGridView gridView;
    private String teamId;
    /**
     * Grid items: up to eight NORMAL entries wrapping real members, then one ADD and one SUB
     * entry.
     */
    private List<CusTeamMember> teamList;
    private GroupMemberAdapter adapter;
    private TextView groupName;
    private TextView groupSize;
    private TextView groupIntroduce;
    /**
     * Every member returned by the server, given to the adapter alongside the shortened grid list.
     */
    private List<TeamMember> teamMemList;
    private  ImageView ivBack;
    private  TextView clearCache,dismissGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail_info);

        // init must run before getGroupData so teamId and both lists exist, and initView before it
        // so the callbacks have views to fill.
        init();
        initView();
        getGroupData();
    }
    private void init() {
        teamList=new ArrayList<>();
        // Null when the launching intent has no "teamId" extra.
        teamId = getIntent().getStringExtra("teamId");
        teamMemList = new ArrayList<>();

    }
    private void initView(){
        gridView = (NoScrollGridView)findViewById(R.id.gv_group_members);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        groupName = (TextView) findViewById(R.id.tv_group_name);
        clearCache = (TextView)findViewById(R.id.tv_clear_cache);
        groupSize=(TextView)findViewById(R.id.tv_group_size);
        groupIntroduce=(TextView)findViewById(R.id.tv_group_introduce);
        dismissGroup = (TextView)findViewById(R.id.tv_dismiss_group);
        ivBack.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        dismissGroup.setOnClickListener(this);
    }

    private void getGroupData() {
        //查询群资料
        NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                // Name and introduction are filled independently of the member query below.
                groupName.setText(team.getName());//群名称
                groupIntroduce.setText(team.getIntroduce());//群简介

            }

            @Override
            public void onFailed(int i) {
                Toast.makeText(GroupDetailInfoActivity.this, "获取群信息失败，错误码" + i, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(GroupDetailInfoActivity.this, "获取列表异常", Toast.LENGTH_SHORT).show();
            }
        });
        //查询群成员

        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> teamMembers) {
                // teamMemList keeps every member, while only the first eight go into the grid. For
                // example, 12 members shows 12 followed by the people string, and the grid gets
                // eight member cells plus add and remove, ten cells in all.
                teamMemList.addAll(teamMembers);
                int size = teamMembers.size();
                groupSize.setText(size+getString(R.string.people));
                if (size > 8){
                    size = 8;
                }
                for (int i = 0; i < size; i++) {
                    teamList.add(new CusTeamMember(teamMembers.get(i), CusTeamMember.OperType.NORMAL));

                }
                // 最后是添加和删除成员的两个格子
                CusTeamMember add = new CusTeamMember(CusTeamMember.OperType.ADD);
                // Both operation cells carry the team id, so each one knows which team it belongs
                // to.
                add.setTid(teamId);
                teamList.add(add);
                CusTeamMember sub = new CusTeamMember(CusTeamMember.OperType.SUB);
                sub.setTid(teamId);
                teamList.add(sub);
                // The adapter is created only here, so anything that touches adapter before this
                // query succeeds finds it null.
                adapter = new GroupMemberAdapter(GroupDetailInfoActivity.this, teamList,teamMemList);
                gridView.setAdapter(adapter);
            }

            @Override
            public void onFailed(int i) {
                // Failure shows the SDK error code, and the grid stays empty because no adapter is
                // set.
                Toast.makeText(GroupDetailInfoActivity.this, "获取列表失败，错误码" + i, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 用户资料变更和注册用户资料变更观察注册方法
     *
     * @param register
     */
    private void registerUserInfoChangedObserver(boolean register) {
        if (register) {
            // The observer is created once and reused for later registrations. Any change to user
            // info triggers notifyDataSetChanged on the grid, which requires adapter to exist
            // already.
            if (userInfoObserver == null) {
                userInfoObserver = new UserInfoObservable.UserInfoObserver() {

                    @Override
                    public void onUserInfoChanged(List<String> accounts) {
                        adapter.notifyDataSetChanged();
                    }
                };
            }
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            // Unregisters the same instance that was registered, so the observer field must not be
            // replaced between the two calls.
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public enum OperateType {
        NORMAL, ADD, SUB
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear_cache:
                // Clears local history for this team session, then tells MessageListPanelHelper so
                // an open message list for teamId drops its messages too.
                NIMClient.getService(MsgService.class).clearChattingHistory(teamId, SessionTypeEnum.Team);
                MessageListPanelHelper.getInstance().notifyClearMessages(teamId);
                Toast.makeText(GroupDetailInfoActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_dismiss_group:
                // Calls quitTeam for teamId. The screen finishes only on success; a failure shows
                // the SDK error code and leaves the screen open.
                NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(GroupDetailInfoActivity.this, "退群成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailed(int i) {
                        Toast.makeText(GroupDetailInfoActivity.this, "群组解散失败错误码：" + i, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
                break;
        }
    }
}
