package com.jalmetec.lionKing.fragment.TX;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.AddGroupActivity;
import com.jalmetec.lionKing.activity.GroupDetailInfoActivity;
import com.jalmetec.lionKing.adapter.TX_XinQuZuAdapter;
import com.jalmetec.lionKing.bean.TeamEx;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子首页 兴趣组页面：已加入的云信群和未读消息数，点击进入群聊，右上角添加新的兴趣组
 */
public class TX_XingQuZuFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private ListView listView;
    private TextView noData;
    private List<TeamEx> teamList;
    private TX_XinQuZuAdapter adapter;

    /**
     * 群聊界面右上角的按钮：查看群资料
     */
    public static SessionCustomization getTeamCustomization() {
        SessionCustomization customization = new SessionCustomization();
        SessionCustomization.OptionsButton infoButton = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                Intent intent = new Intent(context, GroupDetailInfoActivity.class);
                intent.putExtra("teamId", sessionId);
                context.startActivity(intent);
            }
        };
        infoButton.iconId = R.drawable.group_default;
        customization.buttons = new ArrayList<>();
        customization.buttons.add(infoButton);
        return customization;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_xing_qu_zu, container, false);
        teamList = new ArrayList<>();
        adapter = new TX_XinQuZuAdapter(getActivity(), teamList);
        listView = (ListView) rootView.findViewById(R.id.lv_tx_xing_qu_zu);
        noData = (TextView) rootView.findViewById(R.id.tv_no_data);
        ImageView addNew = (ImageView) rootView.findViewById(R.id.iv_add_new_xqz);
        addNew.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NimUIKit.startChatting(getActivity(), teamList.get(position).getTeam().getId(), SessionTypeEnum.Team, getTeamCustomization());
            }
        });
        return rootView;
    }

    // 从群聊或添加兴趣组返回时刷新
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * 查询已加入的群和各群的未读消息数
     */
    private void getData() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recentContacts) {
                final Map<String, Integer> unread = new HashMap<>();
                for (RecentContact contact : recentContacts) {
                    if (contact.getSessionType() == SessionTypeEnum.Team) {
                        unread.put(contact.getContactId(), contact.getUnreadCount());
                    }
                }
                NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
                    @Override
                    public void onSuccess(List<Team> teams) {
                        teamList.clear();
                        for (Team team : teams) {
                            Integer count = unread.get(team.getId());
                            teamList.add(new TeamEx(team, count == null ? 0 : count));
                        }
                        adapter.notifyDataSetChanged();
                        noData.setVisibility(teamList.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailed(int code) {
                        showError(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        showError(-1);
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                showError(code);
            }

            @Override
            public void onException(Throwable exception) {
                showError(-1);
            }
        });
    }

    private void showError(int code) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.tip_error_code) + ":" + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_new_xqz:
                Intent intent = new Intent(getActivity(), AddGroupActivity.class);
                intent.putExtra("teams", (Serializable) new ArrayList<>(teamList));
                startActivity(intent);
                break;
        }
    }
}
