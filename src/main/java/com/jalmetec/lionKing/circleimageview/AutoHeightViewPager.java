/*
 * Lets a ViewPager inside a scrolling parent take the height of whichever page is shown. Pages
 * report their heights into a sparse map keyed from 1. Every measure pass looks up the key for the
 * current item, and the page's own measured height wins if it is larger. The chosen height goes
 * back to ViewPager as an exact spec, so the pager never keeps a previous page's height.
 */
package com.jalmetec.lionKing.circleimageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import java.io.Serializable;

/**
 * 高度跟着当前页内容变化的 ViewPager，放在 ScrollView 里用。
 * 每一页量好内容后用 calculate(type, height) 报告高度（type 从 1 开始，对应第 type-1 页），
 * 切换页面时用 resetHeight(position) 换成那一页的高度；当前页的内容更高时以内容为准。
 * 它会被放进 Fragment 参数的 Bundle 里，所以实现 Serializable；字段都是 transient。
 */
public class AutoHeightViewPager extends ViewPager implements Serializable {
    /**
     * A fixed id keeps the serialized form's identity stable when the class's members change.
     */
    private static final long serialVersionUID = 1L;

    /** type -> 高度（像素） */
    private transient SparseIntArray heights;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 记下第 type 页（从 1 开始）的高度 */
    public void calculate(int type, int height) {
        // put replaces any height reported earlier for the same type, so a page that measures
        // again just updates its entry.
        getHeights().put(type, height);
        // Triggers onMeasure, which is where the stored height takes effect.
        requestLayout();
    }

    /** 换成第 position 页（从 0 开始）的高度 */
    public void resetHeight(int position) {
        // The height itself comes from onMeasure, which looks up the pager's current item; this
        // call only asks for that pass.
        requestLayout();
    }

    private SparseIntArray getHeights() {
        // Created on first use, so a transient field left null by deserialization still yields a
        // usable map.
        if (heights == null) {
            heights = new SparseIntArray();
        }
        return heights;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass only learns the width the parent gives the pager.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Keys are 1-based, so current item 0 reads type 1; a page that never reported reads 0.
        int height = getHeights().get(getCurrentItem() + 1, 0);
        View page = currentPage(width);
        if (page != null) {
            // Exact width with unspecified height lets the page report its full natural height,
            // e.g. 1400 px even when the pager was given only 800.
            page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Example: a stored 900 and a measured page of 1200 give 1200; a page measuring 600
            // keeps the stored 900.
            height = Math.max(height, page.getMeasuredHeight());
        }
        // The second pass uses EXACTLY so ViewPager lays its children out at the chosen height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** 当前页的视图：各页横向排开，当前页从 currentItem 个页宽处开始；还没布局时是最先加入的一页 */
    private View currentPage(int width) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Decor views are laid out apart from the pages, so they are skipped. Example: with
            // width 1080 and current item 2, the match is the child whose left edge is 2160 past
            // the left padding.
            if (!((LayoutParams) child.getLayoutParams()).isDecor
                    && child.getLeft() - getPaddingLeft() == getCurrentItem() * width) {
                return child;
            }
        }
        // With no match, the stored height alone decides.
        return null;
    }
}
