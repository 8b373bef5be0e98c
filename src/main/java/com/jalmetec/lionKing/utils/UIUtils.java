/*
 * Wires an eye icon to a password field. isHidden applies the start state once; then a click
 * listener flips its own copy of the state and reapplies it through show.
 */
package com.jalmetec.lionKing.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalmetec.lionKing.R;

/**
 * 界面工具
 */
public class UIUtils {
    /** 小眼睛显示或隐藏密码，isHidden为开始的状态 */
    public static void isHidden(final EditText editText, final boolean isHidden, final ImageView eye) {
        show(editText, isHidden, eye);
        eye.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own flag, so calling isHidden again replaces the listener
            // and restarts from the given state.
            private boolean hidden = isHidden;

            @Override
            public void onClick(View v) {
                hidden = !hidden;
                show(editText, hidden, eye);
            }
        });
    }

    private static void show(EditText editText, boolean hidden, ImageView eye) {
        editText.setTransformationMethod(hidden ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        eye.setImageResource(hidden ? R.drawable.iv_hidden_pwd : R.drawable.iv_show_pwd);
        // Puts the cursor back at the end after the transformation changes.
        editText.setSelection(editText.getText().length());
    }
}
