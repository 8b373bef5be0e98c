/*
 * A ScrollView that changes nothing about scrolling itself. It keeps the parent's two constructors
 * and declares a callback type through which a listener can receive a vertical scroll position.
 */
package com.jalmetec.lionKing.circleimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页用的 ScrollView，带一个纵向滚动位置的回调接口 OnScrollListener（TabAFragment 实现了它）。
 */
public class CustomScrollView extends ScrollView {

    /** 纵向滚动到 scrollY 时回调 */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
