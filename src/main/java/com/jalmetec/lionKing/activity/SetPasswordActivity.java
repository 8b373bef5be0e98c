/*
 * Password-setting screen built on BaseActivity. It supplies the layout and looks up two password
 * fields, a submit button and two icons. In initListener it pairs each field with its icon through
 * UIUtils.isHidden, passing isHidden as false, so it relies on initView having run first.
 */
package com.jalmetec.lionKing.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.utils.UIUtils;

public class SetPasswordActivity extends BaseActivity {


    private EditText et_setpwd_first;
    private EditText et_setpwd_again;
    private Button bt_setpwd_submit;


    private ImageView iv_setpwd_first;
    private ImageView iv_setpwd_again;

    /**
     * Passed by value to both UIUtils.isHidden calls, so a later change to this field does not
     * reach them.
     */
    private boolean isHidden = false;
    @Override
    protected int initContentView() {
        return R.layout.activity_setpassword;
    }

    @Override
    protected void initView() {
        et_setpwd_first = (EditText) findViewById(R.id.et_setpassword_first);
        et_setpwd_again = (EditText) findViewById(R.id.et_setpassword_again);
        bt_setpwd_submit = (Button) findViewById(R.id.btn_setpassword_submit);
        iv_setpwd_first = (ImageView) findViewById(R.id.iv_setpwd_first);
        iv_setpwd_again = (ImageView) findViewById(R.id.iv_setpwd_again);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        UIUtils.isHidden(et_setpwd_first,isHidden,iv_setpwd_first);
        UIUtils.isHidden(et_setpwd_again,isHidden,iv_setpwd_again);
    }
}
