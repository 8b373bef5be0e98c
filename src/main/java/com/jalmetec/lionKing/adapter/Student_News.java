package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKing.bean.Newlistbean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for teacher news rows. Every count and bind reads the list; an adapter built without
 * one shows no rows.
 */
public class Student_News extends BaseAdapter {
	Context context;
	private List<Newlistbean> list;

	public Student_News(Context context) {
		this.context = context;
		this.list = new ArrayList<Newlistbean>();
	}
	
	public Student_News(Context context, List<Newlistbean> list) {
		this.context = context;
		this.list = list;
	}
	public int getCount() {
		return list.size();
	}
	public Object getItem(int position) {
		return list.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder viewHolder = null;
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_student_new, null);
			viewHolder.iv_teacher_new_head = (CircleImageView)convertView.findViewById(R.id.iv_teacher_new_head);
			viewHolder.iv_teacher_new_subject = (CircleImageView)convertView.findViewById(R.id.iv_teacher_new_subject);
			viewHolder.iv_teacher_new_country = (ImageView)convertView.findViewById(R.id.iv_teacher_new_country);
			viewHolder.iv_touming_head = (ImageView)convertView.findViewById(R.id.iv_touming_head);
			viewHolder.tv_teacher_new_name = (TextView) convertView.findViewById(R.id.tv_teacher_new_name);
			viewHolder.tv_teacher_new_time = (TextView) convertView.findViewById(R.id.tv_teacher_new_time);
			convertView.setTag(viewHolder);
		}
		else 
		{
			 viewHolder = (ViewHolder) convertView.getTag();
		}
		Newlistbean newlistbean = list.get(position);
		// A country value containing "China" or "CN" hides both the flag and the transparent head
		// overlay. Any other non-empty value shows both again and is loaded as an image path with
		// Picasso. A null or empty value leaves the recycled row's flag as it was.
		if(newlistbean.getCountryEng()!=null&&!newlistbean.getCountryEng().equals(""))
		{
			if(newlistbean.getCountryEng().contains("China")||newlistbean.getCountryEng().contains("CN"))
			{
				viewHolder.iv_teacher_new_country.setVisibility(View.GONE);
				viewHolder.iv_touming_head.setVisibility(View.GONE);
			}else {
				viewHolder.iv_teacher_new_country.setVisibility(View.VISIBLE);
				viewHolder.iv_touming_head.setVisibility(View.VISIBLE);
				Picasso.with(context).load(newlistbean.getCountryEng()).fit().into(viewHolder.iv_teacher_new_country);
			}
		}
		// The head image loads only for a non-empty path, with video_bg shown until it arrives.
		// Without a path the row shows video_bg, and a load still pending for it is cancelled.
		if(newlistbean.getImgpath()!=null&&!newlistbean.getImgpath().equals("")){
			Picasso.with(context).load(newlistbean.getImgpath()).fit().placeholder(R.drawable.video_bg).into(viewHolder.iv_teacher_new_head);
		}else{
			Picasso.with(context).load((String) null).placeholder(R.drawable.video_bg).into(viewHolder.iv_teacher_new_head);
		}
		
		viewHolder.tv_teacher_new_name.setText(newlistbean.getNickname());
		viewHolder.tv_teacher_new_time.setText(newlistbean.getCategoryname());
		String subjectName = newlistbean.getSubname();
		// A row with no subject name shows the generic "other" icon.
		if(subjectName==null){
			viewHolder.iv_teacher_new_subject.setImageResource(R.drawable.other);
		}else{

			// Statuses "3", "4" and "5" pick the online, busy and offline icon maps. Each lookup
			// is unboxed to int, so the subject name must be a key in that map. Any other status
			// leaves the icon unchanged.
			if(newlistbean.getStatus().equals("3")){
				Log.i("课程名",newlistbean.getSubname()); 
				int subjectId = MineGlobalConstants.mapSubjectsOnLine.get(newlistbean.getSubname());
				viewHolder.iv_teacher_new_subject.setImageResource(subjectId);
			}
			if(newlistbean.getStatus().equals("4")){
				int subjectId = MineGlobalConstants.mapSubjectsBusy.get(newlistbean.getSubname());
				viewHolder.iv_teacher_new_subject.setImageResource(subjectId);
			}
			if(newlistbean.getStatus().equals("5")){
				int subjectId = MineGlobalConstants.mapSubjectsOffLine.get(newlistbean.getSubname());
				viewHolder.iv_teacher_new_subject.setImageResource(subjectId);
			}
		}
		return convertView;
	}
	class ViewHolder
	{
		CircleImageView iv_teacher_new_head;
		CircleImageView iv_teacher_new_subject;
		ImageView  iv_touming_head;
		ImageView iv_teacher_new_country;
		TextView tv_teacher_new_name;
		TextView tv_teacher_new_time;
		
	}

}
