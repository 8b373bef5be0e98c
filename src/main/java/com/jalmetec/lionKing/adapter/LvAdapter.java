/*
 * Lists comments on a blog group detail screen from ReviewBean items. Each comment is shown either
 * as text or as a voice bar with its length, plus the author's avatar, nickname and creation time
 * cut to the minute. Voice bar taps are passed by position to the hosting BlogGrop_DetailActivity
 * through its back method. The adapter reads each item's isplay flag to show either an animated
 * icon or a static play icon. Avatar taps open a teacher or student profile chosen by the author's
 * usertype.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BlogGrop_DetailActivity;
import com.jalmetec.lionKing.activity.StudentDetailsActivity;
import com.jalmetec.lionKing.activity.TeacherHomeActivity_no;
import com.jalmetec.lionKing.bean.ReviewBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LvAdapter extends BaseAdapter {

	private List<ReviewBean> list;
	private BlogGrop_DetailActivity back;
	private Context mContext;
	private static final String  TAG = "FaceGVAdapter";
	private List<SpannableStringBuilder> liststr;
	
	/**
	 * The context is cast to BlogGrop_DetailActivity, so this constructor must be given that
	 * activity. The cast reference is what voice taps call back into.
	 */
	public LvAdapter(List<ReviewBean> list ,Context mContext){
		this.list = list;
		this.mContext = mContext;
		this.back = (BlogGrop_DetailActivity) mContext;
	}
	
	/**
	 * Also keeps a list of SpannableStringBuilder alongside the comments; getView does not read
	 * it.
	 */
	public LvAdapter(List<ReviewBean> list ,List<SpannableStringBuilder> liststr,Context mContext){
		this.list = list;
		this.liststr = liststr;
		this.mContext = mContext;
	}

	public void clear(){
		mContext = null;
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
		ViewHodler hodler = null;
		// The row layout is inflated once and its views are cached in a ViewHodler set as the tag.
		// Recycled rows reuse them.
		if(convertView ==null){
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bloggroupdetail_lv_item, null);
			hodler.headImage = (CircleImageView) convertView.findViewById(R.id.detail_ivitem_touxiang);
			hodler.commentText = (TextView) convertView.findViewById(R.id.detail_lvitem_face_text);
			hodler.tvname = (TextView) convertView.findViewById(R.id.detail_lvitem_name);
			hodler.tvtime = (TextView) convertView.findViewById(R.id.detail_lvitem_time);
			hodler.voiceBar = (LinearLayout) convertView.findViewById(R.id.detail_lvitem_voice);
			hodler.ivan = (ImageView) convertView.findViewById(R.id.detail_lvitem_an);
			hodler.ivbofang = (ImageView) convertView.findViewById(R.id.detail_lvitem_iv_bofang);
			hodler.bofangtime = (TextView) convertView.findViewById(R.id.detail_lvitem_bofang_time);
			convertView.setTag(hodler);
		}
		else{
			hodler = (ViewHodler) convertView.getTag();
		}
		final ReviewBean r = list.get(position);
		hodler.bofangtime.setText(DateUtils.gettime(r.getAudioLength()));
		// A null or empty audio URL marks a text comment and hides the voice bar. Any other value
		// shows the voice bar and hides the text.
		if(r.getAudio_url()==null||"".equals(r.getAudio_url())){
			hodler.voiceBar.setVisibility(View.GONE);
			hodler.commentText.setVisibility(View.VISIBLE);
			hodler.commentText.setText(r.getContent());
		}else{
			hodler.voiceBar.setVisibility(View.VISIBLE);
			hodler.commentText.setVisibility(View.GONE);
			hodler.voiceBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The final position captured at bind time is what the activity receives, so
					// it indexes into the same list this adapter shows.
					back.back(position);
				}
			});
			// The animation icon's background must be an AnimationDrawable, or this cast throws.
			// The animation is started only for an item whose isplay is true.
			AnimationDrawable an = (AnimationDrawable) hodler.ivan.getBackground();
			if(r.isplay()){
				hodler.ivan.setVisibility(View.VISIBLE);
				hodler.ivbofang.setVisibility(View.GONE);
				an.start();
			}else{
				hodler.ivan.setVisibility(View.GONE);
				hodler.ivbofang.setVisibility(View.VISIBLE);
			}
		}
		// The avatar is requested only for a non-empty path. fit() scales it to the view's bounds,
		// and video_bg shows while it loads.
		if(r.getImgpath()!=null&&!r.getImgpath().equals("")){
			Picasso.with(mContext).load(r.getImgpath()).fit().placeholder(R.drawable.video_bg).into(hodler.headImage);
		}
		hodler.headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				L.i("TAG", "listcomment:"+list.get(position).toString());
				// A usertype of 1 opens the teacher home page with teacherId, and 2 opens student
				// details with studentId. Both ids are passed as strings built from userid.
				if(list.get(position).getUsertype()==1){
					intent.setClass(mContext, TeacherHomeActivity_no.class);
					intent.putExtra("teacherId", ""+list.get(position).getUserid());
				}else if(list.get(position).getUsertype()==2){
					intent.setClass(mContext, StudentDetailsActivity.class);
					intent.putExtra("studentId", ""+list.get(position).getUserid());
				}
				mContext.startActivity(intent);
			}
		});
		// Keeps the first 16 characters, turning "yyyy-MM-dd HH:mm:ss" into "yyyy-MM-dd HH:mm".
		// The value therefore needs at least 16 characters.
		hodler.tvtime.setText(r.getCreateTime().substring(0, 16));
		hodler.tvname.setText(r.getNickname());
		return convertView;
	}

	class ViewHodler{
		TextView tvname;
		CircleImageView headImage;
		TextView commentText;
		TextView tvtime;
		ImageView ivan;
		LinearLayout voiceBar;
		ImageView ivbofang;
		TextView bofangtime;
	}
	
}
