/*
 * Checks TeacherHomeActivity_no for teacher 102 with user 1 logged in. Its more-courseware and
 * more-comment links are hidden, and podcast, courseware and comment-image clicks start no
 * activity. As on the full teacher page, a playing podcast's player is released when the activity
 * is destroyed, reached here through CTeacherBlogFragment_no.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.fragment.CTeacherBlogFragment_no;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherHomeActivity_noTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsTheTeacherWithoutOnwardLinks() throws Exception {
        Backend.logIn(1);
        final TeacherHomeActivity_no page = Robolectric.buildActivity(TeacherHomeActivity_no.class,
                new Intent().putExtra("teacherId", "102")).setup().get();
        final ListView comments = (ListView) page.findViewById(R.id.lv_teacherhomepage_comment);
        final ListView podcasts = (ListView) page.findViewById(R.id.lv_teacherhomepage_blog);
        // Both lists must hold their three rows before the clicks, or a click on an empty list
        // would prove nothing.
        Backend.waitFor(() -> comments.getCount() == 3 && podcasts.getCount() == 3);
        assertEquals(View.GONE, page.findViewById(R.id.tv_teacher_morekejian).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.morecomment).getVisibility());

        podcasts.performItemClick(null, 0, 0);
        ((ListView) page.findViewById(R.id.lv_teacherhomepage_courseware)).performItemClick(null, 0, 0);
        // The comment row view is built from the adapter so that its image can be clicked without
        // a layout pass.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.iv_comment_img).performClick();
        // One check after three clicks covers them all, since any of them starting an activity
        // would show up as the next started activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aPodcastPlayingStopsWhenThePageCloses() throws Exception {
        Backend.logIn(1);
        // An 8000 ms duration with no preparation delay lets the shadow player start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ActivityController<TeacherHomeActivity_no> screen = Robolectric.buildActivity(TeacherHomeActivity_no.class,
                new Intent().putExtra("teacherId", "102")).setup();
        final ListView podcasts = (ListView) screen.get().findViewById(R.id.lv_teacherhomepage_blog);
        Backend.waitFor(() -> podcasts.getCount() == 3);
        podcasts.getAdapter().getView(0, null, podcasts).findViewById(R.id.myblog_item_iv1).performClick();
        // Fragment index 1 is taken as the blog fragment; its private player field is read by
        // reflection.
        CTeacherBlogFragment_no page = (CTeacherBlogFragment_no) screen.get().getSupportFragmentManager().getFragments().get(1);
        MediaPlayer player = ((Player) ReflectionHelpers.getField(page, "player")).mediaPlayer;
        Backend.waitFor(player::isPlaying);

        screen.pause().stop().destroy();
        // END shows that the player was released when the activity was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
