/*
 * Draws a wrap-around vertical wheel of strings, with the selected row kept centred between two
 * divider lines. State is the selected index plus a pixel offset: onTouchEvent adds drag distance
 * to offset, settleIndex moves selected each time offset passes half a row, and onDraw places rows
 * relative to both. On release snap animates offset back to 0, and only then does notifySelected
 * call the listener. setData and every new touch cancel a running snap first.
 */
package com.jalmetec.lionKing.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖着排一组文字，选中的一项在正中间，上下拖动滚动，
 * 松手后对齐到离中间最近的一项并回调 onSelect。列表首尾相连，setData 后选中正中间那一项。
 */
public class MinePickerView extends View {
    /** 同时显示的行数：选中行和上下各两行 */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Used both for the measured height of five rows and as the row height before the view has
     * been laid out.
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 36;
    private static final int DEFAULT_WIDTH_DP = 80;
    private static final int SELECTED_COLOR = 0xff333333;
    private static final int NORMAL_COLOR = 0xff999999;
    private static final int LINE_COLOR = 0xffdddddd;
    private static final long SNAP_DURATION = 200;

    private final List<String> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /** 选中项在 data 中的下标 */
    private int selected;
    /** 拖动的偏移，正数表示内容往下移 */
    private float offset;
    private float lastY;
    /**
     * Set by any movement since ACTION_DOWN; a tap with no movement and no leftover offset
     * triggers neither snap nor the callback.
     */
    private boolean dragged;
    /**
     * The running snap animation, or null; the end listener compares against it so a cancelled
     * animation cannot clear a newer one.
     */
    private ValueAnimator snapAnimator;
    private onSelectListener selectListener;

    public MinePickerView(Context context) {
        this(context, null);
    }

    public MinePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /** 设置要选择的文字，选中正中间那一项 */
    public void setData(List<String> list) {
        stopSnap();
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // E.g. index 2 of 5 items, or index 2 of 4; with an empty list it is 0 and getText returns
        // null.
        selected = data.size() / 2;
        offset = 0;
        invalidate();
    }

    /** 当前选中的文字，没有数据时为 null */
    public String getText() {
        return data.isEmpty() ? null : data.get(selected);
    }

    /** 当前选中的文字转成整数，没有数据时为 0 */
    public int getTextToInt() {
        String text = getText();
        // Throws NumberFormatException when the selected text is not a whole number after
        // trimming.
        return text == null ? 0 : Integer.parseInt(text.trim());
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight();
        // Asks for five rows at the default row height; resolveSize keeps within the parent's
        // limits, and the drawn row height is then derived from the actual height.
        int height = (int) (DEFAULT_ITEM_HEIGHT_DP * VISIBLE_ITEMS * density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2, getWidth() - getPaddingRight(),
                centerY - itemHeight / 2, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2, linePaint);
        int size = data.size();
        if (size == 0) {
            return;
        }
        // 多画上下各一行，拖动时边上的行能滑进来；数据少时每项只画一次
        int from = Math.max(-(VISIBLE_ITEMS / 2 + 1), -(size - 1) / 2);
        int to = Math.min(VISIBLE_ITEMS / 2 + 1, size / 2);
        // With 4 items the range is k = -1..2, four rows; with 10 items it is capped at -3..3,
        // seven rows including the two that slide in.
        for (int k = from; k <= to; k++) {
            // Wraps the index both ways: with 5 items, selected 0 and k = -2 give (-2 % 5 + 5) % 5
            // = 3.
            String text = data.get(((selected + k) % size + size) % size);
            float y = centerY + k * itemHeight + offset;
            // Distance from the centre in rows, capped at 2.5, shrinks and fades each row: at
            // distance 0 the text is half the row height at full alpha, at 2.5 it is 0.35 of the
            // row height at alpha 63.
            float distance = Math.min(Math.abs(y - centerY) / itemHeight, VISIBLE_ITEMS / 2f);
            float textSize = itemHeight * (0.5f - 0.06f * distance);
            textPaint.setTextSize(textSize);
            float textWidth = textPaint.measureText(text);
            if (contentWidth > 0 && textWidth > contentWidth) {
                textPaint.setTextSize(textSize * contentWidth / textWidth);
            }
            textPaint.setColor(distance < 0.5f ? SELECTED_COLOR : NORMAL_COLOR);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - 0.3f * distance)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on y.
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the picker does not take the gesture and leaves it to View's default
        // handling.
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSnap();
                lastY = event.getY();
                dragged = false;
                if (parent != null) {
                    // Stops scrolling parents from taking over the vertical drag while the finger
                    // is on the wheel.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                if (dy != 0) {
                    dragged = true;
                    offset += dy;
                    // Runs on every move so offset stays within half a row and the rows drawn
                    // around selected stay correct.
                    settleIndex();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // 拖动过，或者上次对齐被按下打断了，都要对齐到一项
                if (dragged || offset != 0) {
                    dragged = false;
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 偏移超过半行时，选中项换成离中间更近的那一项 */
    private void settleIndex() {
        int size = data.size();
        float itemHeight = getItemHeight();
        // E.g. with 72-pixel rows, offset 40 moves selected up one item and leaves offset -32,
        // which snap then animates back to 0.
        while (offset > itemHeight / 2) {
            selected = (selected - 1 + size) % size;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            selected = (selected + 1) % size;
            offset += itemHeight;
        }
    }

    /** 滑回到选中项正中，停稳后回调 */
    private void snap() {
        if (offset == 0) {
            notifySelected();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(offset, 0f);
        animator.setDuration(SNAP_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Set on cancel, because cancel also calls onAnimationEnd; the flag keeps that end
            // from zeroing offset or calling the listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (snapAnimator == animator) {
                    snapAnimator = null;
                }
                if (!cancelled) {
                    offset = 0;
                    invalidate();
                    notifySelected();
                }
            }
        });
        snapAnimator = animator;
        animator.start();
    }

    private void stopSnap() {
        if (snapAnimator != null) {
            ValueAnimator animator = snapAnimator;
            // The field is cleared before cancel so the end listener sees it already detached.
            snapAnimator = null;
            animator.cancel();
        }
    }

    private void notifySelected() {
        if (selectListener != null && !data.isEmpty()) {
            selectListener.onSelect(getText());
        }
    }

    /** 每行的高度：可用高度分成 VISIBLE_ITEMS 行，还没布局时用默认行高 */
    private float getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0) {
            return height / (float) VISIBLE_ITEMS;
        }
        return DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density;
    }

    /** 选中回调：拖动停稳后给出选中的文字 */
    public interface onSelectListener {
        void onSelect(String text);
    }
}
