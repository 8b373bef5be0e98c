/*
 * Draws one dot per real picture of a ViewFlow and fills the dot for the current page. ViewFlow
 * calls setViewFlow when it is attached or when its real picture count changes, and that call
 * remeasures the row. onSwitched passes in the settled Adapter position, and onScrolled passes in
 * a pixel offset within one cycle of real pictures. Both only store current and redraw. onDraw
 * folds current into the dot range with a modulo, so a position far past the real count in an
 * infinite Adapter still picks a valid dot.
 */
package com.jalmetec.lionKing.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每张真实图片一个小圆圈，当前那张画成实心，其余只画白色圆环。
 * 圆点一排居中；滑动过半页时实心圆点就跟着换。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    /** 圆点半径（dp） */
    private static final float RADIUS_DP = 4f;
    /** 两个圆点之间的空隙（dp） */
    private static final float GAP_DP = 8f;

    /**
     * The selected dot is filled white. The others use a white stroke one dp wide centred on the
     * radius, so their outer edge reaches half a dp past it, and onMeasure adds the full stroke
     * width to the height.
     */
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewFlow viewFlow;
    /** 当前页（在 Adapter 里的位置或一轮里的序号），画的时候对圆点数取余 */
    private int current;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = RADIUS_DP * density;
        gap = GAP_DP * density;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.WHITE);
        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setStrokeWidth(density);
        inactivePaint.setColor(Color.WHITE);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        requestLayout();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        current = position;
        invalidate();
    }

    /** h 是 ViewFlow 在一轮真实图片里滚到的位置（像素），离哪页近就点亮哪页 */
    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        if (viewFlow != null && viewFlow.getWidth() > 0) {
            // Rounding moves the dot once the scroll passes half a page. With a width of 720, h
            // 359 gives 0 and h 360 gives 1. Near the end of a cycle the result can equal the dot
            // count, and onDraw wraps that back to 0.
            current = Math.round(h / (float) viewFlow.getWidth());
            invalidate();
        }
    }

    private int count() {
        return viewFlow == null ? 0 : viewFlow.getRealCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row width is count dots plus the gaps between them. For example, 3 dots at radius
        // 8px with a 16px gap give 3*32-16 = 80px. With no dots this is -gap, which max(0, …)
        // clamps, and the cap keeps a very large count from overflowing the int measure.
        long dots = (long) Math.ceil(count() * (2 * radius + gap) - gap);
        int width = (int) Math.min(Integer.MAX_VALUE >> 2,
                Math.max(0, dots) + getPaddingLeft() + getPaddingRight());
        int height = (int) Math.ceil(2 * radius + inactivePaint.getStrokeWidth())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(
                resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) {
            return;
        }
        float step = 2 * radius + gap;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // 放不下的圆点不画（Adapter 无限又没设 mSideBuffer 时）
        int shown = (int) Math.min(count, (contentWidth + gap) / step);
        // This is the left edge that centres the shown dots in the padded width. Subtracting one
        // gap leaves out the space after the last dot.
        float left = getPaddingLeft() + (contentWidth - (shown * step - gap)) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The double modulo keeps the index in 0..count-1 even for a negative current. With 5
        // dots, current 7 lights dot 2 and current -1 lights dot 4.
        int selected = ((current % count) + count) % count;
        for (int i = 0; i < shown; i++) {
            float cx = left + i * step + radius;
            canvas.drawCircle(cx, cy, radius, i == selected ? activePaint : inactivePaint);
        }
    }
}
