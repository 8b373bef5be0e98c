/*
 * Shows one picture per grid cell from a list of URLs; a null list counts as empty. Cells are
 * recycled through convertView without a holder, so the ImageView is looked up on every bind.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalmetec.lionKing.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 图片九宫格
 */
public class BlogGroup_gvAdapter extends BaseAdapter {
    private List<String> urls;
    private Context mContext;

    public BlogGroup_gvAdapter(List<String> urls, Context mContext) {
        this.urls = urls;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_bloggroup_gv, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_bloggroup_gv_iv);
        // fit() waits until the ImageView is measured and scales to its size, which centerCrop
        // needs; video_bg shows until the image arrives.
        Picasso.with(mContext).load(urls.get(position)).fit().centerCrop().placeholder(R.drawable.video_bg).into(iv);
        return convertView;
    }
}
