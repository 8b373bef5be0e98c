/*
 * Shows activity rows with organiser, theme, begin and end times, place and a picture that Glide
 * loads with a placeholder. setContent swaps the backing list and redraws it, turning null into an
 * empty list. Rows are recycled through a view holder, so the layout and the view lookups happen
 * once per inflated row.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.ExerciseBean;

import java.util.ArrayList;
import java.util.List;

public class MyExerciseAdapter extends BaseAdapter {
    private List<ExerciseBean.InfoBean> mList = null;
    private LayoutInflater inflater = null;
    private Context context;

    public MyExerciseAdapter(Context context, List<ExerciseBean.InfoBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the data and notifies the list so it rebinds visible rows. Passing null leaves an
     * empty list, so getCount returns 0 instead of failing.
     */
    public void setContent(List<ExerciseBean.InfoBean> mList) {
        this.mList = mList;
        if (mList == null)
            this.mList = new ArrayList<>();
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
        ViewHolder mHolder;
        if (convertView == null) {
            // Inflating with the parent but without attaching keeps the layout params from the row
            // layout.
            convertView = inflater.inflate(R.layout.item_fragment_exercise, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        //主办方
        mHolder.tv_company.setText(mList.get(position).getActivityMaster());
        //主题
        mHolder.tv_theme.setText(mList.get(position).getActivityTheme());
        //时间
        mHolder.tv_time1.setText(mList.get(position).getBeginTime());
        // Begin and end times go into separate fields and are shown as the raw strings.
        mHolder.tv_time2.setText(mList.get(position).getEndTime());
        //地点
        mHolder.tv_position.setText(mList.get(position).getActivity_country());
        //活动图片
        String urlString = mList.get(position).getImgUrl();
        // Glide shows the placeholder while loading and, because it is bound to the context,
        // cancels the earlier request when the row is reused.
        Glide.with(context).load(urlString).placeholder(R.drawable.cndefault).into(mHolder.iv_picture);
        return convertView;
    }

    /**
     * Looks up the six child views once in the constructor so rebinding only sets their values.
     */
    class ViewHolder {
        private TextView tv_company, tv_theme, tv_time1, tv_time2, tv_position;
        private ImageView iv_picture;

        public ViewHolder(View convertView) {
            iv_picture = ((ImageView) convertView.findViewById(R.id.iv_picture));
            tv_company = ((TextView) convertView.findViewById(R.id.tv_company));
            tv_time1 = ((TextView) convertView.findViewById(R.id.tv_time1));
            tv_time2 = ((TextView) convertView.findViewById(R.id.tv_time2));
            tv_position = ((TextView) convertView.findViewById(R.id.tv_position));
            tv_theme = ((TextView) convertView.findViewById(R.id.tv_theme));
        }
    }
}
