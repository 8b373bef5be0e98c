/*
 * Books a lesson from a teacher's page. openCourseware loads teacher 102 through
 * TeacherHomeActivityTest.open, starts the timetable from the order button, clicks the first open
 * slot and waits on the courseware screen's labels; choosing a label and confirming then pays and
 * starts the booking detail. The second test drops the booking endpoint, so payment goes through
 * but booking fails, and it checks that a double tap pays only once.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.TeacherPageOrderClassCourseBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherPageOrderClassActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Teacher 102's page, its timetable and the first open slot lead to the courseware to book it with. */
    static TeacherPageKejianDetailActivity openCourseware() throws Exception {
        TeacherHomeActivity page = TeacherHomeActivityTest.open("102");
        page.findViewById(R.id.btn_teacher_order).performClick();
        Intent order = Backend.next(page, TeacherPageOrderClassActivity.class);
        // The order intent carries the same teacherId the page was opened with.
        assertEquals("102", order.getStringExtra("teacherId"));
        final TeacherPageOrderClassActivity timetable = Robolectric.buildActivity(TeacherPageOrderClassActivity.class, order).setup().get();
        final ListView days = (ListView) timetable.findViewById(R.id.lv_OrderClass);
        Backend.waitFor(() -> Backend.rows(days) > 0);
        GridView slots = null;
        int open = -1;
        // Rows and then cells are scanned, and both loop conditions end as soon as open is set, so
        // slots is left on the grid that holds the first slot whose bean is not an avatar.
        for (int row = 0; row < days.getCount() && open < 0; row++) {
            // Each day row's view is built from the adapter to reach its grid, since the rows are
            // never laid out.
            slots = (GridView) days.getAdapter().getView(row, null, days).findViewById(R.id.gv_Day);
            for (int cell = 0; cell < slots.getCount() && open < 0; cell++) {
                if (!((TeacherPageOrderClassCourseBean.CourseInfo) slots.getAdapter().getItem(cell)).isAvatar()) {
                    open = cell;
                }
            }
        }
        slots.performItemClick(null, open, open);
        final TeacherPageKejianDetailActivity courseware = Robolectric.buildActivity(TeacherPageKejianDetailActivity.class,
                Backend.nextForResult(timetable, TeacherPageKejianDetailActivity.class)).setup().get();
        final ListView labels = (ListView) courseware.findViewById(R.id.lv_courseLabel);
        Backend.waitFor(() -> Backend.rows(labels) > 0);
        return courseware;
    }

    @Test
    public void aSlotOnTheTeachersPageIsBookedWithACourseware() throws Exception {
        Backend.logIn(2);
        TeacherPageKejianDetailActivity courseware = openCourseware();
        ((ListView) courseware.findViewById(R.id.lv_courseLabel)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent booked = Backend.nextForResult(courseware, TeacherPageYuekeDetailActivity.class);
        final TeacherPageYuekeDetailActivity detail = Robolectric.buildActivity(TeacherPageYuekeDetailActivity.class, booked).setup().get();
        Backend.waitFor(() -> "Jack".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        // User 2's coins are expected to fall to 5000 - 100 * 25 = 2500; the store returns a
        // string, which is parsed and compared within 0.001.
        assertEquals(5000 - 100 * 25, Double.parseDouble(backend.server.store.coinsOf(2)), 0.001);
    }

    @Test
    public void aDoubleTapPaysOnceAndABookingLostAfterThePaymentSaysSo() throws Exception {
        Backend.logIn(2);
        // Dropping the insert endpoint lets payment go through while the booking call fails.
        backend.server.drop("/cms/appoint/insertAppointRecord");
        TeacherPageKejianDetailActivity courseware = openCourseware();
        ((ListView) courseware.findViewById(R.id.lv_courseLabel)).performItemClick(null, 0, 0);
        // The payment count is taken before the taps, so exactly one new consume record shows the
        // second tap did not pay again.
        int payments = backend.server.store.rows("consumeRecords").size();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        OrderClassByCourseActivityTest.tap(confirm);
        OrderClassByCourseActivityTest.tap(confirm);
        Backend.waitFor(() -> "约课失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(payments + 1, backend.server.store.rows("consumeRecords").size());
    }
}
