/*
 * Tests the schedule screen's two paged lists, lessons to come and lessons attended, against the
 * backend server. The cases are opening a lesson and then its teacher, paging past ten rows by
 * pulling up, and refreshing empty lists. They also cover recovering from failed loads and
 * refreshes while the server is stopped and then restarted, and leaving before any answer arrives.
 * The book helper posts booking requests to the app's order URL, so the server-side lists change
 * between pulls.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.global.Global;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyScheduleActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsLessonsToComeAndAttendedThatOpenTheirDetailAndTeacher() throws Exception {
        Backend.logIn(1);
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        // The looper is advanced after building the screen and again after switching to page 1, so
        // each page's list exists and has started loading.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView toCome = ((PullToRefreshListView) schedule.findViewById(R.id.notclass_list)).getRefreshableView();
        ((ViewPager) schedule.findViewById(R.id.vp_myschedule)).setCurrentItem(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView attended = ((PullToRefreshListView) schedule.findViewById(R.id.myclass_list)).getRefreshableView();
        // Student 1's data gives 2 lessons to come and 3 attended.
        Backend.waitFor(() -> Backend.rows(toCome) == 2 && Backend.rows(attended) == 3);

        // The first data row is at the header count; clicking it opens that lesson's details with
        // status 2.
        toCome.getAdapter().getView(toCome.getHeaderViewsCount(), null, toCome).performClick();
        Intent open = Backend.next(schedule, CoursewareDetailsActivity.class);
        assertEquals(2, open.getIntExtra("status", 0));
        CoursewareDetailsActivity detail = Robolectric.buildActivity(CoursewareDetailsActivity.class, open).setup().get();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        detail.findViewById(R.id.civ_head).performClick();
        // The teacher id reaches the details screen as an int extra but goes to the teacher screen
        // as a string, so it is compared as text.
        assertEquals("" + open.getIntExtra("teacherid", 0), Backend.next(detail, TeacherHomeActivity.class).getStringExtra("teacherId"));
    }

    @Test
    public void moreThanTenLessonsToComeArePagedByPullingUp() throws Exception {
        Backend.logIn(3);
        // Eleven bookings exceed the first page of 10, so the first load shows 10 and the pull-up
        // fetches the 11th.
        book(3, 11);
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) schedule.findViewById(R.id.notclass_list);
        ListView toCome = pull.getRefreshableView();
        Backend.waitFor(() -> Backend.rows(toCome) == 10);
        // Selecting the last row puts the list at its end, where a pull-up loads more. In
        // Backend.pull, -600 pulls up and 600 pulls down.
        toCome.setSelection(toCome.getCount() - 1);
        ShadowLooper.idleMainLooper();
        Backend.pull(pull, -600);
        Backend.waitFor(() -> Backend.rows(toCome) == 11);
    }

    @Test
    public void emptyListsRefreshAndShowTheFirstLessonBooked() throws Exception {
        Backend.logIn(3);
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        ((ViewPager) schedule.findViewById(R.id.vp_myschedule)).setCurrentItem(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        PullToRefreshListView toCome = (PullToRefreshListView) schedule.findViewById(R.id.notclass_list);
        PullToRefreshListView attended = (PullToRefreshListView) schedule.findViewById(R.id.myclass_list);
        // Student 3 starts with nothing booked, so both lists are empty until one lesson is booked
        // and pulled in.
        Backend.waitFor(() -> Backend.rows(toCome.getRefreshableView()) == 0 && Backend.rows(attended.getRefreshableView()) == 0);
        book(3, 1);
        Backend.pull(toCome, 600);
        Backend.waitFor(() -> Backend.rows(toCome.getRefreshableView()) == 1);
        Backend.pull(attended, 600);
        // Booking adds only to lessons to come, so refreshing the attended list leaves it empty.
        assertEquals(0, Backend.rows(attended.getRefreshableView()));
    }

    @Test
    public void failedLoadsAndRefreshesEndAndTheNextPullDownBringsTheLessons() throws Exception {
        Backend.logIn(1);
        // With the server stopped, both first loads fail and each shows one toast, hence the wait
        // for 2.
        backend.server.stop();
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        ((ViewPager) schedule.findViewById(R.id.vp_myschedule)).setCurrentItem(1);
        PullToRefreshListView toCome = (PullToRefreshListView) schedule.findViewById(R.id.notclass_list);
        PullToRefreshListView attended = (PullToRefreshListView) schedule.findViewById(R.id.myclass_list);
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The restarted server replaces the stopped one in the field that book and later stops
        // read.
        backend.server = BackendServer.start();
        Backend.pull(toCome, 600);
        Backend.pull(attended, 600);
        Backend.waitFor(() -> Backend.rows(toCome.getRefreshableView()) == 2 && Backend.rows(attended.getRefreshableView()) == 3);

        backend.server.stop();
        Backend.pull(toCome, 600);
        Backend.pull(attended, 600);
        // Refreshes that fail after a successful load add two more toasts, 4 in all. The next pull
        // down on a restarted server brings back the same rows.
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 4);
        backend.server = BackendServer.start();
        Backend.pull(toCome, 600);
        Backend.pull(attended, 600);
        Backend.waitFor(() -> Backend.rows(toCome.getRefreshableView()) == 2 && Backend.rows(attended.getRefreshableView()) == 3);
    }

    @Test
    public void aPageThatFailedToLoadComesWithTheNextPullUp() throws Exception {
        Backend.logIn(3);
        book(3, 11);
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) schedule.findViewById(R.id.notclass_list);
        ListView toCome = pull.getRefreshableView();
        Backend.waitFor(() -> Backend.rows(toCome) == 10);
        toCome.setSelection(toCome.getCount() - 1);
        ShadowLooper.idleMainLooper();
        backend.server.stop();
        Backend.pull(pull, -600);
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 1);
        backend.server = BackendServer.start();
        // The lessons are booked again after the restart, so the retried page has its 11th row.
        book(3, 11);
        Backend.pull(pull, -600);
        Backend.waitFor(() -> Backend.rows(toCome) == 11);
    }

    @Test
    public void leavingBeforeTheListsAnswerIsQuiet() throws Exception {
        Backend.logIn(1);
        // The stand-in answers once the screen is gone: it waits for its store, held here meanwhile.
        synchronized (backend.server.store) {
            ActivityController<MyScheduleActivity> controller = Robolectric.buildActivity(MyScheduleActivity.class).setup();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            controller.pause().stop().destroy();
        }
        // The sleep lets the held-back answers arrive, and draining the looper runs their
        // callbacks against the destroyed screen, which must not throw.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
    }

    /** Books lessons to come for the student at the booking path the app posts to, as many as asked. */
    private void book(int studentId, int lessons) throws Exception {
        int booked = 0;
        for (JsonElement lesson : backend.server.store.rows("lessonSlots")) {
            if (booked == lessons) {
                break;
            }
            // Each booking is a form POST to Global.ORDER_CLASS with the student id and the slot's
            // id.
            HttpURLConnection post = (HttpURLConnection) new URL(Global.ORDER_CLASS).openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("studentId=" + studentId + "&courseId=" + lesson.getAsJsonObject().get("id").getAsString()).getBytes(StandardCharsets.UTF_8));
            // A reply containing "1000" counts as booked; a slot that is not booked is skipped and
            // the next one is tried.
            if (new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"1000\"")) {
                booked++;
            }
        }
        // Fails when the store has too few bookable slots to reach the count asked for.
        assertEquals(lessons, booked);
    }
}
