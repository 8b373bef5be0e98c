package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyScheduleActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsLessonsToComeAndAttendedThatOpenTheirDetailAndTeacher() throws Exception {
        Backend.logIn(1);
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView toCome = ((PullToRefreshListView) schedule.findViewById(R.id.notclass_list)).getRefreshableView();
        ((ViewPager) schedule.findViewById(R.id.vp_myschedule)).setCurrentItem(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView attended = ((PullToRefreshListView) schedule.findViewById(R.id.myclass_list)).getRefreshableView();
        Backend.waitFor(() -> Backend.rows(toCome) == 2 && Backend.rows(attended) == 3);

        toCome.getAdapter().getView(toCome.getHeaderViewsCount(), null, toCome).performClick();
        Intent open = Backend.next(schedule, CoursewareDetailsActivity.class);
        assertEquals(2, open.getIntExtra("status", 0));
        CoursewareDetailsActivity detail = Robolectric.buildActivity(CoursewareDetailsActivity.class, open).setup().get();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        detail.findViewById(R.id.civ_head).performClick();
        assertEquals("" + open.getIntExtra("teacherid", 0), Backend.next(detail, TeacherHomeActivity.class).getStringExtra("teacherId"));
    }
}
