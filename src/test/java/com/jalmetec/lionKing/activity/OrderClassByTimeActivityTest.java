/*
 * Exercises the book-by-time flow. openLessons asks the server directly for a teacher's open
 * lessons in the device's time zone. openCourseware uses the first of those lessons to choose the
 * matching day on the week screen and the matching time step, takes the first free teacher and
 * reaches the courseware list. The tests book from that list and check coins, payment rows or the
 * failure toast; one destroys a detail screen before its reply arrives. Each screen is rebuilt
 * from the intent the previous one started, and waitFor covers every list filled from the network.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.OrderClassBCCourseBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderClassByTimeActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** The open lessons of a teacher by day, as the stand-in shows them in this device's time zone. */
    static Map<String, List<OrderClassBCCourseBean.CourseInfo>> openLessons(int teacherId) throws Exception {
        // The default time zone id goes with the request so the day keys and times come back in
        // the same zone the week screen is compared against.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.example/lionking/app/cms/appoint/getCourseByTeacherId?teacherId="
                + teacherId + "&zone=" + TimeZone.getDefault().getID()).openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            // Reads the whole body as UTF-8 and parses it with the app's own bean, returning the
            // map of day keys to lesson lists; try-with-resources closes the stream.
            return OrderClassBCCourseBean.fromJson(new String(in.readAllBytes(), "UTF-8")).getCourseInfo();
        }
    }

    /** A time of the week with an open lesson of teacher 101 leads to a free teacher and the courseware to book with. */
    static OrderClassBTKejianDetailActivity openCourseware() throws Exception {
        final OrderClassByTimeActivity week = Robolectric.buildActivity(OrderClassByTimeActivity.class).setup().get();
        final ListView days = (ListView) week.findViewById(R.id.lv_week);
        // The week list is ready once it has exactly seven day rows.
        Backend.waitFor(() -> Backend.rows(days) == 7);

        // Takes the first map entry, so the chosen day follows the map's iteration order.
        // Characters 0 to 9 of its key and 11 to 15 of its first lesson's time must match a week
        // row's prefix and a time step exactly.
        Map.Entry<String, List<OrderClassBCCourseBean.CourseInfo>> open = openLessons(101).entrySet().iterator().next();
        String day = open.getKey().substring(0, 10);
        String time = open.getValue().get(0).getTime().substring(11, 16);
        int row = 0;
        // Finds the row whose label starts with that day.
        while (!((String) days.getAdapter().getItem(row)).startsWith(day)) {
            row++;
        }
        // iv_add on that row opens the time-step picker for a result.
        days.getAdapter().getView(row, null, days).findViewById(R.id.iv_add).performClick();
        Intent pick = Backend.nextForResult(week, OrderCBTTimeStepSelectionActivity.class);
        OrderCBTTimeStepSelectionActivity steps = Robolectric.buildActivity(OrderCBTTimeStepSelectionActivity.class, pick).setup().get();
        GridView times = (GridView) steps.findViewById(R.id.gv_time_step);
        int step = 0;
        // The step grid's items are compared with equals to the lesson's time string.
        while (!times.getAdapter().getItem(step).equals(time)) {
            step++;
        }
        times.performItemClick(null, step, step);

        final OrderClassBTeacherYueKeActivity free = Robolectric.buildActivity(OrderClassBTeacherYueKeActivity.class,
                Backend.next(steps, OrderClassBTeacherYueKeActivity.class)).setup().get();
        final ListView teachers = (ListView) free.findViewById(R.id.lv_courseVariety);
        Backend.waitFor(() -> Backend.rows(teachers) > 0);
        // The first free teacher is chosen; the courseware screen is started for a result and
        // built from that intent.
        teachers.performItemClick(null, 0, 0);
        Intent choose = Backend.nextForResult(free, OrderClassBTKejianDetailActivity.class);
        final OrderClassBTKejianDetailActivity courseware = Robolectric.buildActivity(OrderClassBTKejianDetailActivity.class, choose).setup().get();
        final ListView labels = (ListView) courseware.findViewById(R.id.lv_courseLabel);
        Backend.waitFor(() -> Backend.rows(labels) > 0);
        return courseware;
    }

    @Test
    public void aTimeOfTheWeekLeadsToAFreeTeacherAndABooking() throws Exception {
        Backend.logIn(1);
        OrderClassBTKejianDetailActivity courseware = openCourseware();
        // Keeps the courseware intent because its totalPrice extra is the amount the balance check
        // subtracts.
        Intent choose = courseware.getIntent();
        ((ListView) courseware.findViewById(R.id.lv_courseLabel)).performItemClick(null, 0, 0);
        // The confirm dialog is used at once, with no wait, after the label tap; confirming books
        // the lesson and starts the detail screen for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent detailIntent = Backend.nextForResult(courseware, OrderClassBTYueKeDetailActivity.class);
        final OrderClassBTYueKeDetailActivity detail = Robolectric.buildActivity(OrderClassBTYueKeDetailActivity.class, detailIntent).setup().get();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        // The expected balance is 10000 minus the chosen courseware's totalPrice, within 0.001.
        assertEquals(10000 - Double.parseDouble(choose.getStringExtra("totalPrice")), Double.parseDouble(backend.server.store.coinsOf(1)), 0.001);
    }

    @Test
    public void aDoubleTapPaysOnceAndABookingLostAfterThePaymentSaysSo() throws Exception {
        Backend.logIn(1);
        // The appointment-insert path is dropped so the payment succeeds but the booking does not.
        backend.server.drop("/cms/appoint/insertAppointRecord");
        OrderClassBTKejianDetailActivity courseware = openCourseware();
        ((ListView) courseware.findViewById(R.id.lv_courseLabel)).performItemClick(null, 0, 0);
        int payments = backend.server.store.rows("consumeRecords").size();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        // Uses the enabled-only tap from the by-course tests, so the second tap counts only if
        // confirm is still enabled.
        OrderClassByCourseActivityTest.tap(confirm);
        OrderClassByCourseActivityTest.tap(confirm);
        Backend.waitFor(() -> "约课失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(payments + 1, backend.server.store.rows("consumeRecords").size());
    }

    @Test
    public void leavingABookedLessonBeforeItsDetailArrives() throws Exception {
        Backend.logIn(1);
        final OrderClassByTimeActivity week = Robolectric.buildActivity(OrderClassByTimeActivity.class).setup().get();
        final ListView days = (ListView) week.findViewById(R.id.lv_week);
        Backend.waitFor(() -> Backend.rows(days) == 7);
        GridView lessons = null;
        // Walks the rows until one has a non-empty lessons grid. The loop has no upper bound, so
        // the test relies on at least one day holding a lesson.
        for (int row = 0; lessons == null || lessons.getCount() == 0; row++) {
            lessons = (GridView) days.getAdapter().getView(row, null, days).findViewById(R.id.gv_Day);
        }
        // Tapping an existing lesson opens its booked detail.
        lessons.performItemClick(null, 0, 0);
        final ActivityController<OrderClassBTYueKeDetailActivity> detail = Robolectric.buildActivity(
                OrderClassBTYueKeDetailActivity.class, Backend.next(week, OrderClassBTYueKeDetailActivity.class)).create();
        detail.destroy();
        // Waits for tv_name on the destroyed activity to get text, so the late reply must be
        // applied without throwing.
        Backend.waitFor(() -> ((TextView) detail.get().findViewById(R.id.tv_name)).length() > 0);
    }
}
