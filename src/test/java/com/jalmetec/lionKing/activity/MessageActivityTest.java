/*
 * Checks that the message list shows lecture invitations and chats side by side. With user 1
 * logged in to IM, a custom notification carrying invitation JSON and a plain text message are
 * both sent to student1. The list must then show two rows, each opening its own target. The
 * invitation opens the lecture detail screen with type 2 and the JSON's group id as rowId. The
 * chat opens ChatActivity for its sender.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.netease.nim.uikit.session.ChatActivity;
import com.netease.nimlib.sdk.InMemoryIm;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsInvitationsAndChatsThatOpenTheirLectureAndSession() throws Exception {
        Backend.logInIm(1);
        InMemoryIm.member("teacher105").sendCustomNotification("student1", SessionTypeEnum.P2P,
                "{\"id\":2,\"group_id\":\"702\",\"group_name\":\"高考英语写作大讲堂\",\"head_photo_path\":\"seed/lecture702.jpg\",\"nickname\":\"Tom\",\"yx_teamId\":\"9702\"}");
        InMemoryIm.member("teacher101").sendText("student1", SessionTypeEnum.P2P, "下节课见");
        // Delivery is posted to the main looper, and draining it delivers both items before the
        // screen queries them.
        ShadowLooper.idleMainLooper();

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.list_view)).getRefreshableView();
        Backend.waitFor(() -> Backend.rows(list) == 2);
        // The data rows sit at adapter positions 1 and 2, after the list's single header row.
        View invitation = list.getAdapter().getView(1, null, list);
        assertEquals("高考英语写作大讲堂", ((TextView) invitation.findViewById(R.id.tv_msg_content)).getText().toString());
        View chat = list.getAdapter().getView(2, null, list);
        assertEquals("下节课见", ((TextView) chat.findViewById(R.id.tv_msg_content)).getText().toString());
        // The chat row also shows a 1, matching the single message sent.
        assertTrue(Backend.shows(chat, "1"));

        list.performItemClick(null, 1, 1);
        Intent lecture = Backend.next(messages, MinShiJTInofActivity.class);
        assertEquals(2, lecture.getIntExtra("type", 0));
        // The string group_id 702 from the notification JSON arrives as the int extra rowId.
        assertEquals(702, lecture.getIntExtra("rowId", 0));
        list.performItemClick(null, 2, 2);
        assertEquals("teacher101", Backend.next(messages, ChatActivity.class).getStringExtra(ChatActivity.EXTRA_SESSION_ID));
    }
}
