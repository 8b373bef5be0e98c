/*
 * Builds the message list from two sources: offline notices held by the application and recent
 * chat sessions from the messaging SDK. searchRecentData queries the recent contacts and rewrites
 * msgList in place, with offline notices first and recent sessions after them, then refreshes the
 * adapter. It runs on every onStart and whenever the "com.jalmetec.lionKing.new" broadcast
 * arrives. The receiver is registered in onStart and unregistered in onStop, so these updates
 * arrive only between those two calls. Tapping a row opens a group detail screen or a chat, chosen
 * by the row's msgType.
 */
package com.jalmetec.lionKing.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.XiaoXiAdapter;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.bean.RecentMsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descripton 消息界面
 */
public class MessageActivity extends GBaseActivity{

    private ImageView ivBack;
    private PullToRefreshListView messageListView;
    private XiaoXiAdapter xXAdapter;
    /**
     * The adapter holds this same list object, so the list is always resized and overwritten in
     * place, never replaced.
     */
    private List<RecentMsgInfo> msgList;

    /**记录最近聊天的会话列表*/
    private List<RecentContact> p2pRecentList;

    /**广播接收者, 收到新消息后，更新消息列表*/
    private newMsgRecever msgRecever;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        init();
        initView();
    }
    
    /**
    * Description:     变量的获取及赋值
    */
    private void init() {
        msgList = new ArrayList<RecentMsgInfo>();
        p2pRecentList = new ArrayList<RecentContact>();
        xXAdapter = new XiaoXiAdapter(this, msgList);
    }

    /**
     * Description:     加载数据及给控件设置点击事件
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        messageListView = (PullToRefreshListView)findViewById(R.id.list_view);
        messageListView.setAdapter(xXAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 从 1 开始（列表带有下拉刷新头部）
                final RecentMsgInfo recentMsgInfo = msgList.get(position - 1);
                // Types 1 and 2 are offline notices, which sit at the front of msgList at the same
                // indexes as in the application's offline list; that is why position - 1 also
                // addresses that list when the unread count is cleared. Type 3 rows are recent
                // sessions.
                int msgType = recentMsgInfo.getMsgType();
                Intent intent;
                switch (msgType) {
                    case 1:
                        recentMsgInfo.setUnReadMsgCount(0);
                        LionKingApplication.getOffLineMsg().get(position - 1).setUnReadMsgCount(0);
                        intent = new Intent(MessageActivity.this, MinShiJTInofActivity.class);
                        // Type 1 rows open the detail screen with type 2 and a prefixed image
                        // path, while type 2 rows pass type 1 and the stored path unchanged; in
                        // both cases the group id must be a decimal integer string for parseInt.
                        intent.putExtra("type", 2);
                        intent.putExtra("rowId", Integer.parseInt(recentMsgInfo.getTargetGroupId()));
                        intent.putExtra("imgPath", "http://images.example/" + recentMsgInfo.getHeadPhotoPath());
                        startActivity(intent);
                        break;
                    case 2:
                        recentMsgInfo.setUnReadMsgCount(0);
                        LionKingApplication.getOffLineMsg().get(position - 1).setUnReadMsgCount(0);
                        Intent ms = new Intent(MessageActivity.this, MinShiJTInofActivity.class);
                        ms.putExtra("type", 1);
                        ms.putExtra("rowId", Integer.parseInt(recentMsgInfo.getTargetGroupId()));
                        ms.putExtra("imgPath", recentMsgInfo.getHeadPhotoPath());
                        startActivity(ms);
                        break;
                    case 3:
                        // Only P2P sessions open as a one-to-one chat; every other session type
                        // opens as a team chat.
                        if (recentMsgInfo.getSessionType() == SessionTypeEnum.P2P) {
                            NimUIKit.startChatting(MessageActivity.this, recentMsgInfo.getYunXinID(), SessionTypeEnum.P2P, null);
                        } else {
                            NimUIKit.startChatting(MessageActivity.this, recentMsgInfo.getYunXinID(), SessionTypeEnum.Team, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering first means a broadcast sent while the query runs starts another refresh.
        registNotifiRecever(true);
        searchRecentData();
    }

    /**
    * Description:     从网易云信获取聊天对象消息列表
    */
    private void searchRecentData() {
        // The result arrives through the callback; until then the list keeps its previous
        // contents.
        InvocationFuture<List<RecentContact>> invocation = NIMClient.getService(MsgService.class).queryRecentContacts();
        invocation.setCallback(new RequestCallback<List<RecentContact>>() {

            @Override
            public void onSuccess(List<RecentContact> recentContacts) {
                int i;
                // The recent contacts are copied into p2pRecentList, whose size decides how many
                // rows follow the offline notices.
                p2pRecentList.clear();

                int recentSize=recentContacts.size();
                for(i=0; i<recentSize;i++){
                    RecentContact rc = recentContacts.get(i);
                    p2pRecentList.add(rc);
                }
                //列表项不足时补齐
                int allItem = LionKingApplication.getOffLineMsg().size() + p2pRecentList.size();
                // msgList is appended to or trimmed to the new count. Existing entries are reused
                // and overwritten. For example, 2 offline plus 3 recent against 4 existing entries
                // appends 1, and against 6 removes the last one.
                int missing = allItem - msgList.size();
                if (missing > 0) {
                    for (i = 0; i < missing; i++){
                        msgList.add(new RecentMsgInfo());
                    }
                } else {
                    // When missing is zero, this clears an empty range and changes nothing.
                    msgList.subList(allItem, msgList.size()).clear();
                }
                // 之前获取的两种消息
                List<RecentMsgInfo> notiList = LionKingApplication.getOffLineMsg();
                int notiListSize = notiList.size();

                for(int j = 0;j<notiListSize;j++){
                    // Each offline notice is written into the reused row at the same index through
                    // setMsgInfo.
                    msgList.get(j).setMsgInfo(notiList.get(j));
                }

                //和找人聊天过的消息列表
                int recentContentSize = p2pRecentList.size();

                for (int k = 0; k < recentContentSize; k++) {
                    RecentContact bean = p2pRecentList.get(k);
                    // Recent sessions start right after the offline notices, so session k lands at
                    // index k + notiListSize; with 2 notices, the first session fills index 2.
                    RecentMsgInfo info = msgList.get(k + notiListSize);
                    String sendDate = TimeUtil.getTimeShowString(bean.getTime(), true);
                    info.setSendDate(sendDate);
                    info.setYunXinID(bean.getContactId());
                    info.setNickName(UserInfoHelper.getUserTitleName(bean.getContactId(), bean.getSessionType()));
                    info.setLastMsg(bean.getContent());
                    // msgType 3 routes these rows to the chat branch of the click handler.
                    info.setMsgType(3);
                    info.setUnReadMsgCount(bean.getUnreadCount());
                    info.setSessionType(bean.getSessionType());
                }
                xXAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int i) {
                // On failure, msgList is left as it was and the error code is shown.
                showShorToast(getString(R.string.tip_error_code) + ":" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                showShorToast(getString(R.string.tip_server_error));
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart: each onStart creates a new receiver, and this
        // call unregisters that same instance.
        registNotifiRecever(false);
    }

    /**
    * Description:     注册与取消注册广播接收者
    */
    private void registNotifiRecever(boolean isRegist) {
        if (isRegist) {
            msgRecever = new newMsgRecever();
            IntentFilter intentFilter = new IntentFilter("com.jalmetec.lionKing.new");
            registerReceiver(msgRecever, intentFilter);
        } else {
            unregisterReceiver(msgRecever);
        }

    }

    /**
     * Description:     广播接收者, 接收到消息后更新数据
     */
    private class newMsgRecever extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
           // The intent's contents are not read; any matching broadcast simply triggers a fresh
           // query.
           searchRecentData();
        }
    }
}
