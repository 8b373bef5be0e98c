/*
 * Converts recordings between files and Base64 text. encodeBase64File reads a whole file into
 * memory and encodes it. decoderBase64File writes the decoded bytes to a cache file whose name
 * depends on the text, so repeated calls with the same text reuse one file.
 */
package com.jalmetec.lionKing.utils;

import android.content.Context;
import android.util.Base64;

import com.jalmetec.lionKing.application.LionKingApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件和 Base64 文本互转（录音用）
 */
public class StringUtil {

    /** 把文件内容编成 Base64 文本 */
    public static String encodeBase64File(String path) throws Exception {
        // A missing file throws from here, before the try, so nothing needs closing.
        InputStream in = new FileInputStream(new File(path));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // NO_WRAP keeps the result on one line, with no line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }

    /**
     * 把 Base64 文本还原成缓存目录里的文件，返回文件路径（给 MediaPlayUtil.play）；
     * 同样的内容用同一个文件。文本不是 Base64 或写不了文件时返回 null
     */
    public static String decoderBase64File(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        byte[] data;
        try {
            data = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            L.e("decoderBase64File: " + e);
            return null;
        }
        Context context = LionKingApplication.getMainContext();
        // Without the application context, the JVM temp directory is used instead.
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        // The name combines the text's hash code and the decoded byte count; for example, 3000
        // decoded bytes give a name ending in "_3000".
        File file = new File(dir, "voice_" + Integer.toHexString(base64.hashCode()) + "_" + data.length);
        // A file of the right length is taken as already written and is returned without being
        // rewritten.
        if (file.isFile() && file.length() == data.length) {
            return file.getAbsolutePath();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            L.e("decoderBase64File: " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
