/*
 * Robolectric tests of the live class screen, opened with the same extras that the famous-teacher
 * list passes. Before each test, student 1 is logged into the IM and applies to join team 9602.
 * Each test then drives the screen through clicks and through IM traffic from the in-memory member
 * teacher101 and a classmate. The tests cover the header, the countdown, the stream, PDF and
 * picture courseware, chat, flowers, sharing and leaving. open() stores the activity and its
 * controller in fields that close() later reads, so every test must call open().
 */
package com.jalmetec.lionKing.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.PlubCommentActivity;
import com.jalmetec.lionKing.bean.MinShiBean;
import com.joanzapata.pdfview.PDFView;
import com.netease.neliveplayer.NEMediaPlayer;
import com.netease.nimlib.sdk.InMemoryIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NEVideoPlayerActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * teacher101 matches the teacher_id "101" put into the intent, so its team messages and
     * notifications reach the open class.
     */
    private final InMemoryIm.Member teacher = InMemoryIm.member("teacher101");
    /**
     * live is set only by open(). A test that never calls open leaves it null, and close() then
     * fails.
     */
    private NEVideoPlayerActivity live;
    private ActivityController<NEVideoPlayerActivity> controller;

    /** Closes the screen after each test that left it open, which also stops its countdown. */
    @After
    public void close() {
        // leavingStopsTheCountdown destroys the activity itself, so teardown is skipped when that
        // has already happened.
        if (!live.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void logInAndJoinTheClass() throws Exception {
        // Storage is marked mounted before each test, so code that reads
        // Environment.getExternalStorageState sees a mounted card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.logInIm(1);
        NIMClient.getService(TeamService.class).applyJoinTeam("9602", null);
        // The join's callback is posted to the main looper, and idling runs it before any test
        // opens the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the class as the famous-teacher list does. */
    private NEVideoPlayerActivity open(int courseId, String groupId) {
        // Gson accepts the unquoted keys and single quotes here because fromJson parses leniently.
        MinShiBean.CourseInfo course = new Gson().fromJson("{course_name:'英式发音公开课',course_description:'练好发音',"
                + "courseimgurl:'http://media.example/seed/cw1012_1.jpg'}", MinShiBean.CourseInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NEVideoPlayerActivity.class)
                .putExtra("teacher_id", "101").putExtra("media_type", "livestream").putExtra("decode_type", "software")
                .putExtra("videoPath", "rtmp://live.example/lionking/" + courseId).putExtra("groupId", groupId)
                .putExtra("teacher_nickname", "Emma")
                .putExtra("end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 1800 * 1000)))
                .putExtra("courseId", "" + courseId).putExtra("group_size", "13").putExtra("obj", course);
        // setup() takes the activity through create, start, resume and visible, so views and
        // listeners are live once open returns.
        controller = Robolectric.buildActivity(NEVideoPlayerActivity.class, intent).setup();
        live = controller.get();
        return live;
    }

    private TextView text(int id) {
        return (TextView) live.findViewById(id);
    }

    @Test
    public void showsTheTeacherTheAudienceTheCountdownAndTheStream() throws Exception {
        open(601, "9601");
        assertEquals("Emma", text(R.id.tv_user_name).getText().toString());
        assertEquals("13人", text(R.id.tv_user_num).getText().toString());
        // The avatar's content description is set to the teacher's account only after the user
        // info loads asynchronously, hence the wait.
        Backend.waitFor(() -> "teacher101".equals(live.findViewById(R.id.head_image_view).getContentDescription()));
        // The player is a private field of the video view, read by reflection to check that it was
        // given the videoPath extra.
        NEMediaPlayer player = ReflectionHelpers.getField(live.mVideoView, "mPlayer");
        assertEquals("rtmp://live.example/lionking/601", player.getDataSource());
        Backend.waitFor(() -> live.findViewById(R.id.buffering_prompt).getVisibility() != View.VISIBLE && player.isPlaying());
        // The countdown is computed from the real clock against end_time, so real time must pass.
        // After 1.1 s the text is 29:58 or 29:59 rather than 30:00.
        Thread.sleep(1100);
        Backend.waitFor(() -> text(R.id.tv_live_left_time).getText().toString().matches("29:5\\d"));
    }

    @Test
    public void showsThePdfCoursewareHidesAndShowsItAgain() throws Exception {
        open(601, "9601");
        View container = live.findViewById(R.id.rl_pdf_container);
        PDFView pdf = (PDFView) live.findViewById(R.id.pdf_view);
        // The private file field of PDFView is set only once the courseware has been loaded from a
        // file. Waiting for it, as well as for the container, avoids reading a null File.
        Backend.waitFor(() -> container.getVisibility() == View.VISIBLE && ReflectionHelpers.getField(pdf, "file") != null);
        File file = ReflectionHelpers.getField(pdf, "file");
        // ISO-8859-1 maps each byte to one character, so the first four bytes can be compared with
        // the %PDF header.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));

        live.findViewById(R.id.iv_hide).performClick();
        assertEquals(View.GONE, container.getVisibility());
        // Each poll advances the looper clock by 500 ms, so delayed posts, such as the one that
        // brings back iv_show, get to run.
        Backend.waitFor(() -> {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            return live.findViewById(R.id.iv_show).getVisibility() == View.VISIBLE;
        });
        live.findViewById(R.id.iv_show).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.iv_show).getVisibility());
    }

    @Test
    public void showsPictureCoursewareAndTheTeachersNextCourseware() throws Exception {
        open(602, "9602");
        View pictures = live.findViewById(R.id.mtViewPager);
        Backend.waitFor(() -> pictures.getVisibility() == View.VISIBLE
                && ((android.support.v4.view.ViewPager) pictures).getAdapter() != null);
        // Class 602 starts with four picture pages.
        assertEquals(4, ((android.support.v4.view.ViewPager) pictures).getAdapter().getCount());

        // A resource_type 2 notification carries comma-separated picture paths. Two paths replace
        // the four pages with two, which the next wait expects.
        teacher.sendCustomNotification("9602", SessionTypeEnum.Team,
                "{\"resource_type\":2,\"resource_path\":\"http://media.example/seed/a.jpg,http://media.example/seed/b.jpg\"}");
        Backend.waitFor(() -> ((android.support.v4.view.ViewPager) pictures).getAdapter().getCount() == 2);
    }

    /** The soft keyboard takes the lower half of the screen, as when the message icon opens it. */
    private void openKeyboard() {
        live.findViewById(R.id.iv_send_msg).performClick();
        // The keyboard is imitated by halving the display height and dispatching a global layout,
        // the pass in which the screen's layout listener notices the change.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(live.getWindowManager().getDefaultDisplay().getHeight() / 2);
        live.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void chatsWithTheClass() throws Exception {
        open(601, "9601");
        teacher.sendText("9601", SessionTypeEnum.Team, "大家好");
        // The red dot marks an unread team message while the chat is closed. Opening the chat
        // clears it, which is checked after openKeyboard.
        Backend.waitFor(() -> live.findViewById(R.id.iv_red_not).getVisibility() == View.VISIBLE);

        openKeyboard();
        ListView messages = (ListView) live.findViewById(R.id.lv_msg_list);
        assertEquals(View.GONE, live.findViewById(R.id.iv_red_not).getVisibility());
        ((EditText) live.findViewById(R.id.et_msg_context)).setText("老师好");
        live.findViewById(R.id.tv_send_msg).performClick();
        // The two items are the teacher's greeting and this message, so position 1 is the
        // student's own message, shown in the right-hand bubble.
        assertEquals(2, messages.getAdapter().getCount());
        View mine = messages.getAdapter().getView(1, null, messages);
        assertEquals("老师好", ((TextView) mine.findViewById(R.id.tv_msg_context_right)).getText().toString());
        // The send reaches the in-memory teacher only after the looper runs. The last received
        // message is then this one, and the input field has been cleared.
        ShadowLooper.idleMainLooper();
        List<IMMessage> received = teacher.receivedMessages();
        assertEquals("老师好", received.get(received.size() - 1).getContent());
        assertEquals("", ((EditText) live.findViewById(R.id.et_msg_context)).getText().toString());
    }

    @Test
    public void sendsFlowersAndShowsThoseOfOthersWithTheirCount() throws Exception {
        open(601, "9601");
        live.findViewById(R.id.iv_send_gift).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_gift_panel).getVisibility());
        assertEquals("x1", text(R.id.tv_flower_num).getText().toString());
        assertEquals("student1", live.findViewById(R.id.iv_sender_photo).getContentDescription());
        ShadowLooper.idleMainLooper();
        // The flower goes out as a notification whose JSON has id 4. get(0) counts on it being the
        // first notification the teacher received in this test.
        assertEquals(4, com.alibaba.fastjson.JSONObject.parseObject(teacher.receivedNotifications().get(0).getContent()).getIntValue("id"));

        InMemoryIm.Member classmate = InMemoryIm.member("student2");
        // The classmate sends two flowers. The panel switches to student2 and shows x2, not x3, so
        // the count restarts when the sender changes.
        classmate.sendCustomNotification("9601", SessionTypeEnum.Team, "{\"id\":4,\"userName\":\"小红\"}");
        classmate.sendCustomNotification("9601", SessionTypeEnum.Team, "{\"id\":4,\"userName\":\"小红\"}");
        Backend.waitFor(() -> "student2".equals(live.findViewById(R.id.iv_sender_photo).getContentDescription()));
        Backend.waitFor(() -> "x2".equals(text(R.id.tv_flower_num).getText().toString()));
    }

    @Test
    public void sharesThroughTheShareStandIn() throws Exception {
        open(601, "9601");
        live.findViewById(R.id.iv_share).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_share_panel).getVisibility());
        // The WeChat share reaches the stub Platform, whose share always answers onError. The
        // screen turns that into a toast containing 分享出错.
        live.findViewById(R.id.iv_wei_xing_share).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("分享出错"));
    }

    @Test
    public void leavingStopsTheCountdown() throws Exception {
        open(601, "9601");
        live.onBackPressed();
        // tv_sure confirms leaving. The test then destroys the activity itself, which is why
        // close() skips it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // The text is read after destroy, and again after 1.1 s of real time. If the countdown
        // were still running, the second reading would differ.
        String left = text(R.id.tv_live_left_time).getText().toString();
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
        assertEquals(left, text(R.id.tv_live_left_time).getText().toString());
    }

    @Test
    public void leavingAsksThenOpensTheCommentScreen() throws Exception {
        open(601, "9601");
        live.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // tv_cancle dismisses the leave dialog and keeps the class open.
        confirm.findViewById(R.id.tv_cancle).performClick();
        assertTrue(!live.isFinishing());

        live.findViewById(R.id.iv_exit).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        comment.findViewById(R.id.tv_commen).performClick();
        // The comment screen is started for a result with the teacher id and course id. The live
        // screen finishes even when that result is RESULT_CANCELED.
        Intent next = Backend.nextForResult(live, PlubCommentActivity.class);
        assertEquals("101", next.getStringExtra("userId"));
        assertEquals("601", next.getStringExtra("courseId"));
        shadowOf(live).receiveResult(next, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(live.isFinishing());
    }
}
