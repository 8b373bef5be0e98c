/*
 * Tests VerificationService, which is built from a phone field, a get-code view and a country
 * code. verification() rejects an empty or malformed phone with a toast and returns false.
 * Otherwise it returns true, disables the view and counts down on it, driven by the main looper.
 * The format check depends on the country code: the 7-digit "1380000" fails under +86 but passes
 * under +1. reset() restores the view at once.
 */
package com.jalmetec.lionKing.utils;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerificationServiceTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets fresh views.
     */
    private final EditText phone = new EditText(RuntimeEnvironment.getApplication());
    private final TextView getCode = new TextView(RuntimeEnvironment.getApplication());

    @Test
    public void refusesAnEmptyOrMalformedPhone() {
        getCode.setText("获取验证码");
        assertFalse(new VerificationService(phone, getCode, null).verification());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_pone_empty), ShadowToast.getTextOfLatestToast());
        phone.setText("1380000");
        assertFalse(new VerificationService(phone, getCode, "+86").verification());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(new VerificationService(phone, getCode, "+1").verification());
    }

    @Test
    public void countsDownThenLetsTheUserAskAgain() {
        getCode.setText("获取验证码");
        phone.setText("13800000001");
        VerificationService service = new VerificationService(phone, getCode, null);
        assertTrue(service.verification());
        assertFalse(getCode.isEnabled());
        // The countdown starts at 60 s. After 10 s of looper time the view reads 50s; after 51 s
        // more, 61 s in all, it has ended and shows the original text again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        assertTrue(service.verification());
        // reset() interrupts a countdown that has just started and restores the text and the
        // enabled state immediately.
        service.reset();
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }
}
