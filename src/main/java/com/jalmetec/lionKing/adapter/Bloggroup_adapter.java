/*
 * Binds MyBlog entries to rows of activity_bloggroup_item, reusing recycled rows through a
 * ViewHolder kept in the view tag. For each row getView fills the text fields, loads the avatar
 * and cover with Picasso or falls back to video_bg, rebuilds the label group from the main label
 * plus the first extra label, and sets two click handlers. Tapping the avatar opens
 * TeacherHomeActivity for the entry's user id, and tapping the cover hands the row position to the
 * BackVoice callback given to the constructor.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.TeacherHomeActivity;
import com.jalmetec.lionKing.bean.MyBlog;
import com.jalmetec.lionKing.utils.BackVoice;
import com.jalmetec.lionKing.view.TabRadioGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志 ListView的适配器
 */
public class Bloggroup_adapter extends BaseAdapter {
	/**
	 * Holds the entry being bound and is overwritten on every getView call, which is why the click
	 * listeners read list.get(position) rather than this field.
	 */
	private MyBlog myBlog;
	private List<MyBlog> list;
	private Context context;
	/**
	 * Receives the position of each tapped cover image.
	 */
	private BackVoice back;


	public Bloggroup_adapter(Context context, List<MyBlog> list, BackVoice back) {
		this.list = list;
		this.context = context;
		this.back = back;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( R.layout.activity_bloggroup_item, null );
			viewHolder=new ViewHolder();
			viewHolder.name_tv = (TextView) convertView.findViewById(R.id.bloggroup_tv_name);
			viewHolder.touxiang_iv=(ImageView) convertView.findViewById(R.id.bloggroup_iv_touxiang);

		     viewHolder.fengmian_iv = (ImageView) convertView.findViewById(R.id.bloggroup_iv_tupian);
			viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.bloggroup_iv_tupian1);
			viewHolder.zhuangtai_iv = (ImageView) convertView.findViewById(R.id.bloggroup_iv_zhuangtai);
			viewHolder.title_tv = (TextView) convertView.findViewById(R.id.bloggroup_tv_title);
			viewHolder.text_et = (TextView) convertView.findViewById(R.id.bloggroup_et_text);
			viewHolder.time_tv = (TextView) convertView.findViewById(R.id.bloggroup_tv_time);
			viewHolder.shitingtv = (TextView) convertView.findViewById(R.id.bloggroup_tv_shiting);
			viewHolder.pingluntv = (TextView) convertView.findViewById(R.id.bloggroup_tv_pinglun);
			viewHolder.rg = (TabRadioGroup) convertView.findViewById(R.id.bloggroup_radiogroup);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		myBlog = list.get(position);
		viewHolder.touxiang_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, TeacherHomeActivity.class);
				// A null or empty user id makes the tap do nothing, so TeacherHomeActivity is
				// never started without a teacherId extra.
				if (list.get(position).getUserId() != null && !list.get(position).getUserId().equals("")) {//获取id
					intent.putExtra("teacherId", list.get(position).getUserId() + "");
					context.startActivity(intent);
				}
			}
		});
		String labelNames=myBlog.getLabelname();
		String zhu=myBlog.getZhulabelname();
		List<String> lab = new ArrayList<String>();
		// Labels appear only when a main label exists: the group is cleared, the main label goes
		// first and, when labelname is a comma list, only its first entry follows, so at most two
		// labels show. For example zhu "A" with labelname "B,C" gives [A, B].
		if(null != zhu && !zhu.equals("")){
		viewHolder.rg.removeAllViews();
		lab.add(myBlog.getZhulabelname());
		if(labelNames != null && !labelNames.equals("")){
			viewHolder.rg.removeAllViews();
			String[] labelParts=labelNames.split(",");
			lab.add(labelParts[0]);
		}
		for (int i = 0; i < lab.size(); i++) {

			// The loop index goes in as a string and twice as an int, next to the label text and
			// the context.
			viewHolder.rg.insert("" + i, i, lab.get(i), i, context);
		}
		} else {
			// Clearing matters here because a recycled row may still hold labels from the entry it
			// showed before.
			viewHolder.rg.removeAllViews();
		}
		// Without an avatar path the pending Picasso request for this view is cancelled before the
		// fallback is set, so a load started for the row's previous entry cannot later replace it.
		if (myBlog.getImgpath() != null && !myBlog.getImgpath().equals("")) {
			Picasso.with(context).load(myBlog.getImgpath()).fit().placeholder(R.drawable.video_bg).into(viewHolder.touxiang_iv);
		} else {
			Picasso.with(context).cancelRequest(viewHolder.touxiang_iv);
			viewHolder.touxiang_iv.setImageResource(R.drawable.video_bg);
		}
		viewHolder.name_tv.setText(myBlog.getNickname());

		viewHolder. title_tv.setText(myBlog.getTitle());

		viewHolder. text_et.setText(myBlog.getProfile());

		// Keeps everything from the sixth character on, so a yyyy-MM-dd HH:mm value becomes MM-dd
		// HH:mm; values of five characters or fewer skip the setText call.
		if(myBlog.getCreateTime().length()>5){
			viewHolder. time_tv.setText(myBlog.getCreateTime().substring(5));}
        
		viewHolder.shitingtv.setText("  "+myBlog.getClickNum());

		viewHolder.pingluntv.setText("  "+myBlog.getCommentNum());

		// Both branches load the cover the same way, resized to 80 by 80 and center-cropped, or
		// show video_bg when there is no cover URL; only the play icon differs, video_stop when
		// getIsplay is true and video_play otherwise.
		if(myBlog.getIsplay()){
			viewHolder.playIcon.setImageResource(R.drawable.video_stop);//播放图标
			if(null != myBlog.getImgUrl() && !myBlog.getImgUrl().equals("")){
				Picasso.with(context).load(myBlog.getImgUrl()).resize(80, 80).centerCrop().into(viewHolder.fengmian_iv);
			}else {
				viewHolder.fengmian_iv.setImageResource(R.drawable.video_bg);
			}
		}else {
			viewHolder.playIcon.setImageResource(R.drawable.video_play);//播放图标
                if(myBlog.getImgUrl()!=null&&!myBlog.getImgUrl().equals("")){
	               	Picasso.with(context).load(myBlog.getImgUrl()).resize(80, 80).centerCrop().into(viewHolder.fengmian_iv);
                }else{
                	viewHolder.fengmian_iv.setImageResource(R.drawable.video_bg);
                }
		}
		// Both listeners capture the position parameter, which is why it is declared final, and
		// they are replaced every time the row is bound again.
		viewHolder.fengmian_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				back.back(position);
			}
		});

		return convertView;
	}
	/**
	 * Static nested, so its instances keep no reference to the adapter; one is created per
	 * inflated row and stored as that row's tag.
	 */
	public static class ViewHolder{
		public TextView name_tv;
		public ImageView touxiang_iv;
		public ImageView fengmian_iv;
		public ImageView playIcon;
		public ImageView zhuangtai_iv;
		public TextView title_tv;
		public TextView text_et;
		public TextView time_tv;
		public TextView shitingtv;
		public TextView pingluntv;
		public TabRadioGroup rg;

	}
}
