/*
 * Shows the pictures picked so far, kept in the shared static list Bimp.tempSelectBitmap, as grid
 * cells, and adds an add cell after them while fewer than PublicWay.num are picked. The adapter
 * keeps no copy of that list, so whatever changes it must call update afterwards for the grid to
 * match.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.Phone.util.Bimp;
import com.jalmetec.lionKing.activity.Phone.util.ImageItem;
import com.jalmetec.lionKing.activity.Phone.util.PublicWay;

/**
 * 选图九宫格：Bimp 里已选的图片，不满 PublicWay.num 张时最后加一个“添加”格子
 */
public class Picture_GridAdapter extends BaseAdapter {
    private Context mContext;

    public Picture_GridAdapter(Context context) {
        this.mContext = context;
    }

    /** 已选图片变了，刷新 */
    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // If PublicWay.num were 9: 3 picked gives 4 cells, the last one the add cell, and 9 picked
        // gives 9 cells with no add cell. More than num picked still shows only the first num.
        int size = Bimp.tempSelectBitmap.size();
        return size < PublicWay.num ? size + 1 : PublicWay.num;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no picture behind it, so its item is null.
        return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.widget_picture_grid_item, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.widget_picture_grid_iv);
        // True only while fewer than num are picked, since only then is there a cell at index
        // size. Each branch sets scale type, background and image, so a reused cell never keeps
        // the other kind's look.
        if (position == Bimp.tempSelectBitmap.size()) {
            // 添加
            iv.setScaleType(ImageView.ScaleType.CENTER);
            iv.setBackgroundResource(R.drawable.widget_picture_add_bg);
            iv.setImageResource(R.drawable.order_add);
        } else {
            ImageItem item = Bimp.tempSelectBitmap.get(position);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackground(null);
            iv.setImageBitmap(item.getBitmap());
        }
        return convertView;
    }
}
