/*
 * Shows a teacher's groups, each row with the group picture loaded by Picasso, the group name and
 * the member count put into the group_member_num string resource.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.TeacherHomeGroupBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 老师的群组：图片、名称、人数
 */
public class Teacher_group_adapter extends BaseAdapter {
    private List<TeacherHomeGroupBean> groups;
    private Context mContext;

    public Teacher_group_adapter(List<TeacherHomeGroupBean> groups, Context mContext) {
        this.groups = groups;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows and never calls getItem or
        // getView.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_teacher_group, null);
        }
        TeacherHomeGroupBean group = groups.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_group_img);
        // Picasso is called only for a non-null, non-empty image path; fit and centerCrop scale
        // the picture to the view's measured size and crop what overflows, and video_bg shows
        // until it loads.
        if (group.getGroupimg() != null && !group.getGroupimg().equals("")) {
            Picasso.with(mContext).load(group.getGroupimg()).fit().centerCrop().placeholder(R.drawable.video_bg).into(iv);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(group.getGroupname());
        ((TextView) convertView.findViewById(R.id.tv_group_num)).setText(mContext.getString(R.string.group_member_num, group.getMember_num()));
        return convertView;
    }
}
