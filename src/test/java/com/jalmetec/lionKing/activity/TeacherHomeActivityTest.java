/*
 * Checks TeacherHomeActivity for teacher 101, with user 3 logged in before every test. It covers
 * the profile text, labels and rating, the courseware, comment, group and podcast lists, the
 * switch to the blog tab, following with its fan count, and podcast playback ending when the
 * activity is destroyed. open() is shared with TeacherPageOrderClassActivityTest, which reaches
 * the booking screens from this page.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKing.fragment.CTeacherBlogFragment;
import com.jalmetec.lionKing.view.MultiLineRadioGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherHomeActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Backend.logIn(3);
    }

    /**
     * Waits for comments, podcasts and the teacher name together, because they load independently;
     * a caller reading any one of them sooner could see an empty view.
     */
    public static TeacherHomeActivity open(String teacherId) throws Exception {
        final TeacherHomeActivity page = Robolectric.buildActivity(TeacherHomeActivity.class,
                new Intent().putExtra("teacherId", teacherId)).setup().get();
        Backend.waitFor(() -> ((ListView) page.findViewById(R.id.lv_teacherhomepage_comment)).getCount() > 0
                && ((ListView) page.findViewById(R.id.lv_teacherhomepage_blog)).getCount() > 0
                && ((TextView) page.findViewById(R.id.tv_teacher_name)).length() > 0);
        return page;
    }

    @Test
    public void showsTheTeacherWithInfoAndPodcastTabs() throws Exception {
        TeacherHomeActivity page = open("101");
        assertEquals("Emma", ((TextView) page.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.teacher_tv1)).getText().toString().startsWith("Hello! I'm Emma"));
        // Three teacher labels become three child views of the radio group.
        assertEquals(3, ((MultiLineRadioGroup) page.findViewById(R.id.mr_teacher_label)).getChildCount());
        assertTrue(((RatingBar) page.findViewById(R.id.plub_rb)).getRating() > 0);
        assertEquals(3, ((ListView) page.findViewById(R.id.lv_teacherhomepage_courseware)).getCount());
        assertEquals(3, ((ListView) page.findViewById(R.id.lv_teacherhomepage_comment)).getCount());
        assertEquals(2, ((ListView) page.findViewById(R.id.lv_teacherhomepage_group)).getCount());
        assertEquals(4, ((ListView) page.findViewById(R.id.lv_teacherhomepage_blog)).getCount());

        page.findViewById(R.id.rb_teacher_blog).performClick();
        // The blog tab selects pager page 1.
        assertEquals(1, ((AutoHeightViewPager) page.findViewById(R.id.vp_teacher)).getCurrentItem());
    }

    @Test
    public void followsThenUnfollows() throws Exception {
        final TeacherHomeActivity page = open("101");
        final Button follow = (Button) page.findViewById(R.id.btn_teacher_concern);
        final TextView fans = (TextView) page.findViewById(R.id.tv_teacher_fans);
        assertEquals(page.getString(R.string.concern), follow.getText().toString());
        // The fan count starts at 2 for user 3, rises to 3 on follow and returns to 2 on unfollow;
        // each button label is awaited because every toggle is a backend round trip.
        assertEquals(page.getString(R.string.teacher_fans, 2), fans.getText().toString());

        follow.performClick();
        Backend.waitFor(() -> page.getString(R.string.concerned).equals(follow.getText().toString()));
        assertEquals(page.getString(R.string.teacher_fans, 3), fans.getText().toString());

        follow.performClick();
        Backend.waitFor(() -> page.getString(R.string.concern).equals(follow.getText().toString()));
        assertEquals(page.getString(R.string.teacher_fans, 2), fans.getText().toString());
    }

    @Test
    public void aPodcastPlayingStopsWhenThePageCloses() throws Exception {
        // The shadow player needs media info for every source; an 8000 ms duration with no
        // preparation delay lets playback start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ActivityController<TeacherHomeActivity> screen = Robolectric.buildActivity(TeacherHomeActivity.class,
                new Intent().putExtra("teacherId", "101")).setup();
        final ListView podcasts = (ListView) screen.get().findViewById(R.id.lv_teacherhomepage_blog);
        Backend.waitFor(() -> podcasts.getCount() == 4);
        // The row view is built straight from the adapter and its play icon clicked, since the
        // list is never laid out.
        podcasts.getAdapter().getView(0, null, podcasts).findViewById(R.id.myblog_item_iv1).performClick();
        // Fragment index 1 is taken as the blog fragment, and its private player field is read by
        // reflection to reach the MediaPlayer.
        CTeacherBlogFragment page = (CTeacherBlogFragment) screen.get().getSupportFragmentManager().getFragments().get(1);
        MediaPlayer player = ((Player) ReflectionHelpers.getField(page, "player")).mediaPlayer;
        Backend.waitFor(player::isPlaying);

        screen.pause().stop().destroy();
        // After pause, stop and destroy the shadow player must be in END, the state a released
        // player is in.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
