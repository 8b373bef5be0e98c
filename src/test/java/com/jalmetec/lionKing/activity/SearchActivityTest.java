/*
 * Exercises search as typed text. SearchActivity splits its results into a teacher list, a label
 * list and a course list, each in its own container, and a row click starts TeacherHomeActivity
 * with a teacherId extra. The see-all link passes the query to SearchWholeActivity, whose
 * pull-to-refresh list loads more when pulled up at its end. Both tests start SearchActivity with
 * a country extra and wait on list counts, because results arrive asynchronously after setText.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.SearchBean;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void typingShowsMatchesThatOpenTheTeacherAndSeeAllListsThem() throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("country", "中国")).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("英语");
        final ListView labels = (ListView) search.findViewById(R.id.lv_2);
        final ListView courses = (ListView) search.findViewById(R.id.lv_3);
        // Setting the text is enough to start the search, since no button is pressed; the test
        // then waits for two labels and two courses.
        Backend.waitFor(() -> labels.getCount() == 2 && courses.getCount() == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_container_label).getVisibility());

        labels.performItemClick(null, 1, 1);
        assertEquals("105", Backend.next(search, TeacherHomeActivity.class).getStringExtra("teacherId"));

        search.findViewById(R.id.textView_whole2).performClick();
        Intent all = Backend.next(search, SearchWholeActivity.class);
        assertEquals("英语", all.getStringExtra("search"));
        SearchWholeActivity whole = Robolectric.buildActivity(SearchWholeActivity.class, all).setup().get();
        PullToRefreshListView ptr = (PullToRefreshListView) whole.findViewById(R.id.listView_whole);
        final ListView list = ptr.getRefreshableView();
        Backend.waitFor(() -> Backend.rows(list) == 2);
        // Selecting the last row and idling the main looper lays the list out at its end, so the
        // upward pull below reaches the footer rather than the header.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The last child of the refresh view is taken as the loading indicator; it must be visible
        // during the pull and gone once loading ends.
        View loading = ptr.getChildAt(ptr.getChildCount() - 1);
        Backend.pull(ptr, -600);
        assertEquals(View.VISIBLE, loading.getVisibility());
        Backend.waitFor(() -> loading.getVisibility() == View.GONE);
        // The count is still 2 after loading more, so no further teachers are appended.
        assertEquals(2, Backend.rows(list));
        // performItemClick and getItem both count header views, so the second data row sits at the
        // header count plus one.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        SearchBean.TeacherBean last = (SearchBean.TeacherBean) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("" + last.getId(), Backend.next(whole, TeacherHomeActivity.class).getStringExtra("teacherId"));
    }

    @Test
    public void aTeacherRowLeftFromAnEarlierSearchOpensThatTeacher() throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("country", "中国")).setup().get();
        EditText text = (EditText) search.findViewById(R.id.et_search);
        final ListView teachers = (ListView) search.findViewById(R.id.lv_1);
        final ListView labels = (ListView) search.findViewById(R.id.lv_2);
        text.setText("Lily");
        Backend.waitFor(() -> teachers.getCount() == 1);
        // The teacher row found for "Lily" stays visible after a later query that only matches a
        // label, and it still opens teacher 104.
        text.setText("语法");
        Backend.waitFor(() -> labels.getCount() == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_container_teacher).getVisibility());

        teachers.performItemClick(null, 0, 0);
        assertEquals("104", Backend.next(search, TeacherHomeActivity.class).getStringExtra("teacherId"));
    }
}
