/*
 * Caches the child views of one list row for an adapter's getView. get either returns the holder
 * already stored in a reused row's tag or inflates a new row, and getView finds each child once by
 * id and keeps it. The set methods return the holder so several calls can be chained on one row.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonAdapter 一行的控件缓存：行布局只加载一次，挂在行的 tag 上，找过的控件按 id 记下
 */
public class ViewHolder {
    /**
     * Keyed by view id; a SparseArray maps int keys without boxing them as a HashMap would.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links row and holder, so the next get with this row as convertView returns this
        // holder instead of inflating again.
        mConvertView.setTag(this);
    }

    /** 复用 convertView 上的 ViewHolder，没有就加载 layoutId 新建一行 */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // The instanceof check also covers a row whose tag holds something else; such a row is
        // passed over and a new one inflated, with no ClassCastException.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(context, parent, layoutId);
    }

    /** 这一行的根 View */
    public View getConvertView() {
        return mConvertView;
    }

    /** 行里 id 为 viewId 的控件，类型由接收的变量决定 */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is not checked here; asking for the wrong view type fails with a
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageFromResource(int viewId, int drawableId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(drawableId);
        return this;
    }

    /** true 显示，false 隐藏且不占位置 */
    public ViewHolder setViewVisibility(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
