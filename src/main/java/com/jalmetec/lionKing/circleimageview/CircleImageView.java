/*
 * Paints an ImageView's drawable as a centre-cropped disc with an optional stroked ring. onDraw
 * turns the drawable into a bitmap. It builds a BitmapShader with a scale-and-centre matrix only
 * when that bitmap or the content size changed, fills a circle with the shader, then strokes the
 * border on top. Border width and colour are read once in the constructor from layout attributes,
 * matched by name suffix.
 */
package com.jalmetec.lionKing.circleimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆形图片：把图片按 centerCrop 缩放后用 BitmapShader 画成一个圆，可选描边。
 * 图片可以来自 setImageResource / setImageBitmap / Picasso、Glide 的 into()；
 * 不是位图的 Drawable（如 Glide 的淡入过渡）每次绘制时先画到一张缓存位图上，所以动画也能显示。
 * 布局里可选的属性（res-auto 命名空间，需在 attrs.xml 声明后才能使用）：
 * border_width / civ_border_width（尺寸）、border_color / civ_border_color（颜色）。
 */
public class CircleImageView extends ImageView {
    /**
     * The filter flag smooths the scaled bitmap, and anti-aliasing smooths the circle's edge.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private int borderWidth;
    private int borderColor = Color.WHITE;

    /** 当前着色器用的位图，以及画非位图 Drawable 用的缓存 */
    private Bitmap shaderBitmap;
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private BitmapShader shader;
    /**
     * The content size the shader matrix was built for; a change in padding or view size forces a
     * rebuild.
     */
    private int shaderWidth;
    private int shaderHeight;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // attrs is null when the view is built from code, which leaves white and a zero width.
            readOptionalAttrs(context, attrs);
        }
        // Stroke style draws only the ring, not a filled disc.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // There is nothing to draw without a drawable, or when padding leaves no room.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null) {
            return;
        }
        // The cache bitmap keeps its identity between frames of an animated drawable, so the
        // shader is reused and paints the redrawn pixels.
        if (bitmap != shaderBitmap || shaderWidth != width || shaderHeight != height) {
            shaderBitmap = bitmap;
            shaderWidth = width;
            shaderHeight = height;
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // centerCrop：按较大的比例缩放，居中
            float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            // For that example the x offset is (200 − 200)/2 = 0 and the y offset is (100 − 200)/2
            // = −50, plus padding, so equal parts of the overflow are cut at top and bottom.
            shaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                    getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The disc fits the shorter side, giving 50 for a 200×100 area.
        float radius = Math.min(width, height) / 2f;
        // The image is shrunk by the border width so the ring sits outside it instead of over it.
        canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so radius − width/2 makes it cover exactly radius −
            // width to radius. With radius 50 and width 4, the ring spans 46 to 50 and meets the
            // 46-radius image.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    /** 位图 Drawable 直接取位图；其他 Drawable 画到缓存位图上（大小取固有尺寸，没有就取控件大小） */
    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A missing or recycled bitmap falls through to the cache path instead of being
            // returned.
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        // Colour and shape drawables report −1 for their intrinsic size, so the content size is
        // used instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        // The cache is reallocated only when the size changes, so frame-by-frame draws reuse one
        // bitmap.
        if (cacheBitmap == null || cacheBitmap.getWidth() != w || cacheBitmap.getHeight() != h) {
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        }
        // Clearing first keeps transparent parts of this frame from showing the previous one.
        cacheBitmap.eraseColor(Color.TRANSPARENT);
        // Bounds must be set before draw, or the drawable paints into its old or empty bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(cacheCanvas);
        return cacheBitmap;
    }

    private void readOptionalAttrs(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null) {
                continue;
            }
            // getAttributeName gives the name without its namespace prefix, so the suffix test
            // accepts both border_width and civ_border_width.
            if (name.endsWith("border_width")) {
                borderWidth = parseDimension(context, attrs.getAttributeValue(i));
            } else if (name.endsWith("border_color")) {
                // This is non-zero when the value is a resource reference such as @color/…, which
                // is then resolved through resources.
                int resId = attrs.getAttributeResourceValue(i, 0);
                if (resId != 0) {
                    borderColor = context.getResources().getColor(resId);
                } else {
                    // Otherwise the value is a literal such as "#FF0000"; an unparsable one keeps
                    // the current colour.
                    borderColor = parseColor(attrs.getAttributeValue(i), borderColor);
                }
            }
        }
    }

    /** 解析 "2dp"、"2.0dip"、"3px"、"2sp" 这样的尺寸，解析不了时为 0 */
    private static int parseDimension(Context context, String value) {
        if (value == null) {
            return 0;
        }
        String[] units = {"dip", "dp", "px", "sp"};
        int[] types = {TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP,
                TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_SP};
        for (int i = 0; i < units.length; i++) {
            // Example: "2.5dp" at density 2 gives round(5.0) = 5 px. "2dip" doesn't end in "dp",
            // so each unit is matched only by its own entry.
            if (value.endsWith(units[i])) {
                try {
                    float number = Float.parseFloat(value.substring(0, value.length() - units[i].length()));
                    return Math.round(TypedValue.applyDimension(types[i], number,
                            context.getResources().getDisplayMetrics()));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        // A value with no listed unit, such as "12", gives 0.
        return 0;
    }

    private static int parseColor(String value, int fallback) {
        try {
            // Color.parseColor throws IllegalArgumentException for unknown names or bad hex, and
            // the catch turns that into fallback.
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
