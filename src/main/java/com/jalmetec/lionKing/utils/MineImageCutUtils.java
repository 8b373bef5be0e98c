/*
 * Prepares data for the "mine" page. It reorders a wheel's list so that the original first item
 * lands in the middle slot, and it crops an avatar into a circle. getRoundedCornerBitmap sizes a
 * square ARGB output from the shorter side and hands it to drawCircle, which paints the centered
 * square of the source into it through a shader.
 */
package com.jalmetec.lionKing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页面用的小工具：滚轮数据的排序和头像裁圆
 */
public class MineImageCutUtils {

    /**
     * 把列表后一半挪到前面，返回新列表：滚轮（MinePickerView）默认选中正中间一项，
     * 这样一打开选中的就是原列表的第一项。如 [1..12] 变成 [7..12, 1..6]，正中间是 1
     */
    public static List<String> changeIndex(List<String> list) {
        List<String> result = new ArrayList<String>();
        // Rounding up puts the extra item of an odd list in the back half: for [1..5], half is 3
        // and the result is [4, 5, 1, 2, 3], whose middle index 2 holds 1. An empty list gives an
        // empty list.
        int half = (list.size() + 1) / 2;
        for (int i = half; i < list.size(); i++) {
            result.add(list.get(i));
        }
        for (int i = 0; i < half; i++) {
            result.add(list.get(i));
        }
        return result;
    }

    /**
     * 头像裁成圆：取图片中间的正方形，圆外透明，边长是原图较短的一边；bitmap 为 null 时返回 null
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        return drawCircle(bitmap, Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
    }

    /**
     * 把 bitmap 中间的正方形画成圆，画进透明的正方形 output（边长是 bitmap 较短的一边），返回 output
     * （也给 GlideCircleTransform 用）
     */
    static Bitmap drawCircle(Bitmap bitmap, Bitmap output) {
        int size = output.getWidth();
        Canvas canvas = new Canvas(output);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source by half its excess so its centered square lines up with the output: a
        // 200x100 bitmap with size 100 moves by (-50, 0), so source columns 50..150 fill the
        // output.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        // Anti-aliasing smooths the circle's edge, and bitmap filtering smooths the sampled
        // pixels.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return output;
    }
}
