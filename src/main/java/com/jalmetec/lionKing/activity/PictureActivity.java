/*
 * Shows a single zoomable picture in a PhotoView through the BaseActivity hooks. initContentView
 * reads a remote URL from the "PICTURE" extra and a local path from the "address" extra, then
 * returns the layout. initView loads each source that is present, and a tap on the picture closes
 * the screen.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.Phone.zoom.PhotoView;
import com.jalmetec.lionKing.utils.LoadLocalImageUtil;
import com.jalmetec.lionKing.utils.PicassoUtils;

public class PictureActivity extends BaseActivity {
    String url;
    String address;
    PhotoView iv_picture;

    @Override
    protected int initContentView() {
        url = getIntent().getStringExtra("PICTURE");
        address = getIntent().getStringExtra("address");
        return R.layout.activity_picture;
    }

    @Override
    protected void initView() {
        iv_picture = (PhotoView) findViewById(R.id.iv_picture);

        // Each extra is checked separately, so both loads start when both are given; with neither,
        // the view stays empty.
        if (url != null) {
            PicassoUtils.loadSimpleImageView(url, iv_picture);
        }
        iv_picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (address != null) {
            // The local path is loaded through LoadLocalImageUtil's shared instance.
            LoadLocalImageUtil.getInstance().displayFromSDCard(address, iv_picture);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


}
