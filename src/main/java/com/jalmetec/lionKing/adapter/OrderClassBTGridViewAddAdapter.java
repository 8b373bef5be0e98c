/*
 * Fills one grid cell for each lesson already booked on a day, showing the start time cut out of
 * the lesson's timestamp and the teacher's picture in a round image view loaded by Glide.
 */
package com.jalmetec.lionKing.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.OrderClassBTStudentsTbBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按时间约课的一天：已约的课，显示时间和老师头像
 */
public class OrderClassBTGridViewAddAdapter extends BaseAdapter {
    private List<OrderClassBTStudentsTbBean.SubTest> list;
    private Activity context;

    public OrderClassBTGridViewAddAdapter(List<OrderClassBTStudentsTbBean.SubTest> list, Activity context) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<OrderClassBTStudentsTbBean.SubTest>() : list;
        this.context = context;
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
            // Inflating with the parent and false lets the grid's layout params apply without
            // attaching the cell; the grid adds the cell itself.
            convertView = context.getLayoutInflater().inflate(R.layout.item_gridview_orderclass_bt_add, parent, false);
        }
        OrderClassBTStudentsTbBean.SubTest lesson = list.get(position);
        // The time is read as yyyy-MM-dd HH:mm:ss, where characters 11 to 15 are hour and minute:
        // 2017-05-01 10:00:00 shows 10:00. A null or empty time leaves the text view as it was.
        if (!TextUtils.isEmpty(lesson.getTime())) {
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(lesson.getTime().substring(11, 16));
        }
        Glide.with(context).load(lesson.getImgpath()).placeholder(R.drawable.cndefault)
                .into((CircleImageView) convertView.findViewById(R.id.civ_picture));
        return convertView;
    }
}
