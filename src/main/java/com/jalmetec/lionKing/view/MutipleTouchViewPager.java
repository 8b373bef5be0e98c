/*
 * A ViewPager that absorbs IllegalArgumentException from the superclass's touch handling, so a bad
 * multi-touch event is dropped instead of crashing.
 */
package com.jalmetec.lionKing.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 多指触摸不崩溃的 ViewPager：吞掉手指序号越界的 IllegalArgumentException
 */
public class MutipleTouchViewPager extends ViewPager {

    public MutipleTouchViewPager(Context context) {
        super(context);
    }

    public MutipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointerIndex out of range
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event is reported as not handled; later events of the gesture still go to the
            // superclass.
            return false;
        }
    }
}
