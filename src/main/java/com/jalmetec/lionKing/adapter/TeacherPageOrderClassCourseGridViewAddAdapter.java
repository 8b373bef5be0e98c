/*
 * Shows one day's slots in a grid. Each cell shows the clock time from characters 11–15 of the
 * slot time and, for slots flagged by isAvatar, a circular image that Glide loads from getImgpath.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.TeacherPageOrderClassCourseBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherPageOrderClassCourseGridViewAddAdapter extends BaseAdapter {
    List<TeacherPageOrderClassCourseBean.CourseInfo> list;
    private LayoutInflater inflater;
    private Context context;

    public TeacherPageOrderClassCourseGridViewAddAdapter(List<TeacherPageOrderClassCourseBean.CourseInfo> list, Context context) {
        super();
        // A null list becomes an empty one, so getCount returns 0.
        this.list = list == null ? new ArrayList() : list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_orderclass_bt_add, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // For a time like "yyyy-MM-dd HH:mm:ss" the cell shows "HH:mm", so the text needs at least
        // 16 characters. When the time is empty, tv_time is not set and keeps what a recycled cell
        // held.
        if (!TextUtils.isEmpty(list.get(position).getTime())) {
            mHolder.tv_time.setText(list.get(position).getTime().substring(11, 16));
            Log.d("-------------------", list.get(position).getTime().substring(11, 16));
        }

        String imgUrl = list.get(position).getImgpath();
        // Visibility is set in both branches, so a recycled cell never keeps another slot's
        // avatar; GONE also frees the image's space.
        if (list.get(position).isAvatar()) {
            // cndefault shows while the image loads.
            Glide.with(context).load(imgUrl).placeholder(R.drawable.cndefault).into(mHolder.civ_picture);
            mHolder.civ_picture.setVisibility(View.VISIBLE);

        } else {
            mHolder.civ_picture.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ViewHolder {
        private TextView tv_time;
        private CircleImageView civ_picture;

        public ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            civ_picture = (CircleImageView) view.findViewById(R.id.civ_picture);
        }
    }
}
