package com.jalmetec.lionKing.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 加载本地（SD 卡）图片的工具，用 Universal-Image-Loader 按控件大小解码
 */
public class LoadLocalImageUtil {
    private static LoadLocalImageUtil instance;
    private final DisplayImageOptions options;

    private LoadLocalImageUtil() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static synchronized LoadLocalImageUtil getInstance() {
        if (instance == null) {
            instance = new LoadLocalImageUtil();
        }
        return instance;
    }

    /** 显示本地文件 path（绝对路径，可带或不带 file://）到 imageView */
    public void displayFromSDCard(String path, ImageView imageView) {
        if (path == null || imageView == null) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        String uri = path.startsWith("file://") ? path : "file://" + path;
        loader.displayImage(uri, imageView, options);
    }
}
