/*
 * A ViewGroup that lays children out left to right and wraps to a new line when the next child
 * would pass the right edge. onMeasure and onLayout apply the same wrap test, one to find the
 * height and widest line, the other to place each child, so they agree when layout gets the width
 * measure was given. GONE children are skipped in both.
 */
package com.jalmetec.lionKing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可换行的标签组：标签从左往右排，一行放不下就换到下一行
 */
public class MultiLineRadioGroup extends ViewGroup {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public MultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp gaps both within a line and between lines, rounded by TabRadioGroup's helper.
        horizontalSpacing = TabRadioGroup.dp(context, 6);
        verticalSpacing = TabRadioGroup.dp(context, 6);
    }

    /**
     * 插入一个标签。
     *
     * @param tag   标签的 tag
     * @param index 插入的位置（超出范围时放到最后）
     * @param text  显示的文字
     * @param id    标签 View 的 id
     */
    public void insert(String tag, int index, String text, int id, Context context) {
        View chip = TabRadioGroup.createChip(context, tag, text, id);
        // The index is clamped to 0..childCount, so -1 inserts first and 99 with three children
        // appends.
        addView(chip, Math.max(0, Math.min(index, getChildCount())),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild passes the parent's spec minus padding, so no child measures wider than
            // the content area.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // With 300 pixels available, 12-pixel spacing and 100-wide chips, the third needs 212
            // + 12 + 100 = 324 > 300 and starts a new line. The first child on a line never wraps,
            // even if it is wider than maxWidth.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxWidth) {
                height += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last line, which the loop never closed; with no visible children the height
        // stays 0.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the spacing after the previous child, so this is the same test
            // measure applied for the same available width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
