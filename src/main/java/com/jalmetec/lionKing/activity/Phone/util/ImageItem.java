/*
 * Holds one picked image: its id, thumbnail path, full path, selected flag and a bitmap. getBitmap
 * decodes the file at imagePath on first use, subsampled by a power of two so it stays around
 * MAX_SIDE, and caches the result. setBitmap can supply a bitmap directly and skip decoding
 * altogether.
 */
package com.jalmetec.lionKing.activity.Phone.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 一张选中的图片：相册里的 id、缩略图路径、原图路径和解码后的图
 */
public class ImageItem {
    /** 缩略图最长边，getBitmap 从文件解码时按它缩小 */
    private static final int MAX_SIDE = 720;

    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    /**
     * Cache for getBitmap. Once it is non-null, later changes to imagePath no longer cause a new
     * decode.
     */
    public Bitmap bitmap;
    public boolean isSelected = false;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /** 没有设置过图时，从原图路径按比例缩小解码一次 */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sample = 1;
            // Keeps doubling the sample while halving once more would still leave a side of at
            // least MAX_SIDE. For 4000x3000, sample 2 gives 2000 and sample 4 gives 1000, but
            // 4000/8=500 and 3000/8=375 both fall below 720, so the sample stays 4 and the image
            // decodes at about 1000x750.
            while (options.outWidth / (sample * 2) >= MAX_SIDE
                    || options.outHeight / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // If decoding returns null, bitmap stays null and the next call tries again.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
