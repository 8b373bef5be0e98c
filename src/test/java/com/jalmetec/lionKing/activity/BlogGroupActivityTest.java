/*
 * Checks the podcast list screen and its three XListViews: followed, hot and recent. The tests
 * cover paging, replaying a podcast after it ended or after another tab played, following from the
 * detail screen then refreshing the followed list, recovery after the server was down, and opening
 * a row. audioOf reaches each tab's MediaPlayer through two reflective steps. tapFirstCover clicks
 * the first podcast's cover, which plays or pauses it.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.bean.MyBlog;
import com.jalmetec.lionKing.view.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlogGroupActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Backend.logIn(1);
    }

    @Test
    public void listsFollowedHotAndRecentPodcastsPageByPage() throws Exception {
        final BlogGroupActivity blogs = Robolectric.buildActivity(BlogGroupActivity.class).setup().get();
        final XListView followed = (XListView) blogs.findViewById(R.id.bloga_lv);
        final XListView hot = (XListView) blogs.findViewById(R.id.blogb_lv);
        final XListView recent = (XListView) blogs.findViewById(R.id.blogc_lv);
        // The followed list holds three podcasts and the other two a first page of ten each. The
        // header row makes adapter position 1 the first podcast, here id 309.
        Backend.waitFor(() -> Backend.rows(followed) == 3 && Backend.rows(hot) == 10 && Backend.rows(recent) == 10);
        assertEquals(309, ((MyBlog) followed.getAdapter().getItem(1)).getId());

        blogs.findViewById(R.id.rb_blog_new).performClick();
        // Loading more on the recent tab finds nothing: the Y_no_more_data toast shows and the
        // count stays 10.
        Backend.loadMore(recent);
        Backend.waitFor(() -> blogs.getString(R.string.Y_no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, Backend.rows(recent));
    }

    /** The audio player of the list in the screen's field, e.g. "hotFragment". */
    private static MediaPlayer audioOf(BlogGroupActivity blogs, String list) throws Exception {
        // First the screen's fragment field, then that fragment's private player field, whose
        // mediaPlayer is returned; a missing field throws and fails the test.
        Field fragment = BlogGroupActivity.class.getDeclaredField(list);
        fragment.setAccessible(true);
        Object page = fragment.get(blogs);
        Field player = page.getClass().getDeclaredField("player");
        player.setAccessible(true);
        return ((Player) player.get(page)).mediaPlayer;
    }

    /** Taps the cover of the list's first podcast, which plays or pauses its audio. */
    private static void tapFirstCover(ListView list) {
        // Position 1 skips the header row; the view is created from the adapter rather than taken
        // from the screen.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bloggroup_iv_tupian).performClick();
    }

    @Test
    public void aPodcastPlaysAgainAfterItEndedOrAnotherTabStoppedIt() throws Exception {
        // Every clip lasts one second, so idling two seconds below lets it play to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        final BlogGroupActivity blogs = Robolectric.buildActivity(BlogGroupActivity.class).setup().get();
        final XListView hot = (XListView) blogs.findViewById(R.id.blogb_lv);
        final XListView recent = (XListView) blogs.findViewById(R.id.blogc_lv);
        Backend.waitFor(() -> Backend.rows(hot) == 10 && Backend.rows(recent) == 10);

        blogs.findViewById(R.id.rb_blog_new).performClick();
        tapFirstCover(recent);
        // The method reference binds the player returned at this moment, so the wait watches that
        // instance.
        Backend.waitFor(audioOf(blogs, "newFragment")::isPlaying);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Tapping after the clip has ended must start it again rather than leave it stopped.
        tapFirstCover(recent);
        Backend.waitFor(audioOf(blogs, "newFragment")::isPlaying);

        blogs.findViewById(R.id.rb_blog_hot).performClick();
        tapFirstCover(hot);
        Backend.waitFor(audioOf(blogs, "hotFragment")::isPlaying);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tapFirstCover(hot);
        Backend.waitFor(audioOf(blogs, "hotFragment")::isPlaying);

        // Back on the recent tab after the hot tab played, its first podcast must start again.
        blogs.findViewById(R.id.rb_blog_new).performClick();
        tapFirstCover(recent);
        Backend.waitFor(audioOf(blogs, "newFragment")::isPlaying);
    }

    @Test
    public void aStudentWhoFollowsNothingFollowsAPodcastAndPullsItIntoTheList() throws Exception {
        // Logs in as a different user from the one in @Before, whose followed list starts empty,
        // so the empty-list view is shown.
        Backend.logIn(3);
        final BlogGroupActivity blogs = Robolectric.buildActivity(BlogGroupActivity.class).setup().get();
        final XListView followed = (XListView) blogs.findViewById(R.id.bloga_lv);
        final XListView hot = (XListView) blogs.findViewById(R.id.blogb_lv);
        Backend.waitFor(() -> blogs.findViewById(R.id.blog_a_noinfo).getVisibility() == View.VISIBLE && Backend.rows(hot) == 10);

        hot.performItemClick(null, 1, 0);
        // The detail screen is built from the for-result intent that the hot row started.
        BlogGrop_DetailActivity detail = Robolectric.buildActivity(BlogGrop_DetailActivity.class, Backend.nextForResult(blogs, BlogGrop_DetailActivity.class)).setup().get();
        Backend.waitFor(() -> detail.findViewById(R.id.bloggroupdetail_tv_title) != null
                && ((TextView) detail.findViewById(R.id.bloggroupdetail_tv_title)).length() > 0);
        detail.findViewById(R.id.bloggroupdetail_iv_shoucang).performClick();
        Backend.waitFor(() -> detail.getString(R.string.Y_guan_zhu_suc).equals(ShadowToast.getTextOfLatestToast()));

        // Pulling the followed list down by 600 pixels refreshes it, and the new follow becomes
        // its only row.
        Backend.pull(followed, 600);
        Backend.waitFor(() -> Backend.rows(followed) == 1);
    }

    @Test
    public void listsThatFailedToLoadFillWhenPulledOnceTheServerAnswers() throws Exception {
        // The server is down while the screen first loads, which ends in the list-failure toast.
        backend.server.stop();
        final BlogGroupActivity blogs = Robolectric.buildActivity(BlogGroupActivity.class).setup().get();
        Backend.waitFor(() -> "获取列表失败".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh server is stored back in the rule, so later backend calls reach it.
        backend.server = BackendServer.start();

        // Each pair holds a tab's radio button and its list; after the tab is selected and the
        // list pulled, it must fill with ten rows.
        for (int[] tab : new int[][]{{R.id.rb_blog_hot, R.id.blogb_lv}, {R.id.rb_blog_new, R.id.blogc_lv}}) {
            blogs.findViewById(tab[0]).performClick();
            final XListView list = (XListView) blogs.findViewById(tab[1]);
            Backend.pull(list, 600);
            Backend.waitFor(() -> Backend.rows(list) == 10);
        }
    }

    @Test
    public void aRowOpensThePodcast() throws Exception {
        final BlogGroupActivity blogs = Robolectric.buildActivity(BlogGroupActivity.class).setup().get();
        final XListView hot = (XListView) blogs.findViewById(R.id.blogb_lv);
        Backend.waitFor(() -> Backend.rows(hot) == 10);
        hot.performItemClick(null, 1, 0);
        Intent open = Backend.nextForResult(blogs, BlogGrop_DetailActivity.class);
        assertEquals(BlogGrop_DetailActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries the tapped MyBlog as a Serializable under myBlog, and its id must
        // match the row's.
        assertEquals(((MyBlog) hot.getAdapter().getItem(1)).getId(), ((MyBlog) open.getSerializableExtra("myBlog")).getId());
    }
}
