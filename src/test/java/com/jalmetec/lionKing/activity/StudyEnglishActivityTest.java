/*
 * Covers the event detail flow. The events tab of the explore screen lists events,
 * StudyEnglishActivity shows one by activityId and links to its teacher, photo album and route
 * place, and joining runs ExploreJoinActivity for a result before a fee dialog and a payment
 * choice. The logged-in user number selects the backend state: user 2 has already joined event 501
 * and user 1 has not. The payment path ends in a "fail" toast after an event order row has been
 * stored, and the join button keeps its original label.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyEnglishActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Builds the detail for activityId and waits until the title text is non-empty, which the
     * tests take as the detail having loaded; callers read the other fields only after this.
     */
    static StudyEnglishActivity open(String activityId) throws Exception {
        final StudyEnglishActivity event = Robolectric.buildActivity(StudyEnglishActivity.class,
                new Intent().putExtra("activityId", activityId)).setup().get();
        Backend.waitFor(() -> ((TextView) event.findViewById(R.id.tv_Title)).length() > 0);
        return event;
    }

    @Test
    public void theEventsPageListsEventsThatOpenTheirDetail() throws Exception {
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        ((ViewPager) explore.findViewById(R.id.viewPager_Explore)).setCurrentItem(1);
        final ListView events = ((PullToRefreshListView) explore.findViewById(R.id.lv_f_exercise)).getRefreshableView();
        Backend.waitFor(() -> Backend.rows(events) == 5);
        events.performItemClick(null, events.getHeaderViewsCount(), 0);
        assertEquals("503", Backend.next(explore, StudyEnglishActivity.class).getStringExtra("activityId"));
    }

    @Test
    public void theDetailShowsTheEventAndOpensTeacherAlbumAndPlace() throws Exception {
        Backend.logIn(1);
        StudyEnglishActivity event = open("501");
        // The values come from the backend's event 501: price 199 and teacher Emma, whose avatar
        // opens teacher 101.
        assertEquals("199", ((TextView) event.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("Emma", ((TextView) event.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) event.findViewById(R.id.tv_time)).length() > 0);

        event.findViewById(R.id.civ_head).performClick();
        assertEquals("101", Backend.next(event, TeacherHomeActivity.class).getStringExtra("teacherId"));
        event.findViewById(R.id.imageView_one).performClick();
        Intent album = Backend.next(event, YExplorePhotoAlbumActivity.class);
        // The album intent's num must equal the number of comma-separated entries in imgs.
        assertEquals(album.getStringExtra("imgs").split(",").length, album.getIntExtra("num", 0));
        event.findViewById(R.id.tv_position).performClick();
        Intent route = Backend.next(event, RoutePlanDemoMy.class);
        RoutePlanDemoMy place = Robolectric.buildActivity(RoutePlanDemoMy.class, route).setup().get();
        // The route screen shows the same place text as the detail, so that text travels in the
        // intent.
        assertEquals(((TextView) event.findViewById(R.id.tv_position)).getText().toString(),
                ((TextView) place.findViewById(R.id.tv_route_place)).getText().toString());
    }

    @Test
    public void joiningFillsTheFormThenThePaymentEndsUnpaid() throws Exception {
        Backend.logIn(1);
        final StudyEnglishActivity event = open("501");
        event.findViewById(R.id.tv_join).performClick();
        // Joining is started for a result, and the detail learns the outcome of the form through
        // receiveResult.
        Intent joinIntent = Backend.nextForResult(event, ExploreJoinActivity.class);
        ExploreJoinActivity join = Robolectric.buildActivity(ExploreJoinActivity.class, joinIntent).setup().get();
        join.findViewById(R.id.tv_join).performClick();
        // Submitting the empty form stops at the location check first; the grade check comes
        // later, after the other fields are filled.
        assertEquals(join.getString(R.string.explore_choose_location), ShadowToast.getTextOfLatestToast());

        join.findViewById(R.id.iv_city).performClick();
        // The city and birth pickers are each confirmed with their default choice through the most
        // recent dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_sure).performClick();
        join.findViewById(R.id.iv_birth).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_sure).performClick();
        ((EditText) join.findViewById(R.id.et_name)).setText("小明");
        ((EditText) join.findViewById(R.id.et_phoneNumber)).setText("13800000001");
        ((EditText) join.findViewById(R.id.et_school)).setText("实验中学");
        join.findViewById(R.id.tv_join).performClick();
        assertEquals(join.getString(R.string.fill_grade_activity), ShadowToast.getTextOfLatestToast());
        ((EditText) join.findViewById(R.id.et_grade)).setText("初二");
        join.findViewById(R.id.tv_join).performClick();
        assertTrue(join.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());

        // The result is delivered by hand, because Robolectric does not return a finished
        // activity's result to the activity that started it.
        shadowOf(event).receiveResult(joinIntent, Activity.RESULT_OK, null);
        Dialog fee = ShadowDialog.getLatestDialog();
        assertEquals("199", ((TextView) fee.findViewById(R.id.tv_price)).getText().toString());
        fee.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_zhifubao).performClick();
        // The payment attempt ends in a "fail" toast while one order row is already stored, so the
        // order is created before paying.
        Backend.waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.server.store.rows("eventOrders").size());
        assertEquals(event.getString(R.string.explore_join), ((TextView) event.findViewById(R.id.tv_join)).getText().toString());
    }

    @Test
    public void anEventAlreadyJoinedShowsItsTicket() throws Exception {
        Backend.logIn(2);
        final StudyEnglishActivity event = open("501");
        final TextView join = (TextView) event.findViewById(R.id.tv_join);
        // For user 2 the join button shows a ticket number containing 501001 once loaded, and
        // clicking it starts no form.
        Backend.waitFor(() -> join.getText().toString().contains("501001"));
        join.performClick();
        assertNull(shadowOf(event).getNextStartedActivityForResult());
    }

    @Test
    public void theTeachersAvatarOpensNothingWhileTheDetailIsMissing() throws Exception {
        // With the detail endpoint dropped the test cannot wait for the title, and the avatar
        // click must start nothing.
        backend.server.drop("/cms/activity/activityinfo");
        StudyEnglishActivity event = Robolectric.buildActivity(StudyEnglishActivity.class,
                new Intent().putExtra("activityId", "501")).setup().get();
        event.findViewById(R.id.civ_head).performClick();
        assertNull(shadowOf(event).getNextStartedActivity());
    }
}
