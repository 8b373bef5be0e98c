/*
 * Stand-in for PullToRefreshScrollView of Chris Banes' Android-PullToRefresh
 * (com.handmark.pulltorefresh.library), served only as an old apklib. See PullToRefreshBase for
 * how pulling works. As in the library, the ScrollView is made with the layout's attributes
 * (scrollbars, fillViewport and so on) and the view declared inside this widget in a layout
 * becomes the ScrollView's child; pulling down starts when the ScrollView is at its top.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // This is a plain ScrollView; the library uses its own ScrollView subclass, which also
        // lets an overscroll at the top pull the indicator.
        ScrollView scrollView = new ScrollView(context, attrs);
        // The layout's id, padding and visibility belong to this widget, not to the view inside it.
        scrollView.setId(View.NO_ID);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setVisibility(View.VISIBLE);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() <= 0;
    }
}
