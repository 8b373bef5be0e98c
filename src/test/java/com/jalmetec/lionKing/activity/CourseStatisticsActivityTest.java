/*
 * Loads the course statistics screen for a logged-in user and reads the chart row that the
 * expandable list's first group renders. It then follows one chart label to the lesson list screen
 * and checks the lessons it shows.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;
import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseStatisticsActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void chartsTheCourseTypesAndATypeListsItsLessons() throws Exception {
        Backend.logIn(1);
        CourseStatisticsActivity statistics = Robolectric.buildActivity(CourseStatisticsActivity.class).setup().get();
        ExpandableListView types = (ExpandableListView) statistics.findViewById(R.id.elv_course_statistics);
        // The test treats a non-null adapter as the sign that the statistics have loaded.
        Backend.waitFor(() -> types.getExpandableListAdapter() != null);
        View charts = types.getExpandableListAdapter().getChildView(0, 0, true, null, types);
        // All non-digits are stripped from the pie's centre text, so for example a text of 9
        // lessons becomes 9.
        assertEquals("9", ((PieChart) charts.findViewById(R.id.bigpie)).getCenterText().toString().replaceAll("\\D", ""));

        charts.findViewById(R.id.tv_bigclass).performClick();
        Intent open = Backend.next(statistics, MyCourseStatisticsActivity.class);
        // The label opens the lesson list with status 2, and that list must then hold two lessons.
        assertEquals(2, open.getIntExtra("status", 0));
        MyCourseStatisticsActivity lessons = Robolectric.buildActivity(MyCourseStatisticsActivity.class, open).setup().get();
        ListView list = (ListView) lessons.findViewById(R.id.lisview);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Either row may hold the expected course title, so row order is not assumed.
        assertTrue(Backend.shows(list.getAdapter().getView(0, null, list), "中考英语语法大讲堂")
                || Backend.shows(list.getAdapter().getView(1, null, list), "中考英语语法大讲堂"));
    }
}
