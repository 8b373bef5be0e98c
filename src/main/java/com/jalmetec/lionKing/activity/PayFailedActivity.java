/*
 * Shows a payment-failed summary built from five string extras of the starting Intent: money,
 * activityTitle, activityAddress, activityMaster and activityBeginTime. onCreate stores them in
 * fields before calling initView, which puts them into the text views. The back arrow closes the
 * screen.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

public class PayFailedActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private ImageView iv_returnBack;
    private TextView tv_price;
    private TextView tv_activityTitle;
    private TextView tv_address;
    private TextView tv_time;
    private TextView tv_position;
    private String money;
    private String activityTitle;
    private String activityAddress;
    private String activityMaster;
    private String activityBeginTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfailed);
        context = this;

        // The extras must be read before initView, because initView only copies these fields into
        // the views. A missing extra gives null, and TextView shows null as empty text.
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        activityTitle = intent.getStringExtra("activityTitle");
        activityAddress = intent.getStringExtra("activityAddress");
        activityMaster = intent.getStringExtra("activityMaster");
        activityBeginTime = intent.getStringExtra("activityBeginTime");

        initView();
    }

    private void initView() {
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);

        tv_activityTitle = (TextView) findViewById(R.id.tv_activityTitle);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_position = (TextView) findViewById(R.id.tv_position);

        // Each stored extra is written to its text view exactly as passed, with no formatting.
        tv_activityTitle.setText(activityTitle);
        tv_price.setText(money);
        tv_address.setText(activityMaster);
        tv_time.setText(activityBeginTime);
        tv_position.setText(activityAddress);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it finishes this activity.
        switch (v.getId()) {
            case R.id.iv_returnBack:
                finish();
                break;
        }
    }
}
