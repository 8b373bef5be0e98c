/*
 * Turns a caller-owned list of categories into single-text rows, reusing views through a Holder in
 * the view tag. The adapter keeps no selected index of its own: selection lives in each item's
 * isSelete flag, so changing it means updating the items and calling notifyDataSetChanged.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.InterestGroupTypeInfo;

import java.util.List;

/**
 * 兴趣组分类列表. One row per category; the selected one (isSelete) is drawn in the selected state
 * of the row's background and text colour.
 */
public class InterestGroupTypeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must not be null; getCount reads its size directly.
     */
    private List<InterestGroupTypeInfo.InterestTypeInfo> typeList;

    public InterestGroupTypeAdapter(Context context, List<InterestGroupTypeInfo.InterestTypeInfo> typeList) {
        this.mContext = context;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_interest_group_type, null);
            holder.typeName = (TextView) convertView.findViewById(R.id.tv_group_type_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        InterestGroupTypeInfo.InterestTypeInfo info = typeList.get(position);
        // Both the name and the selected state are set on every bind, false included, because a
        // recycled row still carries the state of the item it showed before.
        holder.typeName.setText(info.getName());
        // category_bg and category_text switch on the selected state.
        holder.typeName.setSelected(info.isSelete());

        return convertView;
    }

    private class Holder {
        TextView typeName;
    }
}
