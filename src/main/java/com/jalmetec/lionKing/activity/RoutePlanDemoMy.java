/*
 * Shows the activity_city and activity_country extras as the route's city and place, with a back
 * button that closes the screen. No data is loaded.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

/**
 * 活动地点的路线：显示给定的城市和地点，地图本身不在本应用里绘制
 */
public class RoutePlanDemoMy extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_route_plan;
    }

    /**
     * If an extra is absent, it reads as null and the TextView shows empty text.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_route_city)).setText(getIntent().getStringExtra("activity_city"));
        ((TextView) findViewById(R.id.tv_route_place)).setText(getIntent().getStringExtra("activity_country"));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
