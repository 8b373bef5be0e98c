/*
 * Feeds a ListView with one row per AllDJTInfo.DJTInfo entry, inflating item_ming_shi_list only
 * when no recycled view is offered and caching the child views in a Holder kept as the view tag.
 * getView then fills the title, teacher name, start time, duration and headcount, and passes the
 * icon address to the shared Universal Image Loader with the options built in the constructor. The
 * list is held by reference, so changes to it show only after notifyDataSetChanged.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.AllDJTInfo;

import java.util.List;

public class AllDJTAdapter extends BaseAdapter {
	private Context mContext;
	private List<AllDJTInfo.DJTInfo> djtList;
	private DisplayImageOptions options;

	public AllDJTAdapter(Context context, List<AllDJTInfo.DJTInfo> djtList) {
		mContext = context;
		this.djtList = djtList;
		// Caches each icon in memory and on disk, decodes with RGB_565 so each pixel takes two
		// bytes instead of the four of ARGB_8888, and shows group_default until the download
		// completes.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.group_default).build();
	}

	@Override
	public int getCount() {
		return djtList.size();
	}

	@Override
	public Object getItem(int position) {

		return djtList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay with an entry when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views looked up once; later reuse reads them back from the tag.
		if (null == convertView) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ming_shi_list, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.teacherName = (TextView) convertView
					.findViewById(R.id.tv_teacher_name);
			holder.startDate = (TextView) convertView
					.findViewById(R.id.tv_start_date);
			holder.duration = (TextView) convertView
					.findViewById(R.id.tv_duration);
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		AllDJTInfo.DJTInfo info = djtList.get(position);
		holder.title.setText(info.getName());

		// The stored head_img value is used as a path relative to the image host, so the host
		// prefix is added here before loading.
		String iconUrl = "http://img-cdn.example/" + info.getHead_img();
		ImageLoader.getInstance().displayImage(iconUrl, holder.icon, options);

		holder.teacherName.setText(mContext.getString(R.string.teachers) + ":"
				+ info.getNickname());



			String  beginTime=info.getBegin_time();
			// Short values are shown as they are, full timestamps get the label and are cut to minutes
			if (beginTime.length() < 17) {
				holder.startDate.setText(beginTime);
			} else {
				// A 19-character value in the form yyyy-MM-dd HH:mm:ss keeps its first 16
				// characters, yyyy-MM-dd HH:mm, so the seconds are dropped.
				holder.startDate.setText(mContext.getString(R.string.start_time) + ":"
						+ beginTime.substring(0, 16));
			}


		// The minutes suffix is a literal string, not a resource, so it stays the same whatever
		// the app language.
		holder.duration.setText(mContext.getString(R.string.duration) + ":"
				+ info.getRemainingTime() + "分钟");

		holder.num.setText(info.getSize() + mContext.getString(R.string.people));

		return convertView;
	}

	private class Holder {
		ImageView icon;
		TextView title;
		TextView teacherName;
		TextView startDate;
		TextView num;
		TextView duration;
	}
}
