/*
 * Pages through the school list on the explore screen. A first load gives ten schools. An upward
 * pull at the end of the list fetches the next two. The last one opens the school detail screen,
 * which must load a name. The second test stops the server during that pull, checks the loading
 * footer shows and then hides, and loads the page after a new server starts.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void schoolsPageOnAndOpenTheirDetail() throws Exception {
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        PullToRefreshListView schools = (PullToRefreshListView) explore.findViewById(R.id.lv_f_school);
        final ListView list = schools.getRefreshableView();
        Backend.waitFor(() -> Backend.rows(list) == 10);
        // Selecting the last row and idling the looper puts the list at its end, where a negative
        // pull distance asks for the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Backend.pull(schools, -600);
        // The second page adds two schools, giving 12.
        Backend.waitFor(() -> Backend.rows(list) == 12);

        // Header count plus 11 is the twelfth school, one from the second page.
        list.performItemClick(null, list.getHeaderViewsCount() + 11, 0);
        Intent detail = Backend.next(explore, SchoolDetailActivity.class);
        final SchoolDetailActivity school = Robolectric.buildActivity(SchoolDetailActivity.class, detail).setup().get();
        Backend.waitFor(() -> ((TextView) school.findViewById(R.id.tv_school_name)).length() > 0);
    }

    @Test
    public void aNextPageThatFailedLoadsWhenPulledAgain() throws Exception {
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        PullToRefreshListView schools = (PullToRefreshListView) explore.findViewById(R.id.lv_f_school);
        final ListView list = schools.getRefreshableView();
        Backend.waitFor(() -> Backend.rows(list) == 10);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        backend.server.stop();
        Backend.pull(schools, -600);
        // The last child of the pull-to-refresh view is the loading footer; it shows during the
        // failing fetch and hides once that fetch gives up.
        final View loading = schools.getChildAt(schools.getChildCount() - 1);
        assertEquals(View.VISIBLE, loading.getVisibility());
        Backend.waitFor(() -> loading.getVisibility() == View.GONE);

        // With a new server in the rule, the same pull now loads the page that failed.
        backend.server = BackendServer.start();
        Backend.pull(schools, -600);
        Backend.waitFor(() -> Backend.rows(list) == 12);
    }
}
