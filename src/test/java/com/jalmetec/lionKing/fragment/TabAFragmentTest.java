/*
 * Tests the home tab of MainActivity. Before each test user 1 logs in, the main screen is built,
 * and the test waits until the banner flow has an adapter and the topic list, the new-teacher grid
 * and the follow grid all have rows. The tests check that banners open four screens in order, that
 * a topic row opens a teacher page, and that following a teacher on that page adds to the follow
 * grid after a pull. The last test checks that the country picker's result changes both the label
 * and the country that search sends.
 */
package com.jalmetec.lionKing.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BlogGroupActivity;
import com.jalmetec.lionKing.activity.ExploreMallActivity;
import com.jalmetec.lionKing.activity.OrderClassByCourseActivity;
import com.jalmetec.lionKing.activity.OrderClassByTimeActivity;
import com.jalmetec.lionKing.activity.SearchActivity;
import com.jalmetec.lionKing.activity.SelectCountryCode;
import com.jalmetec.lionKing.activity.TeacherHomeActivity;
import com.jalmetec.lionKing.activity.TeacherHomeActivityTest;
import com.jalmetec.lionKing.bean.CountryInfo;
import com.jalmetec.lionKing.view.viewflow.ViewFlow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabAFragmentTest {
    @Rule
    public Backend backend = new Backend();

    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        Backend.logIn(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The null check comes first and && stops there, because the tab's views may not exist yet
        // and the casts would otherwise fail on null.
        Backend.waitFor(() -> main.findViewById(R.id.vp_student_looper) != null
                && ((ViewFlow) main.findViewById(R.id.vp_student_looper)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.lv_student_topic)).getCount() > 0
                && ((GridView) main.findViewById(R.id.gv_new_list)).getCount() > 0
                && ((GridView) main.findViewById(R.id.gv_follow_list)).getCount() > 0);
    }

    @Test
    public void bannersOpenTheirScreens() {
        ViewFlow banners = (ViewFlow) main.findViewById(R.id.vp_student_looper);
        Class<?>[] screens = {OrderClassByCourseActivity.class, OrderClassByTimeActivity.class,
                BlogGroupActivity.class, ExploreMallActivity.class};
        // Banner i must open screens[i], so the array's order is the banner order.
        for (int i = 0; i < screens.length; i++) {
            banners.getAdapter().getView(i, null, banners).performClick();
            Backend.next(main, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void listsShowTeachersAndAFollowShowsAfterPullingDown() throws Exception {
        final GridView follow = (GridView) main.findViewById(R.id.gv_follow_list);
        // Two followed teachers at the start. After following teacher 103 and pulling down, there
        // must be three.
        assertEquals(2, follow.getCount());
        ListView topic = (ListView) main.findViewById(R.id.lv_student_topic);
        topic.performItemClick(null, 0, 0);
        Intent teacher = Backend.next(main, TeacherHomeActivity.class);
        assertEquals(true, teacher.getStringExtra("teacherId").matches("10[1-5]"));

        // The follow happens on a separate teacher page. The home grid does not change until the
        // pull refreshes it.
        final TeacherHomeActivity olivia = TeacherHomeActivityTest.open("103");
        olivia.findViewById(R.id.btn_teacher_concern).performClick();
        Backend.waitFor(() -> olivia.getString(R.string.concerned).equals(((TextView) olivia.findViewById(R.id.btn_teacher_concern)).getText().toString()));
        Backend.pull(main.findViewById(R.id.prs), 600);
        Backend.waitFor(() -> ((GridView) main.findViewById(R.id.gv_follow_list)).getCount() == 3);
    }

    @Test
    public void theCountryPickerChangesTheCountryThatSearchUses() throws Exception {
        main.findViewById(R.id.taba_llcountry).performClick();
        Intent pick = Backend.nextForResult(main, SelectCountryCode.class);
        assertEquals(SelectCountryCode.class.getName(), pick.getComponent().getClassName());
        // Index 4 selects the same country in both arrays: countries for the label, countries_cn
        // for the search extra.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("country_id", 4));
        // The result is handled through the main looper, so it is idled before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CountryInfo.countries[4], ((TextView) main.findViewById(R.id.taba_country)).getText().toString());

        main.findViewById(R.id.imageView_search).performClick();
        assertEquals(CountryInfo.countries_cn[4], Backend.next(main, SearchActivity.class).getStringExtra("country"));
    }
}
