/*
 * Drives the book-by-course flow end to end under Robolectric against the Backend rule's server.
 * openTimetable walks the course list, the teacher list and a teacher's timetable. tapOpenSlot
 * picks the first slot whose isAvatar is false, and each test then confirms the dialog and checks
 * the server store. Every step waits with Backend.waitFor because lists and dialogs fill only
 * after replies arrive. Each screen is built from the intent its predecessor started, so the
 * helpers must run in this order. tap mirrors a finger, so a double tap on a disabled view counts
 * once.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.OrderClassBCCourseBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderClassByCourseActivityTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets a new Backend;
     * tests read coins and rows through backend.server.store.
     */
    @Rule
    public Backend backend = new Backend();

    /** Category, courseware and the first teacher of the first category lead to that teacher's timetable. */
    static OrderClassBCTeacherActivity openTimetable() throws Exception {
        // setup() runs create, start and resume, so the course list request has already gone out
        // when waitFor starts checking.
        final OrderClassByCourseActivity byCourse = Robolectric.buildActivity(OrderClassByCourseActivity.class).setup().get();
        final ListView courseware = (ListView) byCourse.findViewById(R.id.lv_courseVariety);
        Backend.waitFor(() -> Backend.rows(courseware) > 0);
        // A click at position 0 with a null view and id 0 is enough for the item listener to start
        // the detail screen; Backend.next returns that started intent so the next activity can be
        // built from it.
        courseware.performItemClick(null, 0, 0);
        final OrderClassBCDetailActivity detail = Robolectric.buildActivity(OrderClassBCDetailActivity.class,
                Backend.next(byCourse, OrderClassBCDetailActivity.class)).setup().get();
        final ListView teachers = (ListView) detail.findViewById(R.id.lv_teacher);
        Backend.waitFor(() -> Backend.rows(teachers) > 0);
        teachers.performItemClick(null, 0, 0);
        final OrderClassBCTeacherActivity timetable = Robolectric.buildActivity(OrderClassBCTeacherActivity.class,
                Backend.next(detail, OrderClassBCTeacherActivity.class)).setup().get();
        // Returns only once the timetable has at least one day row, so callers can read its
        // adapter straight away.
        Backend.waitFor(() -> Backend.rows((ListView) timetable.findViewById(R.id.lv_OrderClass)) > 0);
        return timetable;
    }

    /** The slots grid of a day of the timetable, as the user sees it. */
    static GridView day(ListView days, int row) {
        // Builds a fresh row view from the adapter instead of looking for an on-screen child,
        // because nothing lays the ListView out here; the gv_Day grid inside the row holds that
        // day's slots.
        return (GridView) days.getAdapter().getView(row, null, days).findViewById(R.id.gv_Day);
    }

    /** Taps the first open slot of the first day that has one and returns it. */
    static OrderClassBCCourseBean.CourseInfo tapOpenSlot(ListView days) {
        // Days are scanned in order and cells left to right. With days A and B, where every slot
        // of A has isAvatar true, the first B cell without isAvatar is clicked and returned.
        for (int row = 0; row < days.getCount(); row++) {
            GridView slots = day(days, row);
            for (int cell = 0; cell < slots.getCount(); cell++) {
                OrderClassBCCourseBean.CourseInfo slot = (OrderClassBCCourseBean.CourseInfo) slots.getAdapter().getItem(cell);
                if (!slot.isAvatar()) {
                    slots.performItemClick(null, cell, cell);
                    return slot;
                }
            }
        }
        // Reached when there are no day rows or every slot on every day has isAvatar true.
        throw new AssertionError("no open slot");
    }

    /** A user's tap: like a finger's, it clicks only an enabled view (performClick alone clicks any). */
    static void tap(View view) {
        // If the screen disables the view after the first click, a second tap is dropped; the
        // double-tap tests rely on this.
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    @Test
    public void anOpenSlotIsBookedWithCoinsAndThenOpensItsDetail() throws Exception {
        // Logs in user 1, whose balance is later read with coinsOf(1).
        Backend.logIn(1);
        final OrderClassBCTeacherActivity timetable = openTimetable();
        final ListView days = (ListView) timetable.findViewById(R.id.lv_OrderClass);
        final OrderClassBCCourseBean.CourseInfo slot = tapOpenSlot(days);
        // getLatestDialog can be null or an earlier dialog, so the wait is for a dialog that
        // actually holds tv_confirm.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The latest dialog gaining iv_close marks the booked dialog, so payment and booking have
        // both finished before the balance is read.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);
        // The expected balance is 10000 minus the totalPrice extra the timetable was opened with.
        // For example, a totalPrice of "30" expects 9970. Both sides are parsed doubles, so they
        // are compared within 0.001.
        assertEquals(10000 - Double.parseDouble(timetable.getIntent().getStringExtra("totalPrice")),
                Double.parseDouble(backend.server.store.coinsOf(1)), 0.001);

        // Keeps checking until a refreshed slot with the same courseId shows isAvatar, then clicks
        // it. Returning true from inside the loops also ends the wait.
        Backend.waitFor(() -> {
            for (int row = 0; row < days.getCount(); row++) {
                GridView slots = day(days, row);
                for (int cell = 0; cell < slots.getCount(); cell++) {
                    OrderClassBCCourseBean.CourseInfo shown = (OrderClassBCCourseBean.CourseInfo) slots.getAdapter().getItem(cell);
                    if (shown.getCourseId().equals(slot.getCourseId()) && shown.isAvatar()) {
                        slots.performItemClick(null, cell, cell);
                        return true;
                    }
                }
            }
            return false;
        });
        final OrderClassBCYuekeDetailActivity booked = Robolectric.buildActivity(OrderClassBCYuekeDetailActivity.class,
                Backend.next(timetable, OrderClassBCYuekeDetailActivity.class)).setup().get();
        // The booking detail is ready once tv_name has text, which comes from that screen's own
        // request.
        Backend.waitFor(() -> ((TextView) booked.findViewById(R.id.tv_name)).length() > 0);
    }

    @Test
    public void aTimeAlreadyBookedSaysSo() throws Exception {
        Backend.logIn(1);
        // A first booking is made here; the same time is then opened for a different teacher.
        OrderClassBCTeacherActivity first = openTimetable();
        OrderClassBCCourseBean.CourseInfo booked = tapOpenSlot((ListView) first.findViewById(R.id.lv_OrderClass));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);

        // Copies the first timetable's intent and swaps teacherId: 101 becomes 103 and any other
        // id becomes 101, so the second timetable never belongs to the first teacher.
        Intent other = new Intent(first.getIntent()).putExtra("teacherId", first.getIntent().getIntExtra("teacherId", 0) == 101 ? 103 : 101);
        final OrderClassBCTeacherActivity second = Robolectric.buildActivity(OrderClassBCTeacherActivity.class, other).setup().get();
        final ListView days = (ListView) second.findViewById(R.id.lv_OrderClass);
        Backend.waitFor(() -> Backend.rows(days) > 0);
        GridView sameDay = null;
        int sameTime = -1;
        // Stops after the first day row with a cell whose time string equals the booked slot's.
        // The inner loop does not break, so sameTime ends up as the last matching cell of that
        // row.
        for (int row = 0; row < days.getCount() && sameTime < 0; row++) {
            sameDay = day(days, row);
            for (int cell = 0; cell < sameDay.getCount(); cell++) {
                if (((OrderClassBCCourseBean.CourseInfo) sameDay.getAdapter().getItem(cell)).getTime().equals(booked.getTime())) {
                    sameTime = cell;
                }
            }
        }
        sameDay.performItemClick(null, sameTime, sameTime);
        // The warning text is searched for in the dialog's whole decor view, so it is found
        // wherever it sits in the dialog.
        Backend.waitFor(() -> Backend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                second.getString(R.string.have_ordered_warn)));
    }

    @Test
    public void tooFewCoinsShowTheNotEnoughDialog() throws Exception {
        // Logs in user 3; the final assertion requires this balance to read "0.00" after the
        // refused payment, so nothing was charged.
        Backend.logIn(3);
        final OrderClassBCTeacherActivity timetable = openTimetable();
        tapOpenSlot((ListView) timetable.findViewById(R.id.lv_OrderClass));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> Backend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                timetable.getString(R.string.lionbi_not_enough)));
        assertEquals("0.00", backend.server.store.coinsOf(3));
    }

    @Test
    public void aDoubleTapPaysOnceAndABookingLostAfterThePaymentSaysSo() throws Exception {
        Backend.logIn(1);
        // The appointment-insert path is dropped before any screen opens, so the payment goes
        // through while the booking step fails.
        backend.server.drop("/cms/appoint/insertAppointRecord");
        final OrderClassBCTeacherActivity timetable = openTimetable();
        tapOpenSlot((ListView) timetable.findViewById(R.id.lv_OrderClass));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        // consumeRecords is counted before confirming so the check can require exactly one new
        // payment row.
        int payments = backend.server.store.rows("consumeRecords").size();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        // Two taps in a row; the second is delivered only while the view is still enabled.
        tap(confirm);
        tap(confirm);
        // Waits for the literal failure toast that the lost booking must produce.
        Backend.waitFor(() -> "约课失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(payments + 1, backend.server.store.rows("consumeRecords").size());
    }

    @Test
    public void closingTheBookedDialogGoesHomeOnce() throws Exception {
        Backend.logIn(1);
        final OrderClassBCTeacherActivity timetable = openTimetable();
        tapOpenSlot((ListView) timetable.findViewById(R.id.lv_OrderClass));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);
        // Closing the booked dialog must start MainActivity, and Backend.next takes that start off
        // the queue.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        Backend.next(timetable, MainActivity.class);
        // Runs six seconds of main-looper time so any delayed start would have fired; none may be
        // left, so home opens only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(timetable).getNextStartedActivity());
    }
}
