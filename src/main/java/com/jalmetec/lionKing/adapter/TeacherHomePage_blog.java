/*
 * Binds a list of MyBlog entries to rows of activity_myblog_item, keeping each row's views in a
 * ViewHolder stored as the view's tag. Each row shows the title, time, two counts and profile
 * text, plus a thumbnail and a play or stop icon. The thumbnail comes from Picasso or a default
 * drawable, and getIsplay picks the icon. Tapping the thumbnail passes the row position to the
 * BackVoice given to the constructor.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.MyBlog;
import com.jalmetec.lionKing.utils.BackVoice;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TeacherHomePage_blog extends BaseAdapter {

	private Context context;
	private List<MyBlog> list;
	/**
	 * Holds the entry most recently bound by getView; each call overwrites it, so outside getView
	 * it holds only the last row bound.
	 */
	private MyBlog myBlog;
	private BackVoice backVoice;
	private int size;

	/**
	 * Keeps the caller's list itself, so getCount and getView read its current contents on every
	 * call.
	 */
	public TeacherHomePage_blog(Context context, List<MyBlog> list,BackVoice backVoice) {
		super();
		this.context = context;
		this.list = list;
		this.backVoice=backVoice;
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
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view; otherwise the holder saved in
		// the tag skips the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activity_myblog_item,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.myblog_Item_tv);
			holder.timetv = (TextView) convertView
					.findViewById(R.id.myblog_Item_timetv);
			holder.shitingtv = (TextView) convertView
					.findViewById(R.id.myblog_Item_shitingtv);
			holder.pingluntv = (TextView) convertView
					.findViewById(R.id.myblog_Item_pingluntv);
			holder.texttv = (TextView) convertView
					.findViewById(R.id.myblog_item_tv_text);
			holder.iv = (ImageView) convertView.findViewById(R.id.myblog_item_iv);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.myblog_item_iv1);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.myblog_item_iv2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 博客数据源
		myBlog = list.get(position);
		holder.title.setText(myBlog.getTitle());
		// Two flags give four cases: getIsplay picks video_stop over video_play, and a null or
		// empty image URL replaces the network load with video_bg. For example, a playing entry
		// with an empty URL shows video_bg with video_stop.
		if (myBlog.getIsplay()) {
			if (myBlog.getImgUrl() == null || myBlog.getImgUrl().equals("")) {
				holder.thumbnail.setImageResource(R.drawable.video_bg);
				holder.playIcon.setImageResource(R.drawable.video_stop);
			} else {
				// Picasso scales the image to 80 by 80 and crops it from the centre.
				Picasso.with(context).load(myBlog.getImgUrl())
						.resize(80, 80).centerCrop()
						.into(holder.thumbnail);
				holder.playIcon.setImageResource(R.drawable.video_stop);
			}
		} else {
			if (myBlog.getImgUrl() == null || myBlog.getImgUrl().equals("")) {
				holder.thumbnail.setImageResource(R.drawable.video_bg);
				holder.playIcon.setImageResource(R.drawable.video_play);
				} else {
				Picasso.with(context).load(myBlog.getImgUrl())
						.resize(80, 80).centerCrop()
						.into(holder.thumbnail);
				holder.playIcon.setImageResource(R.drawable.video_play);
			}
		}
		
		// The listener is set on every bind, so a recycled thumbnail reports the position it now
		// shows, not the one it was built for.
		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backVoice.back(position);
			}
		});

		holder.timetv.setText(myBlog.getCreateTime());
		holder.shitingtv.setText(myBlog.getClickNum() + "");
		holder.pingluntv.setText(myBlog.getCommentNum() + "");
		holder.texttv.setText(myBlog.getProfile());
		return convertView;
	}

	public static class ViewHolder {
		public ImageView iv, thumbnail, playIcon;
		public TextView title, timetv, shitingtv, pingluntv, texttv;
	}
}
