/*
 * Follows the teacher home page into the screens it opens. These are courseware details and their
 * photo album, the full courseware list, the comment list with paging, refresh and voice playback,
 * the intro video, and a commenter's page. Each test logs in user 1 against the Backend rule and
 * makes every shadowed MediaPlayer source 8000 ms long. TeacherHomeActivityTest.open returns a
 * loaded page for a teacher id. Robolectric does not launch started activities, so Backend.next
 * yields the started intent and the test builds the next activity from it. readField reaches
 * private players through chains of fields.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.CourseDetilActivity;
import com.jalmetec.lionKing.activity.StudentDetailsActivity;
import com.jalmetec.lionKing.activity.TeacherCommentActivity;
import com.jalmetec.lionKing.activity.TeacherHomeActivity;
import com.jalmetec.lionKing.activity.VedioPlayActivity;
import com.jalmetec.lionKing.activity.YExplorePhotoAlbumActivity;
import com.jalmetec.lionKing.activity.YKechengActivity;
import com.jalmetec.lionKing.view.XListView;
import com.lidroid.xutils.http.RequestParams;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static com.jalmetec.lionKing.activity.TeacherHomeActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CTeacherInfoFragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.logIn(1);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every media source reports an 8000 ms duration with no preparation delay, so
                // voice reviews can play.
                return new ShadowMediaPlayer.MediaInfo(8000, 0);
            }
        });
    }

    @Test
    public void coursewareOpensItsPicturesAndTheGallery() throws Exception {
        TeacherHomeActivity page = open("101");
        ListView courseware = (ListView) page.findViewById(R.id.lv_teacherhomepage_courseware);
        courseware.performItemClick(null, 0, 0);
        Intent detail = Backend.next(page, CourseDetilActivity.class);
        // The top courseware row of teacher 101 must carry the seeded id 1015.
        assertEquals(1015, detail.getIntExtra("coursewareID", 0));

        final CourseDetilActivity course = Robolectric.buildActivity(CourseDetilActivity.class, detail).setup().get();
        final LinearLayout gallery = (LinearLayout) course.findViewById(R.id.ll_gallery);
        // Three gallery children mean three pictures. Tapping the second must pass position 1, and
        // the album must open on page 1 of 3.
        Backend.waitFor(() -> gallery.getChildCount() == 3);
        assertEquals("连读与弱读", ((TextView) course.findViewById(R.id.tv_title_tv)).getText().toString());
        gallery.getChildAt(1).findViewById(R.id.iv_course_img).performClick();
        Intent album = Backend.next(course, YExplorePhotoAlbumActivity.class);
        assertEquals(1, album.getIntExtra("position", -1));

        YExplorePhotoAlbumActivity pictures = Robolectric.buildActivity(YExplorePhotoAlbumActivity.class, album).setup().get();
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.viewPager_PhotoAlbum);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void moreCoursewareListsAllOfTheTeachers() throws Exception {
        TeacherHomeActivity page = open("101");
        page.findViewById(R.id.tv_teacher_morekejian).performClick();
        YKechengActivity all = Robolectric.buildActivity(YKechengActivity.class, Backend.next(page, YKechengActivity.class)).setup().get();
        final ListView list = (ListView) all.findViewById(R.id.lv_kecheng);
        // Position 4 is the fifth and last row, because this list has no header offset, and it
        // maps to courseware 1011.
        Backend.waitFor(() -> list.getCount() == 5);
        list.performItemClick(null, 4, 0);
        assertEquals(1011, Backend.next(all, CourseDetilActivity.class).getIntExtra("coursewareID", 0));
    }

    @Test
    public void moreCommentsListsEveryReviewAndPlaysAVoiceReview() throws Exception {
        TeacherHomeActivity page = open("101");
        page.findViewById(R.id.morecomment).performClick();
        final TeacherCommentActivity comments = Robolectric.buildActivity(TeacherCommentActivity.class,
                Backend.next(page, TeacherCommentActivity.class)).setup().get();
        final XListView list = (XListView) comments.findViewById(R.id.comment_lv);
        // The first page holds five reviews. Loading more must bring only the end-of-data toast,
        // so five is the full set.
        Backend.waitFor(() -> Backend.rows(list) == 5);
        Backend.loadMore(list);
        Backend.waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));

        ListAdapter rows = list.getAdapter();
        // The voice review is the second data row, which sits after the header views.
        int voice = list.getHeaderViewsCount() + 1;
        rows.getView(voice, null, list).findViewById(R.id.item_teacher_rl).performClick();
        // Follows commentplay and then its mediaPlayer field to reach the player the screen uses.
        final MediaPlayer player = (MediaPlayer) readField(comments, "commentplay", "mediaPlayer");
        Backend.waitFor(player::isPlaying);
    }

    @Test
    public void aVoiceReviewPlaysAgainAfterMoreAreLoadedAndStopsWhenTheListCloses() throws Exception {
        ActivityController<TeacherCommentActivity> screen = Robolectric.buildActivity(TeacherCommentActivity.class,
                new Intent().putExtra("teacherId", "101")).setup();
        final XListView list = (XListView) screen.get().findViewById(R.id.comment_lv);
        Backend.waitFor(() -> Backend.rows(list) == 5);
        int voice = list.getHeaderViewsCount() + 1;
        list.getAdapter().getView(voice, null, list).findViewById(R.id.item_teacher_rl).performClick();
        // The player is read again after loading more rather than reused, so the check follows
        // whichever player the activity holds at that point.
        Backend.waitFor(((MediaPlayer) readField(screen.get(), "commentplay", "mediaPlayer"))::isPlaying);

        Backend.loadMore(list);
        Backend.waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        list.getAdapter().getView(voice, null, list).findViewById(R.id.item_teacher_rl).performClick();
        MediaPlayer player = (MediaPlayer) readField(screen.get(), "commentplay", "mediaPlayer");
        Backend.waitFor(player::isPlaying);

        screen.get().findViewById(R.id.comment_back).performClick();
        // After the back button and full teardown, the shadowed player must be in the END state,
        // meaning it was released.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aReviewPostedAfterTheEmptyListOpenedShowsOnAPull() throws Exception {
        TeacherCommentActivity comments = Robolectric.buildActivity(TeacherCommentActivity.class,
                new Intent().putExtra("teacherId", "104")).setup().get();
        final View none = comments.findViewById(R.id.comment_no_info);
        // Teacher 104 starts with no reviews, so the empty view must become visible.
        Backend.waitFor(() -> none.getVisibility() == View.VISIBLE);
        RequestParams review = new RequestParams();
        for (String[] param : new String[][]{{"userid", "1"}, {"becuserid", "104"}, {"xingcount", "5"},
                {"content", "很耐心"}, {"picUrl", ""}, {"audioUrl", ""}}) {
            review.addBodyParameter(param[0], param[1]);
        }
        final boolean[] saved = new boolean[1];
        // The review is posted straight through MyHttpRequest.Post, not the UI, and its callback
        // is awaited. This way the pull that follows is sure to find it on the server.
        MyHttpRequest.Post("http://eclass.example/lionking/app/student/home/savecoursecommet", review, 0,
                (code, what, data, request) -> saved[0] = true);
        Backend.waitFor(() -> saved[0]);

        final XListView list = (XListView) comments.findViewById(R.id.comment_lv);
        // Pull-to-refresh must query again and show the single new review.
        Backend.pull(list, 600);
        Backend.waitFor(() -> Backend.rows(list) == 1);
    }

    @Test
    public void aRefreshWithoutTheNetworkStopsAndSaysSo() throws Exception {
        TeacherCommentActivity comments = Robolectric.buildActivity(TeacherCommentActivity.class,
                new Intent().putExtra("teacherId", "101")).setup().get();
        final XListView list = (XListView) comments.findViewById(R.id.comment_lv);
        Backend.waitFor(() -> Backend.rows(list) == 5);
        // The server stops after the first load, so the refresh fails. The net_err toast must
        // show, and the header must no longer show its loading hint.
        backend.server.stop();
        Backend.pull(list, 600);
        Backend.waitFor(() -> comments.getString(R.string.net_err).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Backend.shows(list, comments.getString(R.string.xlistview_header_hint_loading)));
    }

    @Test
    public void theVideoOpensNothingBeforeThePageHasLoaded() throws Exception {
        // With the server stopped before the page opens, nothing loads. The video tap must then
        // start no activity.
        backend.server.stop();
        TeacherHomeActivity page = Robolectric.buildActivity(TeacherHomeActivity.class,
                new Intent().putExtra("teacherId", "101")).setup().get();
        page.findViewById(R.id.fl_video).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void videoAndCommenterOpenTheirScreens() throws Exception {
        TeacherHomeActivity page = open("101");
        page.findViewById(R.id.fl_video).performClick();
        // The intro video's full URL is passed on as videoFilePath.
        assertEquals("http://video.example/seed/teacher101_intro.mp4",
                Backend.next(page, VedioPlayActivity.class).getStringExtra("videoFilePath"));

        ListView list = (ListView) page.findViewById(R.id.lv_teacherhomepage_comment);
        // The first commenter's picture opens StudentDetailsActivity, whose name then loads from
        // the server.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_comment_img).performClick();
        final StudentDetailsActivity student = Robolectric.buildActivity(StudentDetailsActivity.class,
                Backend.next(page, StudentDetailsActivity.class)).setup().get();
        Backend.waitFor(() -> "小红".equals(((TextView) student.findViewById(R.id.tv_student_name)).getText().toString()));
    }

    /**
     * Each name is looked up with getDeclaredField on the current object's runtime class, which
     * ignores superclass fields. A name declared only in a superclass therefore throws
     * NoSuchFieldException, and a null value met partway through throws a NullPointerException.
     */
    private static Object readField(Object from, String... path) throws Exception {
        for (String name : path) {
            java.lang.reflect.Field field = from.getClass().getDeclaredField(name);
            field.setAccessible(true);
            from = field.get(from);
        }
        return from;
    }
}
