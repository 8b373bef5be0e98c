/*
 * Logs in through MainActivity, starts a point-to-point call into AVChatActivity, waits for the
 * connected state and hangs up. It uses no Backend rule, and success is read from a toast
 * beginning with onSuccess.
 */
package com.jalmetec.lionKing.activity.avchat;

import android.content.Intent;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.avchat.activity.AVChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void logsInCallsAndHangsUp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.connect1).performClick();
        // The call is placed only after the login toast has appeared.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("onSuccess"));

        main.findViewById(R.id.send_p2p).performClick();
        Intent call = Backend.next(main, AVChatActivity.class);
        AVChatActivity chat = Robolectric.buildActivity(AVChatActivity.class, call).setup().get();
        // The call screen shows account 5 from the intent and must reach the connected text before
        // hang-up, after which the activity finishes.
        assertEquals("5", ((TextView) chat.findViewById(R.id.avchat_account)).getText().toString());
        Backend.waitFor(() -> chat.getString(R.string.avchat_connected).equals(((TextView) chat.findViewById(R.id.avchat_state)).getText().toString()));
        chat.findViewById(R.id.avchat_hangup).performClick();
        Backend.waitFor(chat::isFinishing);
    }
}
