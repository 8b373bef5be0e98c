/*
 * Tests joining paid lectures and courses from the classmates tab. openJoinable logs a student
 * into IM, opens a page of the tab, and taps its add button to list everything joinable. It then
 * clicks the row with the given name and builds the detail screen from the intent started for a
 * result, keeping the main controller and pager in fields for reuse. pay waits for the join label,
 * taps it, confirms, and returns whichever dialog follows. Results are checked in the server
 * store's coin balance, the IM team membership and the joined list.
 */
package com.jalmetec.lionKing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.fragment.TabClassmateFragmentTest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MinShiJTInofActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by openJoinable and reused after a payment to cycle the main screen and read its lists
     * again.
     */
    private ActivityController<MainActivity> main;
    private ViewPager pager;

    /** The classmates tab's page, its "+" tapped: the list of every joinable one, its row opened. */
    private MinShiJTInofActivity openJoinable(int student, int page, int add, String name) throws Exception {
        Backend.logInIm(student);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_main_classmate).performClick();
        pager = (ViewPager) main.get().findViewById(R.id.vp_classmate);
        TabClassmateFragmentTest.list(pager, page, R.id.lv_tx_ming_shi_jiang_tang);
        pager.findViewById(add).performClick();
        AllMingShiActivity all = Robolectric.buildActivity(AllMingShiActivity.class, Backend.next(main.get(), AllMingShiActivity.class)).setup().get();
        // Advances the main looper 600 ms so the listing screen's delayed work can run before its
        // rows are awaited.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ListView rows = ((com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView) all.findViewById(R.id.list_view)).getRefreshableView();
        Backend.waitFor(() -> Backend.rows(rows) > 0);
        for (int i = 0; i < Backend.rows(rows); i++) {
            if (Backend.shows(TabClassmateFragmentTest.row(rows, i), name)) {
                // Header views come before data rows in the adapter, so the click position is
                // offset by their count.
                rows.performItemClick(null, rows.getHeaderViewsCount() + i, 0);
            }
        }
        return Robolectric.buildActivity(MinShiJTInofActivity.class, Backend.nextForResult(all, MinShiJTInofActivity.class)).setup().get();
    }

    private AlertDialog pay(MinShiJTInofActivity detail) throws Exception {
        // Waits until the button shows the join label, the sign that the detail has loaded, before
        // tapping it.
        Backend.waitFor(() -> detail.getString(R.string.tip_joined_to_group).equals(
                ((android.widget.TextView) detail.findViewById(R.id.add_to_course)).getText().toString()));
        detail.findViewById(R.id.add_to_course).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        // The payment answer replaces the confirm dialog. Waiting until the latest dialog is a
        // different one returns that answer, whether success or too few coins.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestDialog() != confirm);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private boolean inTeam(String teamId) {
        // isMyTeam on the queried team tells whether the logged-in IM account is a member.
        return Backend.answer(NIMClient.getService(TeamService.class).queryTeam(teamId)).isMyTeam();
    }

    @Test
    public void joinsABigLectureWithCoinsAndThenListsItAmongTheJoined() throws Exception {
        MinShiJTInofActivity detail = openJoinable(1, 0, R.id.iv_add_new_djt, "旅行英语大讲堂");
        AlertDialog done = pay(detail);
        done.findViewById(R.id.tv_see_more).performClick();
        assertTrue(detail.isFinishing());
        // The store keeps the balance as a two-decimal string. Student 1's join must leave 9980.00
        // and add the account to team 9704.
        assertEquals("9980.00", backend.server.store.coinsOf(1));
        assertTrue(inTeam("9704"));

        // Stopping and resuming the main screen makes the joined list reload with the new lecture,
        // 3 rows in all.
        main.pause().stop().restart().start().resume();
        ListView joined = TabClassmateFragmentTest.list(pager, 0, R.id.lv_tx_ming_shi_jiang_tang);
        Backend.waitFor(() -> Backend.rows(joined) == 3);
        // The live lecture's row, reused for the one to come, shows no minutes left.
        View live = TabClassmateFragmentTest.row(joined, 0);
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_remaining_time).getVisibility());
        // The live row is passed as convertView, so it is reused. Rebinding it for the lecture to
        // come must hide the remaining-time view, which catches a visibility left over from the
        // recycled row.
        View toCome = joined.getAdapter().getView(joined.getHeaderViewsCount() + 1, live, joined);
        assertEquals(View.GONE, toCome.findViewById(R.id.tv_remaining_time).getVisibility());
    }

    @Test
    public void joinsAFamousTeacherCourseWithCoins() throws Exception {
        MinShiJTInofActivity detail = openJoinable(1, 1, R.id.iv_add_new_msjt, "机场英语实战");
        pay(detail).findViewById(R.id.tv_back_home_page).performClick();
        // Going back to the home page sets result code 1 on the detail screen, which was opened
        // for a result.
        assertEquals(1, org.robolectric.Shadows.shadowOf(detail).getResultCode());
        assertEquals("9950.00", backend.server.store.coinsOf(1));
        assertTrue(inTeam("9605"));
        // The registration's course id may be stored as a JSON string or a number, so either form
        // is accepted.
        Backend.waitFor(() -> backend.server.store.rows("courseRegistrations").toString().contains("\"605\"")
                || backend.server.store.rows("courseRegistrations").toString().contains(":605"));
    }

    @Test
    public void tooFewCoinsShowsTheBalanceDialog() throws Exception {
        // Student 3's balance is 0.00, so the same join ends in the balance dialog: nothing is
        // charged and no team is joined.
        MinShiJTInofActivity detail = openJoinable(3, 0, R.id.iv_add_new_djt, "旅行英语大讲堂");
        pay(detail).findViewById(R.id.tv_sure).performClick();
        assertTrue(detail.isFinishing());
        assertEquals("0.00", backend.server.store.coinsOf(3));
        assertTrue(!inTeam("9704"));
    }
}
