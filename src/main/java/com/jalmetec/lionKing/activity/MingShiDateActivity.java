/*
 * Shows a notice screen from its layout, and tapping the confirm text only finishes the activity,
 * returning to whichever screen started it.
 */
package com.jalmetec.lionKing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

/**
 * 名师时间提示页面.
 */
public class MingShiDateActivity extends GBaseActivity {

    private TextView determine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_shi_date_notify);
        determine = (TextView) findViewById(R.id.tv_determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
