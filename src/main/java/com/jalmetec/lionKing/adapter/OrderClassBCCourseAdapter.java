/*
 * Lists course-material categories by name and marks as selected the one whose checked flag is
 * set, so a selector in the row layout can highlight it.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.OrderClassBCCategoryInfo;

import java.util.List;

/**
 * 课件分类列表，选中的一项高亮
 */
public class OrderClassBCCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's own list, kept by reference: the caller changes the checked flags in it and
     * then calls notifyDataSetChanged to move the highlight.
     */
    private List<OrderClassBCCategoryInfo.CategoryInfo> list;

    public OrderClassBCCourseAdapter(Context context, List<OrderClassBCCategoryInfo.CategoryInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_orderclass_category, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_category_name);
        name.setText(list.get(position).getCategoryName());
        // Set on every bind, true or false, so a reused row never keeps the highlight of the
        // category it showed before.
        name.setSelected(list.get(position).isChecked());
        return convertView;
    }
}
