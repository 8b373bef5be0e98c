/*
 * Shows a list of schools from SchoolBean.InfoBean entries, each row with a picture loaded by
 * Glide, the school name and a place line built from country and city. The caller passes the first
 * list to the constructor and later swaps it with setContent, which redraws the list view.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.SchoolBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校列表：图片、校名、所在地
 */
public class MySchoolAdapter extends BaseAdapter {
    /**
     * Read by getCount and getView on every layout pass, so it must not be null; setContent
     * replaces a null list with an empty one, while the constructor stores what it is given.
     */
    private List<SchoolBean.InfoBean> mList;
    private Context context;

    public MySchoolAdapter(List<SchoolBean.InfoBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    /** 换成新的数据并刷新 */
    public void setContent(List<SchoolBean.InfoBean> mList) {
        this.mList = mList == null ? new ArrayList<SchoolBean.InfoBean>() : mList;
        // Without this the list view keeps its old row count and rows until something else makes
        // it redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to reuse; each bind still looks up its three
        // views again with findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fragment_school, null);
        }
        SchoolBean.InfoBean school = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_school_name)).setText(school.getSchoolName());
        ((TextView) convertView.findViewById(R.id.tv_school_place)).setText(school.getCountry() + " " + school.getCity());
        // The cndefault placeholder shows while the picture loads, and on a reused row it replaces
        // the previous school's picture until the new one arrives.
        Glide.with(context).load(school.getImgUrl()).placeholder(R.drawable.cndefault)
                .into((ImageView) convertView.findViewById(R.id.iv_school_img));
        return convertView;
    }
}
