/*
 * A JUnit rule plus static helpers that drive the app against BackendServer. before starts a fresh
 * server for each test and after stops it. The helpers set up login state, feed touch events,
 * consume started intents and poll the main looper. waitFor is the shared loop: it idles the main
 * looper, checks a condition, and retries every 10 ms for up to ten seconds, so answers that
 * arrive on other threads get posted and shown before a test asserts.
 */
package com.jalmetec.lionKing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.bean.LoginUserInfo;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in with a fresh state for each test, and waits, running the main
 * looper, until what the app shows after an answer is there.
 */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start();
        // The device's network: its DNS server is the stand-in's.
        ShadowSystemProperties.override("net.dns1", "127.0.0.1");
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Keeps the student as logged in, under the keys that the login screen writes. */
    public static void logIn(int studentId) {
        // The same id is stored twice, once as an int and once as a string, under separate keys.
        SharedPreferenceUtil.saveInt(RuntimeEnvironment.getApplication(), "USERIND", studentId);
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "id", studentId + "");
    }

    /** Keeps the student as logged in, also to the IM under the account the stand-in gives students. */
    public static void logInIm(int studentId) {
        logIn(studentId);
        // The user is built from JSON with accid student<id> and token t, which matches the
        // LoginInfo passed to the IM login below.
        LionKingApplication.getInstance().setUserInfo(new Gson().fromJson(
                "{accid:'student" + studentId + "',yxtoken:'t',user:{id:" + studentId + "}}", LoginUserInfo.class));
        NIMClient.getService(AuthService.class).login(new LoginInfo("student" + studentId, "t"));
    }

    /** What an IM call answers, once the main looper has run; null when it failed. */
    public static <T> T answer(InvocationFuture<T> future) {
        // A list lets the anonymous callback store the value. Failures and exceptions leave it
        // empty.
        final List<T> result = new ArrayList<>();
        future.setCallback(new RequestCallback<T>() {
            public void onSuccess(T value) { result.add(value); }
            public void onFailed(int code) { }
            public void onException(Throwable exception) { }
        });
        // The callback can only run while the main looper is idled. If it has not run after this
        // single idle, the result is null, the same as for a failure.
        shadowOf(Looper.getMainLooper()).idle();
        return result.isEmpty() ? null : result.get(0);
    }

    /** Taps the list's footer, as the user does for the next page. */
    public static void loadMore(ListView list) {
        // The footer is the adapter's last item, so this asks the adapter for that item's view and
        // clicks it.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /** Drags a pull-to-refresh list with a finger: dy > 0 pulls down from the top, dy < 0 up from the bottom. */
    public static void pull(View list, int dy) {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The drag starts a quarter of the way down when pulling down and three quarters down when
        // pulling up, so it stays inside the list. For height 800 and dy 300 it runs from 200 to
        // 500.
        float y = dy > 0 ? list.getHeight() / 4f : list.getHeight() * 3 / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends ten moves 10 ms apart, each a tenth of dy further, then an UP at the final point
        // 120 ms after the down.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * The next screen started for a result by the activity, waited for and checked to be the
     * expected one. Robolectric lists every started screen here, so earlier plain starts are passed.
     */
    public static Intent nextForResult(final Activity from, final Class<? extends Activity> expected) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // Drains the for-result queue until the expected class appears. Entries that don't
            // match are consumed on the way.
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent().getClassName().equals(expected.getName())) {
                    found[0] = next.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether a text is shown anywhere in the view tree, e.g. a dialog's window. */
    public static boolean shows(View view, String text) {
        // This is an exact match on the whole text, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The rows a list shows, without its header and footer views. */
    public static int rows(ListView list) {
        // Returns -1 when there is no adapter yet, so a wait for a count of 0 or more cannot pass
        // before the list is set up.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The next screen that the activity started, checked to be the expected one. */
    public static Intent next(Activity from, Class<? extends Activity> expected) {
        // The next started activity is taken off the queue whether or not it matches.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of wall-clock time, and the sleep lets threads outside the
        // looper deliver their answers.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }
}
