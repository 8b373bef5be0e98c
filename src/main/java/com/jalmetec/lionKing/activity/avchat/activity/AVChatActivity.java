/*
 * Places an audio or video call as soon as the screen opens and closes the screen once the call
 * ends or fails. start packs the peer account and call type into intent extras. onCreate shows the
 * account and calls AVChatManager; on success the state text switches to connected, and on failure
 * the error code is toasted and the screen finishes. The hang-up button and the back key both go
 * through hangUp, which finishes on every outcome.
 */
package com.jalmetec.lionKing.activity.avchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.lionKing.R;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 音视频通话界面：呼叫对方，接通后显示通话中，挂断后关闭
 */
public class AVChatActivity extends Activity {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_CALL_TYPE = "callType";

    private TextView state;

    /**
     * @param account  对方的云信帐号
     * @param callType AVChatType 的值
     * @param source   1 表示本方发起的呼叫
     */
    public static void start(Context context, String account, int callType, int source) {
        // Android refuses to start an activity from a non-Activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set, and this intent sets no flags, so the context should be
        // an Activity.
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat);
        String account = getIntent().getStringExtra(KEY_ACCOUNT);
        ((TextView) findViewById(R.id.avchat_account)).setText(account);
        state = (TextView) findViewById(R.id.avchat_state);
        findViewById(R.id.avchat_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        // A missing call-type extra falls back to video, so the screen still places a call when
        // started without one.
        AVChatType type = AVChatType.typeOfValue(getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.VIDEO.getValue()));
        AVChatManager.getInstance().call(account, type, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                state.setText(R.string.avchat_connected);
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(AVChatActivity.this, getString(R.string.avchat_failed) + ":" + code, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                // An exception closes the screen without a toast, unlike onFailed.
                finish();
            }
        });
    }

    private void hangUp() {
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                finish();
            }

            @Override
            public void onFailed(int code) {
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                finish();
            }
        });
    }

    /**
     * Does not call super, so back never closes the screen directly; it closes only through
     * hangUp's callbacks.
     */
    @Override
    public void onBackPressed() {
        hangUp();
    }
}
