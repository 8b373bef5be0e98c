/*
 * An ImageView drawn through its own matrix: baseMatrix fits the drawable centred inside the
 * padding, suppMatrix accumulates the user's pinch, double-tap and drag, and their product is set
 * as the image matrix. Touch events feed a ScaleGestureDetector and a GestureDetector, whose
 * callbacks post changes to suppMatrix and then call applyMatrix, which clamps the translation. A
 * new image or a size change calls resetMatrix, which drops any user zoom. getScale reads
 * suppMatrix's X scale, so 1 always means the fitted size.
 */
package com.jalmetec.lionKing.activity.Phone.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片控件：双指缩放、双击放大/还原、放大后拖动；单击交给 setOnClickListener 设置的监听。
 * 图片先居中完整显示（fitCenter），缩放倍数在 1 到 MAX_SCALE 之间。
 */
public class PhotoView extends ImageView {
    /**
     * Both limits are relative to the fitted size, not to the drawable's pixels.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** 把图片居中放进控件的基础矩阵 */
    private final Matrix baseMatrix = new Matrix();
    /** 用户缩放和拖动叠加的矩阵 */
    private final Matrix suppMatrix = new Matrix();
    /**
     * drawMatrix, displayRect and values are scratch objects reused on every gesture step.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The MATRIX scale type is required for setImageMatrix to take effect; with other types
        // the view computes its own matrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting scale, then posts only the ratio target/scale. At scale 2.5
                // with factor 1.5, target is min(3, 3.75)=3, so the matrix is scaled by 1.2 about
                // the focal point.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to go on to report scroll, tap
                // and double-tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Routes the tap to the listener set with setOnClickListener. A confirmed tap only
                // arrives once the double-tap window has passed.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Toggles the zoom. Below 2, with 0.01 of slack for float drift, it zooms to 2 at
                // the tap point; otherwise it returns to 1, so at 2.5 it posts a scale of 0.4 and
                // applyMatrix then recentres.
                float target = scale < DOUBLE_TAP_SCALE - 0.01f ? DOUBLE_TAP_SCALE : 1f;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Dragging is ignored during a pinch so the two gestures do not both move the
                // image.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // dx and dy are the distance scrolled, which runs opposite to the finger, so they
                // are negated.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // 放大或双指时不让外层（如 ViewPager）抢走手势；原始大小时可以左右翻页
        if (getParent() != null) {
            // The 0.01 margin absorbs float rounding at the fitted scale of 1.
            boolean keep = getScale() > 1.01f || event.getPointerCount() > 1;
            getParent().requestDisallowInterceptTouchEvent(keep);
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /** 当前缩放倍数（相对居中完整显示） */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 还原成居中完整显示 */
    private void resetMatrix() {
        // 父类构造时就会调用 setImageDrawable，那时字段还没有初始化
        if (suppMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // While the view has no size or the drawable reports no positive intrinsic size,
        // baseMatrix stays at identity. onSizeChanged reruns this once layout gives the view a
        // size.
        if (d != null && viewWidth > 0 && viewHeight > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** 限制位置：比控件小的方向居中，比控件大的方向不留空白 */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // The correction is posted to suppMatrix itself, so the clamped position becomes the
            // start of the next gesture.
            suppMatrix.postTranslate(fix(displayRect.left, displayRect.right, viewWidth),
                    fix(displayRect.top, displayRect.bottom, viewHeight));
        }
        // Rebuilt after the correction. When there is no usable drawable, this is the only step,
        // combining the base and user matrices.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift for one axis. Content no larger than the view is centred: start 10 and end
     * 110 in a size of 300 gives (300-100)/2-10=90, moving it to 100..200. Larger content is
     * pulled back so no gap shows, e.g. start 20 gives -20, and end 250 in a size of 300 gives
     * +50.
     */
    private static float fix(float start, float end, float size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
