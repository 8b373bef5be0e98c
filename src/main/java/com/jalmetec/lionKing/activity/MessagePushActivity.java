/*
 * A screen with a single switch for push messages. The on/off state is kept under the "YMPUSH"
 * shared preference key and defaults to off. initView reads it and shows the kai drawable when
 * enabled and guan otherwise. Each tap in onClick flips the state, saves it, and enables or
 * disables the push agent to match. Fields marked with Bind are filled by ButterKnife.bind in
 * onCreate.
 */
package com.jalmetec.lionKing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.umeng.message.PushAgent;

/**
 * 消息推送设置
 */
public class MessagePushActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.iv_messageno)
    ImageView ivMessageno;
    /**
     * Mirrors the saved preference; it starts as false and initView replaces it with the stored
     * value.
     */
    private boolean pushEnabled = false;

    @Override
    protected int initContentView() {
        return R.layout.activity_messagepush;
    }

    @Override
    protected void initView() {
        pushEnabled = SharedPreferenceUtil.getBoolean(getApplicationContext(), "YMPUSH", false);
        // The back button is looked up here by id and given its own listener, apart from the bound
        // back field.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (pushEnabled) {
            ivMessageno.setBackgroundResource(R.drawable.kai);
        } else {
            ivMessageno.setBackgroundResource(R.drawable.guan);
        }

    }

    @Override
    protected void initListener() {
        ivMessageno.setOnClickListener(this);
    }

    /**
     * There is nothing to load here; all state comes from the preference read in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_messageno:
                // A tap flips the icon and the flag, keeps the flag in "YMPUSH" and turns push on or off.
                if (pushEnabled) {
                    ivMessageno.setBackgroundResource(R.drawable.guan);
                    pushEnabled = false;
                } else {
                    ivMessageno.setBackgroundResource(R.drawable.kai);
                    pushEnabled = true;
                }
                SharedPreferenceUtil.saveBoolean(getApplicationContext(), "YMPUSH", pushEnabled);
                if (pushEnabled) {
                    PushAgent.getInstance(this).enable();
                } else {
                    PushAgent.getInstance(this).disable();
                }

                break;
        }
    }

}
