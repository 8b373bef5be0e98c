/*
 * Writes a bitmap as a JPEG into a photo folder and returns its absolute path, or null on bad
 * input or any failure. getPhotoDir resolves that folder from the application context, preferring
 * the app's external pictures directory and falling back to the cache directory, and creates it
 * when needed.
 */
package com.jalmetec.lionKing.activity.Phone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件：把拍的照片存成 JPEG
 */
public class FileUtils {
    /** 照片目录名，在应用的外部图片目录（没有时在缓存目录）下 */
    private static final String PHOTO_DIR = "photo";

    /**
     * 把图片存成 照片目录/name.jpg
     *
     * @return 保存的文件路径，失败时为 null
     */
    public static String saveBitmap(Bitmap bm, String name) {
        if (bm == null || name == null) {
            return null;
        }
        File dir = getPhotoDir();
        if (dir == null) {
            return null;
        }
        // The same name always maps to the same file, and FileOutputStream truncates it, so saving
        // again replaces the earlier photo.
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 of 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            L.e("saveBitmap: " + e);
            return null;
        } finally {
            // Closing in finally releases the stream on both the success and the IOException
            // paths. A close error is swallowed because the returned value is already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static File getPhotoDir() {
        Context context = LionKingApplication.getMainContext();
        if (context == null) {
            return null;
        }
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // cache directory is then used instead.
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, PHOTO_DIR);
        // mkdirs also creates missing parents. If it fails, null makes saveBitmap return null
        // instead of throwing on the stream.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
