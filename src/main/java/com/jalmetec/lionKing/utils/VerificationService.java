/*
 * Guards the "get code" button. verification checks the phone number and shows a Toast, returning
 * false, when it is empty or malformed. Otherwise it disables the button and counts down, showing
 * the seconds left on it. reset, called when the timer ends or by the caller, stops the timer and
 * restores the label captured in the constructor.
 */
package com.jalmetec.lionKing.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.application.LionKingApplication;

/**
 * 获取验证码：检查手机号，然后按钮倒计时60秒
 */
public class VerificationService {
    private static final int SECONDS = 60;

    private final EditText phoneEt;
    private final TextView getCodeView;
    private final String areaCode;
    private final CharSequence label;
    private CountDownTimer timer;

    public VerificationService(EditText phoneEt, TextView getCodeView, String areaCode) {
        this.phoneEt = phoneEt;
        this.getCodeView = getCodeView;
        this.areaCode = areaCode;
        // Captured once, so reset can restore the original button text.
        this.label = getCodeView.getText();
    }

    /** 手机号合法就开始倒计时并返回true */
    public boolean verification() {
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(string(R.string.please_pone_empty));
            return false;
        }
        // A null area code counts as mainland China, where the number must be 1 followed by 10
        // digits; other areas accept 5 to 15 digits.
        boolean china = areaCode == null || "+86".equals(areaCode);
        if (!phone.matches(china ? "1\\d{10}" : "\\d{5,15}")) {
            ToastUtils.toastShow(string(R.string.phone_format_error));
            return false;
        }
        getCodeView.setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59400 ms left shows "60s", and 1200 ms shows "2s".
                getCodeView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
        return true;
    }

    /** 停止倒计时，按钮恢复 */
    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        getCodeView.setText(label);
        getCodeView.setEnabled(true);
    }

    private static String string(int id) {
        return LionKingApplication.getMainContext().getString(id);
    }
}
