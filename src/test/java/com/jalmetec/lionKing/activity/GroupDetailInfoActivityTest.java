/*
 * Reaches a team's info screen the way a user does, from the classmates tab through the team chat,
 * and then exercises it. Setup seeds team 9801 with two more students and a teacher message, and
 * logs user 1 into IM. It then opens the group row by its displayed name and the chat that row
 * starts, taps the chat's first image button, and builds the info screen from the intent that tap
 * started. The tests check the shown name, head count and member grid, clearing the chat history,
 * quitting the team, and the grid's remove and add cells. Each effect is verified through the IM
 * services, not only on screen.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.fragment.TabClassmateFragmentTest;
import com.netease.nim.uikit.session.ChatActivity;
import com.netease.nimlib.sdk.InMemoryIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailInfoActivityTest {
    @Rule
    public Backend backend = new Backend();

    private GroupDetailInfoActivity info;

    /** The interest group's chat, opened from the classmates tab, and its info button tapped. */
    @Before
    public void openTheGroupInfoFromItsChat() throws Exception {
        // These joins raise the team's member count, which the tests later read back as 4.
        InMemoryIm.member("student2").joinTeam("9801");
        InMemoryIm.member("student3").joinTeam("9801");
        // A sent message gives the team a chat history, so clearing it can be seen to empty it.
        InMemoryIm.member("teacher101").sendText("9801", SessionTypeEnum.Team, "今天的跟读");
        Backend.logInIm(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_classmate).performClick();
        ListView groups = TabClassmateFragmentTest.list((ViewPager) main.findViewById(R.id.vp_classmate), 2, R.id.lv_tx_xing_qu_zu);
        // Group rows arrive asynchronously, and 6 is the number expected for this user.
        Backend.waitFor(() -> Backend.rows(groups) == 6);
        // Rows are matched by their displayed name rather than by position, so their order does
        // not matter.
        for (int i = 0; i < Backend.rows(groups); i++) {
            if (Backend.shows(TabClassmateFragmentTest.row(groups, i), "Emma的发音打卡群")) {
                groups.performItemClick(null, i, i);
            }
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Backend.next(main, ChatActivity.class)).setup().get();
        // The chat's info button is found as the first ImageButton in the window's view tree,
        // searched depth first.
        imageButton(chat.getWindow().getDecorView()).performClick();
        Intent open = Backend.next(chat, GroupDetailInfoActivity.class);
        assertEquals("9801", open.getStringExtra("teamId"));
        info = Robolectric.buildActivity(GroupDetailInfoActivity.class, open).setup().get();
        // Setup ends only once the group size text is filled in, which means the team details have
        // loaded.
        Backend.waitFor(() -> ((TextView) info.findViewById(R.id.tv_group_size)).length() > 0);
    }

    /**
     * Depth-first search: returns the view if it is an ImageButton, otherwise the first match
     * among its children in order, or null when there is none. Leaves that are not ViewGroups end
     * the loop at once because the instanceof test fails.
     */
    private static View imageButton(View view) {
        if (view instanceof ImageButton) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = imageButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheGroupClearsItsChatAndQuits() {
        assertEquals("Emma的发音打卡群", ((TextView) info.findViewById(R.id.tv_group_name)).getText().toString());
        // The size text is the count followed by the localized people string, here 4 plus that
        // string.
        assertEquals("4" + info.getString(R.string.people), ((TextView) info.findViewById(R.id.tv_group_size)).getText().toString());
        // The grid has 6 cells; the tests below treat cell 4 as add and cell 5 as remove.
        assertEquals(6, ((GridView) info.findViewById(R.id.gv_group_members)).getAdapter().getCount());

        info.findViewById(R.id.tv_clear_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // Clearing is verified in the IM message store, not only by the toast: asking for up to 10
        // of the team's messages must return none.
        List<IMMessage> history = Backend.answer(NIMClient.getService(MsgService.class).queryMessageList("9801", SessionTypeEnum.Team, 0, 10));
        assertTrue(history.isEmpty());

        info.findViewById(R.id.tv_dismiss_group).performClick();
        // Quitting completes through posted callbacks, so the main looper is drained before its
        // toast and the finish are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("退群成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        // isMyTeam turning false confirms that the quit reached the IM team service.
        assertFalse(Backend.answer(NIMClient.getService(TeamService.class).queryTeam("9801")).isMyTeam());
    }

    /** The add (ope 1) or remove (ope 0) cell of the member grid opens member management. */
    private ManageMemberActivity manage(int cell) {
        // getView builds a fresh cell for the position. A click on that cell's inner info layout
        // starts ManageMemberActivity, which is then built from the started intent.
        GridView members = (GridView) info.findViewById(R.id.gv_group_members);
        members.getAdapter().getView(cell, null, members).findViewById(R.id.rl_member_info).performClick();
        return Robolectric.buildActivity(ManageMemberActivity.class, Backend.next(info, ManageMemberActivity.class)).setup().get();
    }

    @Test
    public void removesTheMemberPickedFromTheSearchedList() {
        // Cell 5 opens the remove list, which starts with all 4 team members.
        ManageMemberActivity remove = manage(5);
        ListView members = (ListView) remove.findViewById(R.id.country_lvcountry);
        assertEquals(4, members.getAdapter().getCount());
        ((EditText) remove.findViewById(R.id.et_search_edit)).setText("student3");
        assertEquals(1, members.getAdapter().getCount());
        members.performItemClick(null, 0, 0);
        remove.findViewById(R.id.tv_add_or_sub).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        List<TeamMember> left = Backend.answer(NIMClient.getService(TeamService.class).queryMemberList("9801"));
        // 4 members minus the removed one leaves 3, and the loop checks that student3 is the
        // account that went.
        assertEquals(3, left.size());
        for (TeamMember member : left) {
            assertFalse(member.getAccount().equals("student3"));
        }

        ManageMemberActivity add = manage(4);
        // Confirming with nothing selected is refused with a prompt to choose a member first.
        add.findViewById(R.id.tv_add_or_sub).performClick();
        assertEquals("请选择要操作的成员", ShadowToast.getTextOfLatestToast());
        ((ListView) add.findViewById(R.id.country_lvcountry)).performItemClick(null, 1, 1);
        add.findViewById(R.id.tv_add_or_sub).performClick();
        assertEquals("邀请入群已发出", ShadowToast.getTextOfLatestToast());
    }
}
