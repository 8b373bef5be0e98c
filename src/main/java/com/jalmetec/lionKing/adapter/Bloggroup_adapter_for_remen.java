/*
 * Binds MyBlog entries to rows of item_bloggroup_remen in the same way as Bloggroup_adapter, with
 * a ViewHolder cached in each row's tag. Per row it fills names, title, profile, time and counts,
 * loads the avatar and cover through Picasso with video_bg as fallback, rebuilds the TabRadioGroup
 * labels and wires two taps: the avatar opens TeacherHomeActivity with the user's id, and the
 * cover passes the row position to the BackVoice callback. Unlike Bloggroup_adapter, both images
 * are fitted to their views instead of being resized to a fixed size.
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
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.view.TabRadioGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志 热门 ListView的适配器
 */
public class Bloggroup_adapter_for_remen extends BaseAdapter {
	/**
	 * Holds the entry being bound and is overwritten on every getView call, so the click listeners
	 * read list.get(position) instead of this field.
	 */
	private MyBlog myBlog;
	private List<MyBlog> list;
	private Context context;
	/**
	 * Receives the position of each tapped cover image.
	 */
	private BackVoice back;


	public Bloggroup_adapter_for_remen(Context context, List<MyBlog> list, BackVoice back) {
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
		// The row position doubles as the id, so ids do not follow an entry when the list changes
		// order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
	
		// No recycled row means the layout is inflated and all child views looked up once; reused
		// rows read them back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( R.layout.item_bloggroup_remen, null );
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
				// A null or empty user id makes the avatar tap do nothing, so no
				// TeacherHomeActivity starts without a teacherId extra.
				if (list.get(position).getUserId()!= null&& !list.get(position).getUserId().equals("")){
					intent.putExtra("teacherId", list.get(position).getUserId() + "");
					context.startActivity(intent);
				}
			}
		});
		String labelNames=myBlog.getLabelname();
		String zhu=myBlog.getZhulabelname();
		List<String> lab = new ArrayList<String>();
		// Labels show only with a main label: the group is cleared, the main label comes first
		// and, if labelname is a comma list, only its first entry follows, so zhu "A" with
		// labelname "B,C" shows [A, B].
		if(null != zhu && !zhu.equals("")){
		viewHolder.rg.removeAllViews();
		lab.add(myBlog.getZhulabelname());
		if(labelNames != null && !labelNames.equals("")){
			viewHolder.rg.removeAllViews();
			String[] labelParts=labelNames.split(",");
			lab.add(labelParts[0]);
			}
		for (int i = 0; i < lab.size(); i++) {

			// The loop index goes in as a string and twice as an int, beside the label text and
			// the context.
			viewHolder.rg.insert("" + i, i, lab.get(i), i, context);
			}
		} else {
			// Needed because a recycled row may still hold labels from the entry it showed before.
			viewHolder.rg.removeAllViews();
		}
		viewHolder.name_tv.setText(myBlog.getNickname());
		L.i("TAG", "myBlog:"+myBlog.getTitle());
		if(myBlog.getImgpath()!=null&&!myBlog.getImgpath().equals("")){
			// fit waits for the view's measured size and centerCrop fills it by cropping the
			// overflow, while video_bg shows until the image arrives.
			Picasso.with(context).load(myBlog.getImgpath()).fit().placeholder(R.drawable.video_bg).centerCrop().into(viewHolder.touxiang_iv);
		}else{
			// Cancelling first stops a load started for the row's previous entry from replacing
			// the fallback later.
			Picasso.with(context).cancelRequest(viewHolder.touxiang_iv);
			viewHolder.touxiang_iv.setImageResource(R.drawable.video_bg);
		}
        
		viewHolder. title_tv.setText(myBlog.getTitle());
        
		viewHolder. text_et.setText(myBlog.getProfile());
        
		// Keeps everything from the sixth character on, so a yyyy-MM-dd HH:mm value becomes MM-dd
		// HH:mm.
		viewHolder. time_tv.setText(myBlog.getCreateTime().substring(5));
        
		viewHolder.shitingtv.setText("  "+myBlog.getClickNum());
        
		viewHolder.pingluntv.setText("  "+myBlog.getCommentNum());
        
		// Both branches load the cover identically, or show video_bg without a cover URL; only the
		// play icon changes, video_stop when getIsplay is true and video_play otherwise.
		if(myBlog.getIsplay()){
			viewHolder.playIcon.setImageResource(R.drawable.video_stop);//播放图标
			if(myBlog.getImgUrl()!=null&&!myBlog.getImgUrl().equals("")){
          	Picasso.with(context).load(myBlog.getImgUrl()).fit().centerCrop().into(viewHolder.fengmian_iv);
          }else{
          	viewHolder.fengmian_iv.setImageResource(R.drawable.video_bg);
          }
		}else {
			viewHolder.playIcon.setImageResource(R.drawable.video_play);//播放图标
                if(myBlog.getImgUrl()!=null&&!myBlog.getImgUrl().equals("")){
	               	Picasso.with(context).load(myBlog.getImgUrl()).fit().centerCrop().into(viewHolder.fengmian_iv);
                }else{
                	viewHolder.fengmian_iv.setImageResource(R.drawable.video_bg);
                }
		}
		// The listener captures the final position parameter and is replaced every time the row is
		// bound again.
		viewHolder.fengmian_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				back.back(position);
			}
		});

		return convertView;
	}
	/**
	 * Static nested, so instances keep no reference to the adapter; one is made per inflated row
	 * and kept as its tag.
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
