/*
 * Drives the registration screen. requestCode enters a phone number, asks for a code and reads the
 * code the server store issued for that phone. submit fills in the code and password and presses
 * register. The tests register and then log in through LoginActivityTest's helpers. They check the
 * local form checks and the server's refusals by their toasts, and confirm that the country
 * picker's choice is shown and saved.
 */
package com.jalmetec.lionKing.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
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

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Asks for a code for the phone and returns the code that the SMS stand-in logged. */
    private String requestCode(RegisterActivity register, String phone) throws Exception {
        ((EditText) register.findViewById(R.id.phone)).setText(phone);
        register.findViewById(R.id.btn_yz).performClick();
        // Waits until the store holds a code for this phone, then reads it again to return it.
        Backend.waitFor(() -> backend.server.store.captchaFor(phone) != null);
        return backend.server.store.captchaFor(phone);
    }

    private void submit(RegisterActivity register, String code, String password) {
        ((EditText) register.findViewById(R.id.verification)).setText(code);
        ((EditText) register.findViewById(R.id.et_reset_password)).setText(password);
        // There is no wait after the click; callers check the outcome with assertToast or waitFor.
        register.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void registersThenLogsIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        submit(register, requestCode(register, "13812345678"), "secret1");
        assertToast(register, R.string.register_success);
        Backend.waitFor(register::isFinishing);
        // The new account must then log in with the same phone and password.
        assertLoggedIn(loginWith("13812345678", "secret1"));
    }

    @Test
    public void wrongCodeAndTakenPhoneAreRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = requestCode(register, "13812345678");
        // Sends whichever of 111111 and 222222 differs from the issued code, so the code is always
        // wrong.
        submit(register, code.equals("111111") ? "222222" : "111111", "secret1");
        assertToast(register, R.string.code_error);

        // A fresh code for 13800000001 must still be refused with phone_exit, so the store already
        // has that phone.
        submit(register, requestCode(register, "13800000001"), "secret1");
        assertToast(register, R.string.phone_exit);
    }

    @Test
    public void formIsCheckedBeforeSending() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phone)).setText("13812345678");
        // A five-digit code fails with ok_yzm. A six-digit code with the five-letter password then
        // fails with pas_er.
        submit(register, "12345", "secret1");
        assertToast(register, R.string.ok_yzm);
        submit(register, "123456", "short");
        assertToast(register, R.string.pas_er);
    }

    @Test
    public void countryCodeComesFromThePicker() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.ll_country_code).performClick();
        // Picks row 3; assertCountryShown checks both the code text and the flag view.
        pickCountry(register, 3);
        assertCountryShown((TextView) register.findViewById(R.id.tv_country_code), (ImageView) register.findViewById(R.id.iv_country_flag));
    }

    @Test
    public void singaporeIsSentAsItsCountryCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.ll_country_code).performClick();
        // Picks row 14 of the picker, whose country must be saved as nationality SG.
        pickCountry(register, 14);
        submit(register, requestCode(register, "81234567"), "secret1");
        assertToast(register, R.string.register_success);
        String nationality = null;
        // Scans every user row and keeps the nationality of the one with this phone.
        for (JsonElement user : backend.server.store.rows("users")) {
            if ("81234567".equals(user.getAsJsonObject().get("phone").getAsString())) {
                nationality = user.getAsJsonObject().get("nationality").getAsString();
            }
        }
        assertEquals("SG", nationality);
    }
}
