/*
 * Robolectric tests of the "me" tab and of the push switch screen. The first test logs student 1
 * into the IM before MainActivity is built, and waits for the balance and nickname to load. It
 * then walks every entry to the screen it opens and signs out. After sign-out it checks that the
 * IM session is closed, so an invitation sent to student1 is not stored offline. The second test
 * turns push on in one MessagePushActivity and checks that a new instance shows the stored state
 * and can turn push off again.
 */
package com.jalmetec.lionKing.fragment;

import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.AboutActivity;
import com.jalmetec.lionKing.activity.AskListActivity;
import com.jalmetec.lionKing.activity.CourseStatisticsActivity;
import com.jalmetec.lionKing.activity.LoginActivity;
import com.jalmetec.lionKing.activity.MessageActivity;
import com.jalmetec.lionKing.activity.MessagePushActivity;
import com.jalmetec.lionKing.activity.MyScheduleActivity;
import com.jalmetec.lionKing.activity.VersonActivity;
import com.jalmetec.lionKing.activity.mine.MineContactCustomerServiceActivity;
import com.jalmetec.lionKing.activity.mine.MineMyTeacherActivity;
import com.jalmetec.lionKing.activity.mine.MineMyWalletActivity;
import com.jalmetec.lionKing.activity.mine.MineUpdateInfoActivity;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.netease.nimlib.sdk.InMemoryIm;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.umeng.message.PushAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabEFragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsTheStudentOpensEachScreenAndSignsOut() throws Exception {
        // The login comes before the activity is built, so MainActivity starts with this IM
        // session already open; the notification sent after sign-out is addressed to student1.
        Backend.logInIm(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_me).performClick();
        // The balance arrives asynchronously, so the test polls instead of asserting at once, and
        // the nickname is checked only after the balance has appeared.
        Backend.waitFor(() -> "10000.00".equals(((TextView) main.findViewById(R.id.mine_balance)).getText().toString()));
        assertEquals("小明", ((TextView) main.findViewById(R.id.mine_nickname)).getText().toString());

        // entries and screens are parallel arrays: clicking entries[i] must start screens[i]. Both
        // hold 11 items, so a new entry has to be added to both at the same position.
        int[] entries = {R.id.mine_update_info, R.id.mine_wallet, R.id.mine_teachers, R.id.mine_schedule, R.id.mine_statistics,
                R.id.mine_questions, R.id.mine_messages, R.id.mine_push, R.id.mine_service, R.id.mine_about, R.id.mine_version};
        Class<?>[] screens = {MineUpdateInfoActivity.class, MineMyWalletActivity.class, MineMyTeacherActivity.class, MyScheduleActivity.class,
                CourseStatisticsActivity.class, AskListActivity.class, MessageActivity.class, MessagePushActivity.class,
                MineContactCustomerServiceActivity.class, AboutActivity.class, VersonActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Backend.next(main, (Class) screens[i]);
        }

        main.findViewById(R.id.mine_sign_out).performClick();
        // Sign-out finishes MainActivity after a delay, so the test waits for isFinishing before
        // it looks for the started LoginActivity.
        Backend.waitFor(main::isFinishing);
        Backend.next(main, LoginActivity.class);
        // Signed out of the IM too: an invitation sent afterwards is not kept on the phone.
        InMemoryIm.member("teacher105").sendCustomNotification("student1", SessionTypeEnum.P2P,
                "{\"id\":2,\"group_id\":\"702\",\"group_name\":\"高考英语写作大讲堂\",\"yx_teamId\":\"9702\"}");
        // The notification is delivered through the main looper, so the looper is idled before the
        // offline list is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(LionKingApplication.getOffLineMsg().isEmpty());
    }

    @Test
    public void thePushSwitchIsKeptAndTurnsPushOnAndOff() {
        // The first instance turns push on. The second instance is built fresh, so the kai
        // background it shows can only come from the stored state, not from the first activity.
        MessagePushActivity push = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        push.findViewById(R.id.iv_messageno).performClick();
        assertTrue(PushAgent.getInstance(push).isEnabled());
        push.finish();
        MessagePushActivity again = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        // getCreatedFromResId tells which drawable resource the background was inflated from,
        // which is how the on state is recognised.
        assertEquals(R.drawable.kai, shadowOf(again.findViewById(R.id.iv_messageno).getBackground()).getCreatedFromResId());
        again.findViewById(R.id.iv_messageno).performClick();
        // This time PushAgent is fetched with the application context, because the activity used
        // for the first check has been finished.
        assertFalse(PushAgent.getInstance(RuntimeEnvironment.getApplication()).isEnabled());
    }
}
