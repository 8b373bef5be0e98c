/*
 * Checks how the application turns incoming IM custom notifications into invitation entries for
 * the messages screen. It logs in through the SDK's AuthService, backed by InMemoryIm, and sends
 * two notifications from a teacher account: one full group invitation payload and one carrying
 * only an id. It then idles the main looper so the application's observer runs. Only the full
 * payload may be kept: as msgType 2, with the group id, the group name as its last message, and
 * one unread. A NEW_MSG_COME_BROCAST broadcast must be the latest one sent.
 */
package com.jalmetec.lionKing.application;

import android.content.Intent;
import android.os.Looper;

import com.jalmetec.lionKing.bean.CustomNotifyType;
import com.jalmetec.lionKing.bean.RecentMsgInfo;
import com.netease.nimlib.sdk.InMemoryIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LionKingApplicationTest {
    @Test
    public void keepsInvitationsForTheMessagesScreen() {
        NIMClient.getService(AuthService.class).login(new LoginInfo("student1", "t1"));
        InMemoryIm.member("teacher101").sendCustomNotification("student1", SessionTypeEnum.P2P,
                "{\"id\":3,\"group_id\":\"601\",\"group_name\":\"英式发音公开课\",\"head_photo_path\":\"seed/cw1012_1.jpg\",\"nickname\":\"Emma\",\"yx_teamId\":\"9601\"}");
        // This payload lacks the group fields and must be dropped, which is why exactly one
        // invitation is expected.
        InMemoryIm.member("teacher101").sendCustomNotification("student1", SessionTypeEnum.P2P, "{\"id\":1}");
        // Notifications reach observers through the main looper, so nothing is stored until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        List<RecentMsgInfo> invitations = LionKingApplication.getOffLineMsg();
        assertEquals(1, invitations.size());
        assertEquals(2, invitations.get(0).getMsgType());
        assertEquals("601", invitations.get(0).getTargetGroupId());
        assertEquals("英式发音公开课", invitations.get(0).getLastMsg());
        assertEquals(1, invitations.get(0).getUnReadMsgCount());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, since other broadcasts may come before it.
        assertEquals(CustomNotifyType.NEW_MSG_COME_BROCAST, sent.get(sent.size() - 1).getAction());
    }
}
