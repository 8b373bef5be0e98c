/*
 * Sizes a ListView or GridView to the full height of its content by building and measuring every
 * adapter item off-screen and writing the total into the view's layout params. Both public methods
 * use widthSpec to choose the width items are measured at, measureItem to get one item's height,
 * and applyHeight to store the result. With no adapter they return 0 and leave the height alone.
 */
package com.jalmetec.lionKing.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 让 ListView / GridView 的高度等于全部内容的高度（放在 ScrollView 里时用）
 */
public class viewUtil {

    /** 量出所有行（含头尾）和分隔线的总高度，设为 listView 的高度并返回 */
    public static int setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int widthSpec = widthSpec(listView, listView.getWidth());
        int count = adapter.getCount();
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += measureItem(adapter, i, listView, widthSpec);
        }
        // Dividers only sit between rows: 3 rows of 50 with a 2-pixel divider give 150 + 2 * 2 =
        // 154, before top and bottom padding are added.
        if (count > 1) {
            total += listView.getDividerHeight() * (count - 1);
        }
        total += listView.getPaddingTop() + listView.getPaddingBottom();
        applyHeight(listView, total);
        return total;
    }

    /** 按列数把格子分行，每行取最高的格子，加上行间距，设为 gridView 的高度并返回 */
    public static int setViewgroupHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int columns = gridView.getNumColumns();
        if (columns <= 0) {
            columns = 1;
        }
        int columnWidth = gridView.getColumnWidth();
        // Before layout the column width may be 0, so the inner width is split evenly: 320 wide
        // with 10 padding each side and 3 columns gives (320 - 20) / 3 = 100 per cell.
        if (columnWidth <= 0 && gridView.getWidth() > 0) {
            columnWidth = (gridView.getWidth() - gridView.getPaddingLeft()
                    - gridView.getPaddingRight()) / columns;
        }
        int widthSpec = columnWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY)
                : widthSpec(gridView, 0);
        int count = adapter.getCount();
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last holding one
        // cell.
        int rows = (count + columns - 1) / columns;
        int total = 0;
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            // A row's cells run from row * columns to the next row's start, capped at count for a
            // short last row; the row is as tall as its tallest cell.
            for (int i = row * columns; i < Math.min(count, (row + 1) * columns); i++) {
                rowHeight = Math.max(rowHeight, measureItem(adapter, i, gridView, widthSpec));
            }
            total += rowHeight;
        }
        if (rows > 1) {
            total += gridView.getVerticalSpacing() * (rows - 1);
        }
        total += gridView.getPaddingTop() + gridView.getPaddingBottom();
        applyHeight(gridView, total);
        return total;
    }

    /** 控件还没布局时按屏幕宽度量，避免多行文字被量成一行 */
    private static int widthSpec(AbsListView view, int width) {
        if (width > 0) {
            return View.MeasureSpec.makeMeasureSpec(
                    width - view.getPaddingLeft() - view.getPaddingRight(), View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(
                view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
    }

    private static int measureItem(ListAdapter adapter, int position, AbsListView parent, int widthSpec) {
        // Passing null as the convertView makes the adapter build a new view for every position;
        // that view is only measured and then dropped.
        View item = adapter.getView(position, null, parent);
        if (item == null) {
            return 0;
        }
        // measure() reads the item's layout params, so a view built without a parent gets
        // match-width, wrap-height params first.
        if (item.getLayoutParams() == null) {
            item.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // An UNSPECIFIED height lets each item report its full natural height.
        item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    private static void applyHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
