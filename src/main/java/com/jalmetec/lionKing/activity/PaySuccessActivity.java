/*
 * Shows a fixed payment-success layout and reads no data from the Intent; its only behaviour is
 * that the back arrow closes the screen.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.jalmetec.lionKing.R;

public class PaySuccessActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private ImageView iv_returnBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        context = this;

        initView();
    }

    private void initView() {
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow id is matched; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.iv_returnBack:
                finish();
                break;
        }
    }
}
