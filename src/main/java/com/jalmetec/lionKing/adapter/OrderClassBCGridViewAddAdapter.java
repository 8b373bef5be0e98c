/*
 * Fills a grid with one day's time slots, showing each slot's HH:mm time and, for slots marked
 * with isAvatar, a round picture loaded from the slot's image path.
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
import com.jalmetec.lionKing.bean.OrderClassBCCourseBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderClassBCGridViewAddAdapter extends BaseAdapter {
	private Context context;
	List<OrderClassBCCourseBean.CourseInfo> list;
	private LayoutInflater inflater;

	public OrderClassBCGridViewAddAdapter(List<OrderClassBCCourseBean.CourseInfo> list,
										  Context context) {
		// A null list is replaced with an empty one, so the grid shows no cells instead of failing
		// in getCount.
		this.list = list == null ? new ArrayList<OrderClassBCCourseBean.CourseInfo>() : list;
		this.context = context;
		inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_gridview_orderclass_bt_add, parent, false);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// An empty time leaves the label untouched. Otherwise characters 11-15 are shown, which
		// assumes a timestamp whose HH:mm begins at index 11, after a ten-character date and one
		// separator.
		if (!TextUtils.isEmpty(list.get(position).getTime())) {
			mHolder.tv_time.setText(list.get(position).getTime().substring(11,16));
			Log.d("-------------------", list.get(position).getTime().substring(11,16));
		}
		String url = list.get(position).getImgpath();

		//头像获取 显示
		if (list.get(position).isAvatar()){
			Glide.with(context).load(url).placeholder(R.drawable.cndefault).into(mHolder.civ_picture);
			mHolder.civ_picture.setVisibility(View.VISIBLE);
		}else {
			mHolder.civ_picture.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_time;
		private CircleImageView civ_picture;
		public ViewHolder(View view) {
			this.tv_time = (TextView) view.findViewById(R.id.tv_time);
			this.civ_picture = (CircleImageView) view.findViewById(R.id.civ_picture);
		}

	}
}
