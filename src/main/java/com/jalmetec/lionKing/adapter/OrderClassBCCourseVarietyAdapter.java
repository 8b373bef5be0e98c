/*
 * Lists course resources by title and description, each with a thumbnail. A row gets a picture
 * only when it has no resource source and a non-empty picture URL string. In that case the first
 * entry of the comma-separated URLs is loaded with centre cropping. Every other row shows a fixed
 * PDF drawable. Row views are recycled through a view holder.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.OrderClassBCYuekeDetailBean;

import java.util.Arrays;
import java.util.List;

public class OrderClassBCCourseVarietyAdapter extends BaseAdapter {
    private List<OrderClassBCYuekeDetailBean.CourseweaveInfo> list;
    private LayoutInflater inflater;
    private Context context;

    public OrderClassBCCourseVarietyAdapter(Context context, List<OrderClassBCYuekeDetailBean.CourseweaveInfo> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        // The item id is the position in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            // Inflates against the parent for layout params without attaching, because the list
            // view adds the row itself.
            convertView = inflater.inflate(R.layout.item_orderclass_bc_coursevariety, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        //课程名称
        mHolder.tv_courseName.setText(list.get(position).getRes_title());

        //课程简介
        mHolder.tv_detail.setText(list.get(position).getRes_description());

        //课程图片
        String resSource=list.get(position).getResSource();
        String url = list.get(position).getPicture_url();
        // A picture is loaded only when resSource is empty and url is not. For example,
        // "a.jpg,b.jpg" loads "a.jpg" with the PDF drawable as placeholder.
        if (TextUtils.isEmpty(resSource)&&!TextUtils.isEmpty(url)){
            String[] picUrl = url.split(",");
            List<String> strs = Arrays.asList(picUrl);
            Glide.with(context).load(strs.get(0)).centerCrop().placeholder(R.drawable.pdf).into(mHolder.iv_picture);
        }else {
            // Rows with a resource source, or with no picture URL, always show the PDF drawable.
            Glide.with(context).load(R.drawable.pdf).centerCrop().into(mHolder.iv_picture);
        }

        return convertView;
    }

    /**
     * Holds the thumbnail and the two text views found once for each inflated row.
     */
    class ViewHolder {
        private TextView tv_courseName, tv_detail;
        private ImageView iv_picture;
        public ViewHolder(View convertView) {
            iv_picture = ((ImageView) convertView.findViewById(R.id.iv_picture));
            tv_courseName = ((TextView) convertView.findViewById(R.id.tv_courseName));
            tv_detail = ((TextView) convertView.findViewById(R.id.tv_detail));
        }
    }
}
