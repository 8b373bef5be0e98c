/*
 * Lists a teacher's courseware titles from plain strings, each of which may carry the courseware
 * id after a dollar sign that the row leaves out.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

/**
 * 老师的课件标题，每项为“标题$课件id”，只显示标题
 */
public class TeacherHomePage_Courseware extends BaseAdapter {
    private Context mContext;
    private String[] titles;

    public TeacherHomePage_Courseware(Context mContext, String[] titles) {
        this.mContext = mContext;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_teacherhomepage_courseware, null);
        }
        String title = titles[position];
        // Only the text before the first $ is shown: Lesson 1$42 shows Lesson 1, and a string with
        // no $ is shown whole. getItem still returns the full string, so the id after the $ stays
        // readable.
        int end = title.indexOf("$");
        ((TextView) convertView.findViewById(R.id.tv_courseware_title)).setText(end < 0 ? title : title.substring(0, end));
        return convertView;
    }
}
