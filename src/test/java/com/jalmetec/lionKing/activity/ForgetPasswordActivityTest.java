/*
 * Drives the password-reset screen end to end against the backend rule's server. The change helper
 * fills in the phone, requests a verification code, waits until the server's store holds a captcha
 * for that phone, types it back with the new password and confirms. The tests then check the
 * resulting toast in three cases. On success the login screen is started and the new password logs
 * in; an unregistered phone is refused; and the country picker fills in both the code and the
 * flag. Login, toast and picker helpers are shared from LoginActivityTest.
 */
package com.jalmetec.lionKing.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalmetec.lionKing.activity.LoginActivityTest.assertCountryShown;
import static com.jalmetec.lionKing.activity.LoginActivityTest.assertLoggedIn;
import static com.jalmetec.lionKing.activity.LoginActivityTest.assertToast;
import static com.jalmetec.lionKing.activity.LoginActivityTest.loginWith;
import static com.jalmetec.lionKing.activity.LoginActivityTest.pickCountry;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    @Rule
    public Backend backend = new Backend();

    private void change(ForgetPasswordActivity forget, String phone, String password) throws Exception {
        ((EditText) forget.findViewById(R.id.phone_number_et)).setText(phone);
        forget.findViewById(R.id.btn_get_verification_et).performClick();
        // The code is issued asynchronously, so the store is polled until it holds one for this
        // phone; reading it sooner would not give the code just requested.
        Backend.waitFor(() -> backend.server.store.captchaFor(phone) != null);
        ((EditText) forget.findViewById(R.id.Loginverification_et)).setText(backend.server.store.captchaFor(phone));
        ((EditText) forget.findViewById(R.id.et_reset_password)).setText(password);
        forget.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void setsANewPasswordThenLogsInWithIt() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        change(forget, "13800000003", "newpass1");
        assertToast(forget, R.string.xiu_ok);
        // Success is checked twice: first by the login screen being started, then by a real login
        // that uses the new password.
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        assertLoggedIn(loginWith("13800000003", "newpass1"));
    }

    @Test
    public void unknownPhoneIsRefused() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // This phone is not registered, so the reset is refused with the same message the login
        // screen uses.
        change(forget, "13811112222", "newpass1");
        assertToast(forget, R.string.no_exit);
    }

    @Test
    public void countryCodeComesFromThePicker() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        forget.findViewById(R.id.ll_country_code).performClick();
        // Position 3 in the picker's list is the entry that assertCountryShown expects, shown as
        // +353 with the matching flag.
        pickCountry(forget, 3);
        assertCountryShown((TextView) forget.findViewById(R.id.tv_country_code), (ImageView) forget.findViewById(R.id.iv_country_flag));
    }
}
