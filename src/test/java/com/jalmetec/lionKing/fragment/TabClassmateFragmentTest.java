/*
 * Tests the classmates tab of MainActivity, whose ViewPager holds four fragment pages: lectures,
 * courses, interest groups and newcomers. Each test logs in user 1 with Backend.logInIm, builds
 * the main screen and taps the classmates radio button. The public static helpers list and row let
 * tests reach a page's ListView and render one of its rows. Tests wait for the seeded row counts,
 * then follow taps into chat, course detail, the live player, video and student pages. One test
 * tears the screen down while offline reloads are still pending.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.MinShiJTInofActivity;
import com.jalmetec.lionKing.activity.StudentDetailsActivity;
import com.jalmetec.lionKing.activity.VedioPlayActivity;
import com.jalmetec.lionKing.live.NEVideoPlayerActivity;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.netease.nim.uikit.session.ChatActivity;

import org.junit.Before;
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
public class TabClassmateFragmentTest {
    @Rule
    public Backend backend = new Backend();

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void openTheClassmatesTab() {
        Backend.logInIm(1);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rb_main_classmate).performClick();
        pager = (ViewPager) main.findViewById(R.id.vp_classmate);
    }

    /** The list of a page of the tab. */
    public static ListView list(ViewPager pager, int page, int id) {
        // Selecting the page and idling 100 ms lets the pager attach the fragment, so it has a
        // view to search.
        pager.setCurrentItem(page);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The adapter's getItem must return the fragment already shown, because a fragment that
        // was never attached has no view.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        View list = fragment.getView().findViewById(id);
        // Pull-to-refresh pages wrap their list, so the inner refreshable ListView is returned.
        // Other pages hold a plain ListView.
        return list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
    }

    /** A row's view, as the list shows it. */
    public static View row(ListView list, int row) {
        // Row numbers count data rows only, so the header views are skipped first.
        return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
    }

    @Test
    public void showsTheFourPagesWithTheirLists() throws Exception {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_classmate);
        assertEquals(4, tabs.getTabCount());
        assertEquals(main.getString(R.string.tab_xing_qu_zu), tabs.getTabAt(2).getText().toString());
        ListView lectures = list(pager, 0, R.id.lv_tx_ming_shi_jiang_tang);
        ListView courses = list(pager, 1, R.id.lv_tx_ming_shi_jiang_tang);
        ListView groups = list(pager, 2, R.id.lv_tx_xing_qu_zu);
        ListView newcomers = list(pager, 3, R.id.lv_tv_xin_ren);
        // Seeded counts: two lectures, two courses, six groups, three newcomers.
        Backend.waitFor(() -> Backend.rows(lectures) == 2 && Backend.rows(courses) == 2 && Backend.rows(groups) == 6 && Backend.rows(newcomers) == 3);
        assertTrue(Backend.shows(row(lectures, 0), "中考英语语法大讲堂"));
        // Group order is not fixed, so the named group may be first or last of the six.
        assertTrue(Backend.shows(row(groups, 0), "Emma的发音打卡群") || Backend.shows(row(groups, 5), "Emma的发音打卡群"));
    }

    @Test
    public void aJoinedLectureOpensItsChatAndItsDetail() throws Exception {
        ListView lectures = list(pager, 0, R.id.lv_tx_ming_shi_jiang_tang);
        Backend.waitFor(() -> Backend.rows(lectures) == 2);
        View live = row(lectures, 0);
        live.findViewById(R.id.rl_open_play).performClick();
        Intent chatting = Backend.next(main, ChatActivity.class);
        // The chat opens on the lecture's team id, 9701.
        assertEquals("9701", chatting.getStringExtra(ChatActivity.EXTRA_SESSION_ID));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatting).setup().get();
        ((EditText) chat.findViewById(ChatActivity.ID_INPUT)).setText("老师好");
        chat.findViewById(ChatActivity.ID_SEND).performClick();
        ListView messages = (ListView) chat.findViewById(ChatActivity.ID_MESSAGES);
        // A sent message shows as a line ending in a newline followed by its text, so a header
        // line comes before it.
        Backend.waitFor(() -> messages.getAdapter().getCount() == 1
                && ((TextView) messages.getAdapter().getView(0, null, messages)).getText().toString().endsWith("\n老师好"));

        live.findViewById(R.id.ll_djt_info).performClick();
        MinShiJTInofActivity detail = Robolectric.buildActivity(MinShiJTInofActivity.class, Backend.next(main, MinShiJTInofActivity.class)).setup().get();
        TextView join = (TextView) detail.findViewById(R.id.add_to_course);
        // The lecture is already joined, so the join button must show the joined text once the
        // details load.
        Backend.waitFor(() -> detail.getString(R.string.tip_group_joined).equals(join.getText().toString()));
        assertEquals("中考英语语法大讲堂", ((TextView) detail.findViewById(R.id.tv_course_name)).getText().toString());
    }

    @Test
    public void aLiveCourseOpensTheLiveClassAndAnEndedOneSaysSo() throws Exception {
        ListView courses = list(pager, 1, R.id.lv_tx_ming_shi_jiang_tang);
        Backend.waitFor(() -> Backend.rows(courses) == 2);
        // Both rows are tapped. One is live and starts the live player with its team and course
        // ids. The other has ended and shows the course-ended toast.
        for (int i = 0; i < 2; i++) {
            row(courses, i).findViewById(R.id.rl_open_play).performClick();
        }
        Intent live = Backend.next(main, NEVideoPlayerActivity.class);
        assertEquals("9601", live.getStringExtra("groupId"));
        assertEquals("601", live.getStringExtra("courseId"));
        assertEquals(main.getString(R.string.text_course_end), ShadowToast.getTextOfLatestToast());

        row(courses, 0).findViewById(R.id.ll_djt_info).performClick();
        MinShiJTInofActivity detail = Robolectric.buildActivity(MinShiJTInofActivity.class, Backend.next(main, MinShiJTInofActivity.class)).setup().get();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_course_name)).length() > 0);
        String image = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) detail.findViewById(R.id.iv_group_icon));
        // The icon URI given to ImageLoader must not end in the text null, which shows that a real
        // icon path was loaded.
        assertTrue(image, !image.endsWith("null"));
    }

    @Test
    public void newcomersPlayTheirIntroductionAndOpenTheirPage() throws Exception {
        ListView newcomers = list(pager, 3, R.id.lv_tv_xin_ren);
        Backend.waitFor(() -> Backend.rows(newcomers) == 3);
        row(newcomers, 0).findViewById(R.id.iv_open_video).performClick();
        assertTrue(Backend.next(main, VedioPlayActivity.class).getStringExtra("videoFilePath").endsWith(".mp4"));
        // performItemClick takes a raw position, so the header count is added to reach the first
        // newcomer.
        newcomers.performItemClick(null, newcomers.getHeaderViewsCount(), 0);
        assertTrue(Backend.next(main, StudentDetailsActivity.class).hasExtra("studentId"));
    }

    @Test
    public void leavingWhileTheListsReloadOfflineIsNoCrash() throws Exception {
        ListView lectures = list(pager, 0, R.id.lv_tx_ming_shi_jiang_tang);
        ListView courses = list(pager, 1, R.id.lv_tx_ming_shi_jiang_tang);
        ListView newcomers = list(pager, 3, R.id.lv_tv_xin_ren);
        Backend.waitFor(() -> Backend.rows(lectures) == 2 && Backend.rows(courses) == 2 && Backend.rows(newcomers) == 3);
        backend.server.stop(); // the phone is offline from here on
        for (ListView list : new ListView[]{lectures, courses, newcomers}) {
            // Each pull goes to the list's parent, the refreshable wrapper that owns the gesture.
            Backend.pull((View) list.getParent(), 600);
        }
        controller.pause().stop().destroy(); // left before the answers
        // The sleep lets the failed requests finish on their own threads. Idling then runs their
        // callbacks against destroyed fragments, and the test passes if nothing throws.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
    }
}
