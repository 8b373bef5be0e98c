/*
 * An end-to-end check of the add-interest-group screen against BackendServer, with student 1
 * logged in to the IM. It opens the classmate tab's third page, waits for six joined groups, taps
 * add, and starts AddGroupActivity from the intent that the click recorded. It expects four
 * categories with the first one selected and one group shown. It then switches to the category at
 * index 2, joins that category's first group, and after cycling the main activity expects the
 * joined list to grow to seven.
 */
package com.jalmetec.lionKing.activity;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.InterestGroupTypeInfo;
import com.jalmetec.lionKing.fragment.TabClassmateFragmentTest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddGroupActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsTheGroupsNotJoinedByCategoryAndJoinsOne() throws Exception {
        Backend.logInIm(1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_main_classmate).performClick();
        ViewPager pager = (ViewPager) main.get().findViewById(R.id.vp_classmate);
        ListView mine = TabClassmateFragmentTest.list(pager, 2, R.id.lv_tx_xing_qu_zu);
        Backend.waitFor(() -> Backend.rows(mine) == 6);
        pager.findViewById(R.id.iv_add_new_xqz).performClick();

        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class, Backend.next(main.get(), AddGroupActivity.class)).setup().get();
        ListView categories = (ListView) add.findViewById(R.id.lv_add_group_type);
        ListView groups = ((PullToRefreshListView) add.findViewById(R.id.lv_add_group_detail)).getRefreshableView();
        Backend.waitFor(() -> Backend.rows(categories) == 4 && Backend.rows(groups) == 1);
        // An extra 100 ms of looper time lets the lists' views settle before their rows are
        // inspected.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(((InterestGroupTypeInfo.InterestTypeInfo) categories.getAdapter().getItem(0)).isSelete());
        assertTrue(Backend.shows(TabClassmateFragmentTest.row(groups, 0), "商务英语午餐会"));

        // Clicks category 2 with a null view, passing 2 as the id as well.
        categories.performItemClick(null, 2, 2);
        Backend.waitFor(() -> Backend.rows(groups) == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Item positions include the list's header views, so adding the header count taps the
        // first real group.
        groups.performItemClick(null, groups.getHeaderViewsCount(), 0);
        Backend.waitFor(() -> add.getString(R.string.tip_join_success).equals(ShadowToast.getTextOfLatestToast()));

        // Drives the main activity through pause, stop, restart and resume, as happens when
        // returning from the add screen.
        main.pause().stop().restart().start().resume();
        Backend.waitFor(() -> Backend.rows(mine) == 7);
        assertEquals(7, Backend.rows(mine));
    }
}
