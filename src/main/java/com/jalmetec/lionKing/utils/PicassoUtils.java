/*
 * Loads a web image into an ImageView with Picasso, using the view's own context and doing nothing
 * for a null view.
 */
package com.jalmetec.lionKing.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Picasso 加载图片的工具
 */
public class PicassoUtils {
    /** 把网络图片加载到 iv；地址为空时只清掉 iv 上未完成的请求 */
    public static void loadSimpleImageView(String url, ImageView iv) {
        if (iv == null) {
            return;
        }
        Picasso picasso = Picasso.with(iv.getContext());
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(url)) {
            // Picasso 不接受空字符串，传 null 会取消旧请求并保留空图
            picasso.load((String) null).into(iv);
            return;
        }
        picasso.load(url).into(iv);
    }
}
