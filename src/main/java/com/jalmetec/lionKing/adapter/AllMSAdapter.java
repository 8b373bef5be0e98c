/*
 * Binds a caller-owned list of course records to list rows, reusing each row's views through a
 * Holder kept in the view tag. Each bind adjusts two fields before display: a relative image path
 * gets the image host prefixed, and the start time is cut to minutes.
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
import com.jalmetec.lionKing.bean.MingShiCourseInfo;

import java.util.List;

/**
 * 所有可加入的名师讲堂课程. One row per course: course image, course name, teacher, start time,
 * price and number of students.
 */
public class AllMSAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Must not be null; getCount reads its size directly.
	 */
	private List<MingShiCourseInfo.MSCourseInfo> msList;
	private DisplayImageOptions options;

	public AllMSAdapter(Context context, List<MingShiCourseInfo.MSCourseInfo> msList) {
		mContext = context;
		this.msList = msList;
		// Caches in memory and on disk and decodes as RGB_565, two bytes per pixel instead of four
		// for ARGB_8888, at the cost of alpha; group_default shows while loading.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.group_default).build();
	}

	@Override
	public int getCount() {
		return msList.size();
	}

	@Override
	public Object getItem(int position) {
		return msList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (null == convertView) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_all_ming_shi, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_course_img);
			holder.title = (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.teacherName = (TextView) convertView.findViewById(R.id.tv_teacher_name);
			holder.startDate = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.price = (TextView) convertView.findViewById(R.id.tv_course_price);
			holder.num = (TextView) convertView.findViewById(R.id.tv_student_num);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MingShiCourseInfo.MSCourseInfo info = msList.get(position);
		holder.title.setText(info.getCourse_name());

		// A path that does not start with "http" is relative to the image host.
		String imgUrl = info.getCourseimgurl();
		if (imgUrl != null && !imgUrl.startsWith("http")) {
			// For example "a.jpg" becomes the host followed by "a.jpg"; a null path is passed on
			// unchanged.
			imgUrl = "http://img.example/" + imgUrl;
		}
		ImageLoader.getInstance().displayImage(imgUrl, holder.icon, options);

		holder.teacherName.setText(mContext.getString(R.string.teachers) + ":"
				+ info.getNickname());

		// "yyyy-MM-dd HH:mm:ss" is cut to minutes; shorter values are shown as they are.
		String beginTime = info.getBroadcast_begintime();
		if (beginTime != null && beginTime.length() >= 16) {
			// A 19-character value loses its trailing ":ss", keeping 16; a null time shows as an
			// empty label.
			beginTime = beginTime.substring(0, 16);
		}
		holder.startDate.setText(mContext.getString(R.string.start_time) + ":"
				+ (beginTime == null ? "" : beginTime));

		// The price and head count are shown with their unit strings appended directly, with no
		// separator.
		holder.price.setText(info.getHistory_price() + mContext.getString(R.string.lion_coin));
		holder.num.setText(info.getCountStudent() + mContext.getString(R.string.people));

		return convertView;
	}

	private class Holder {
		ImageView icon;
		TextView title;
		TextView teacherName;
		TextView startDate;
		TextView price;
		TextView num;
	}
}
