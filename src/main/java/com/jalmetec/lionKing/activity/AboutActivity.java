/*
 * Screen that shows the app's version name and has a back button that closes it. initContentView
 * supplies the layout, ButterKnife fills the view fields in onCreate, and initData writes the
 * version text.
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
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.updateVerson.DeviceUtils;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.verson)
    TextView verson;

    @Override
    protected int initContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // The back icon is looked up by id here rather than through the bound back field.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // 当前应用的版本名称
        String versoncode = DeviceUtils.getVersionName(this);
        L.e("版本号:" + versoncode);
        // For example, a version name of "1.2.0" is shown as "V 1.2.0".
        verson.setText("V " + versoncode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @Bind fields from views that are already in the activity's content view.
        ButterKnife.bind(this);
    }
}
