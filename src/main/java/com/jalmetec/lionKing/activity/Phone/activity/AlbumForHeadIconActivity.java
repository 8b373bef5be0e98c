/*
 * Turns the shared album grid into a single-pick chooser. After the parent sets up its views and
 * listeners, the done button is hidden and the grid's tap handler is replaced, so one tap ends the
 * screen with exactly one image in the shared selection.
 */
package com.jalmetec.lionKing.activity.Phone.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.Phone.util.Bimp;
import com.jalmetec.lionKing.activity.Phone.util.ImageItem;

/**
 * 选头像用的相册：和 AlbumActivity 一样列出手机里的图片，但只选一张，点一下就把它放进
 * Bimp.tempSelectBitmap（先清空）并返回 RESULT_OK；没有“完成”按钮，“取消”返回 RESULT_CANCELED
 */
public class AlbumForHeadIconActivity extends AlbumActivity {

    @Override
    protected void initView() {
        super.initView();
        // Hidden because a tap already finishes the screen, so there is nothing left to confirm.
        findViewById(R.id.widget_album_done).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        GridView gridView = (GridView) findViewById(R.id.widget_album_grid);
        // Set after super.initListener() so it replaces any item-click listener the parent put on
        // the same grid, since a GridView keeps only one.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = new ImageItem();
                // The adapter item is cast to a path string, and only the path is stored, so the
                // bitmap is decoded later by getBitmap.
                item.setImagePath((String) parent.getItemAtPosition(position));
                // Cleared first so the shared list holds exactly this one image when the caller
                // reads it after RESULT_OK.
                Bimp.tempSelectBitmap.clear();
                Bimp.tempSelectBitmap.add(item);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
