/*
 * Stand-in for PullToRefreshListView of NetEase's IM UIKit (com.netease.nim.uikit.common.ui.ptr,
 * the UIKit's copy of Chris Banes' Android-PullToRefresh); the UIKit is not served by any
 * registry. See PullToRefreshBase for how pulling works. As in the library, the list's first row
 * is a header holding the pull-down indicator, so the adapter's item i comes to item-click
 * listeners as position i + 1. The list is made with the layout's attributes (divider, selector
 * and so on), as the library does, and gets the id android.R.id.list.
 */
package com.netease.nim.uikit.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // The layout's padding and visibility belong to this widget, not to the list inside it.
        listView.setPadding(0, 0, 0, 0);
        listView.setVisibility(View.VISIBLE);
        FrameLayout header = new FrameLayout(context);
        header.addView(getHeaderLayout(),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Only a header is added here. The library also adds a footer frame to the list for the
        // pull-up indicator, which this stub keeps below the list instead, so getCount() here is
        // the adapter's count plus one.
        listView.addHeaderView(header, null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        View first = listView.getChildAt(0);
        return listView.getFirstVisiblePosition() <= 1 && first != null
                && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = listView.getLastVisiblePosition();
        View lastChild = listView.getChildAt(last - listView.getFirstVisiblePosition());
        return last >= listView.getCount() - 1 && lastChild != null
                && lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    /** Keeps the last row in sight above the pull-up indicator, once the list has its new height. */
    @Override
    protected void onFooterShown() {
        final ListView listView = getRefreshableView();
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(listView.getCount() - 1);
            }
        });
    }
}
