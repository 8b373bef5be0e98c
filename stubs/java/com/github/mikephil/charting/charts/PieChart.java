/*
 * Stand-in for MPAndroidChart's PieChart (2.x API, com.github.mikephil.charting.charts): a
 * renderer, a plain View that keeps the PieData and settings it is given and draws the slices as
 * a pie or, with the hole on, as a ring, starting at the rotation angle and going clockwise, each
 * slice sized by its share of the sum of the values and coloured by its data set; then the
 * translucent circle, the hole and the centre text. MPAndroidChart is not served by any registry;
 * only the members this app calls are here, plus a few getters. Not done by the stand-in: slice
 * labels, values, the legend and the description are kept but not drawn, slices cannot be
 * touched, highlighted or turned by hand, and "no data" text is not shown. animateXY grows the
 * slices from nothing to full over the longer of the two durations.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {
    private PieData mData;
    private final Legend mLegend = new Legend();
    private CharSequence mCenterText = "";
    private String mDescription = "Description";
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues = false;
    private boolean mDrawSliceText = true;
    /** 0 to 1: how much of each slice is drawn (animateXY) */
    private float mPhase = 1f;
    private ValueAnimator mAnimator;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mSlicePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f,
                getResources().getDisplayMetrics()));
    }

    /** Sets the data and redraws */
    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
        invalidate();
    }

    /** Text for the chart's corner (kept, not drawn by the stand-in) */
    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    /** Colour of the hole; Color.TRANSPARENT leaves the middle see-through */
    public void setHoleColor(int color) {
        mHoleColor = color;
        invalidate();
    }

    /** Hole radius in percent of the pie's radius */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
        invalidate();
    }

    /** Radius of the translucent white circle around the hole, in percent of the pie's radius */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    /** Turning the pie by hand (kept, not done by the stand-in) */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Values shown in percent (kept; the stand-in draws no values) */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** Slice labels drawn on the slices (kept; the stand-in draws no labels) */
    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    /** Grows the slices from nothing to full over max(durationX, durationY) milliseconds */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(Math.max(0, Math.max(durationMillisX, durationMillisY)));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhase = 0f;
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mPhase = 1f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet() == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f - Math.max(0f, set.getSelectionShift());
        if (radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        int layer = canvas.saveLayer(mOval, null, Canvas.ALL_SAVE_FLAG);
        drawSlices(canvas, set);
        if (mDrawHole) {
            float holeRadius = radius * mHoleRadiusPercent / 100f;
            float circleRadius = radius * mTransparentCircleRadiusPercent / 100f;
            if (circleRadius > holeRadius) {
                mCirclePaint.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(cx, cy, circleRadius, mCirclePaint);
            }
            canvas.drawCircle(cx, cy, holeRadius, mClearPaint);
            if (Color.alpha(mHoleColor) != 0) {
                mCirclePaint.setColor(mHoleColor);
                canvas.drawCircle(cx, cy, holeRadius, mCirclePaint);
            }
        }
        canvas.restoreToCount(layer);

        if (mDrawCenterText && !TextUtils.isEmpty(mCenterText)) {
            String text = mCenterText.toString();
            Paint.FontMetrics fm = mCenterTextPaint.getFontMetrics();
            // The text is drawn as a single line with Canvas.drawText, so a line break in it does
            // not start a new line, whereas the library lays the centre text out over several
            // lines.
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mCenterTextPaint);
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet set) {
        List<Entry> entries = set.getYVals();
        float sum = 0f;
        for (Entry entry : entries) {
            sum += Math.abs(entry.getVal());
        }
        if (sum <= 0f) {
            return;
        }
        float angle = mRotationAngle;
        float space = set.getSliceSpace();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getVal()) / sum * 360f * mPhase;
            float drawn = entries.size() > 1 ? sweep - space : sweep;
            if (drawn > 0f) {
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, entries.size() > 1 ? angle + space / 2f : angle, drawn, true, mSlicePaint);
            }
            angle += sweep;
        }
    }
}
