/*
 * Tests the login screen and holds the static helpers that other screen tests import. loginWith
 * fills in and submits the form; assertLoggedIn waits for the screen to finish and start the main
 * screen; assertToast polls for a string resource as the latest toast. pickCountry and
 * assertCountryShown drive and check the country picker round trip. The tests cover the launcher
 * entry, a successful login and what it persists, refusal messages, remembering the password
 * across screen instances, the show-password toggle, third-party login buttons and the two-press
 * back exit.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Returns straight after the click, before the asynchronous login answers, so callers must
     * wait, as assertLoggedIn and assertToast do.
     */
    static LoginActivity loginWith(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_et)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    static void assertLoggedIn(final LoginActivity login) throws Exception {
        // Finishing is the sign that the login round trip completed; the next started activity is
        // then checked to be the main screen.
        Backend.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    static void assertToast(final Activity activity, final int message) throws Exception {
        // Polls rather than asserting once, because the toast appears only after the server
        // replies; it compares against the text of the string resource.
        Backend.waitFor(() -> activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a country in the picker that the screen opens, and hands the choice back to the screen. */
    static void pickCountry(Activity screen, int position) throws Exception {
        // The intent the screen started for a result is reused below in receiveResult, so the
        // screen gets its answer matched to that request.
        Intent pick = Backend.nextForResult(screen, SelectCountryCode.class);
        SelectCountryCode picker = Robolectric.buildActivity(SelectCountryCode.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_country);
        // The clicked view is built by the adapter for that position, so the item click handler
        // receives a real row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // Picking must close the picker before its result code and intent are forwarded to the
        // screen's onActivityResult.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void assertCountryShown(TextView code, ImageView flag) {
        assertEquals("+353", code.getText().toString());
        // The flag is checked by the drawable resource it was created from, not by comparing
        // images.
        assertEquals(R.drawable.flag_ireland, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void startShowsTheLoginScreen() {
        // Resolves the app's launcher intent to prove that the login screen is the entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // +86 is the country code shown before any pick.
        assertEquals("+86", ((TextView) login.findViewById(R.id.tv_countrynumber)).getText().toString());
        for (int id : new int[]{R.id.account_et, R.id.et_pwd, R.id.sf_qq_img, R.id.mysf_weixin, R.id.sf_xinlang}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }

    @Test
    public void logsInAndKeepsTheUserId() throws Exception {
        assertLoggedIn(loginWith("13800000001", "123456"));
        // For this phone, login stores the numeric user id 1 under USERIND (the -1 default would
        // mean nothing was stored) and sets the IM account to student1.
        assertEquals(1, SharedPreferenceUtil.getInt(RuntimeEnvironment.getApplication(), "USERIND", -1));
        assertEquals("student1", LionKingApplication.getYunXinUserID());
    }

    @Test
    public void refusedLoginsSayWhy() throws Exception {
        // One screen checks three refusals in order: wrong password, unregistered phone, then
        // empty phone. Each has its own toast, and the screen stays open throughout.
        LoginActivity login = loginWith("13800000001", "wrong1");
        assertToast(login, R.string.pas_err);
        ((EditText) login.findViewById(R.id.account_et)).setText("13811112222");
        login.findViewById(R.id.btn_login).performClick();
        assertToast(login, R.string.no_exit);
        ((EditText) login.findViewById(R.id.account_et)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertToast(login, R.string.please_pone_empty);
        assertFalse(login.isFinishing());
    }

    @Test
    public void remembersThePasswordWhenTicked() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ticking remember before logging in makes the next LoginActivity prefill both fields and
        // show the button ticked.
        login.findViewById(R.id.rb_remember).performClick();
        ((EditText) login.findViewById(R.id.account_et)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertLoggedIn(login);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.account_et)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_pwd)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_remember)).isChecked());

        // Clicking the ticked button unticks it, so after this login only the phone is kept and
        // the password field comes back empty.
        again.findViewById(R.id.rb_remember).performClick();
        again.findViewById(R.id.btn_login).performClick();
        assertLoggedIn(again);
        LoginActivity unticked = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", ((EditText) unticked.findViewById(R.id.account_et)).getText().toString());
        assertEquals("", ((EditText) unticked.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = (EditText) login.findViewById(R.id.et_pwd);
        // The first tap reveals the text (HideReturns), and the second masks it again (Password).
        login.findViewById(R.id.iv_ishidden).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.iv_ishidden).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void countryCodeComesFromThePicker() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_countrynumber).performClick();
        pickCountry(login, 3);
        assertCountryShown((TextView) login.findViewById(R.id.tv_countrynumber), (ImageView) login.findViewById(R.id.ib_country));
    }

    @Test
    public void thirdPartyAppsThatAreMissingSaySo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With none of the third-party apps installed, each third-party login button only toasts
        // that its app is missing.
        login.findViewById(R.id.sf_qq_img).performClick();
        assertEquals("QQ未安装", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.mysf_weixin).performClick();
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.sf_xinlang).performClick();
        assertEquals("微博未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceLeavesTheAppAfterVisitingAnotherScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // The trip to the register screen and back, run as pause, stop, restart, start and resume,
        // comes before the back presses, so the two-press exit must still work after the screen
        // was hidden.
        login.findViewById(R.id.tv_register).performClick();
        controller.pause().stop();
        controller.restart().start().resume();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only toasts the press-again message; the second, sent straight
        // after, finishes the screen.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(login.getString(R.string.logout_agin), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(login.isFinishing());
    }
}
