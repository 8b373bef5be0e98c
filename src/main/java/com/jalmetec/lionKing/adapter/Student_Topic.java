/*
 * Binds HotlistBean entries into item_student_topic rows, each showing a view count, two Picasso
 * images, a name, a subject, a location, a description, two numeric fields and a single-tag
 * MultiLineRadioGroup. Each row's child views are looked up once and kept in a ViewHolder stored
 * as the view's tag. Every later bind of a recycled row rewrites its fields from the entry at the
 * current position.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.HotlistBean;
import com.jalmetec.lionKing.view.MultiLineRadioGroup;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Student_Topic extends BaseAdapter{

	Context context;
	private List<HotlistBean> list;

	/**
	 * The list is kept by reference, so the caller can change its contents and then call
	 * notifyDataSetChanged to refresh the rows.
	 */
	public Student_Topic(Context context,List<HotlistBean> list) {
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
			convertView = View.inflate(context, R.layout.item_student_topic, null);
			viewHolder.iv_teacher_img = (ImageView)convertView.findViewById(R.id.iv_teacher_img);
			viewHolder.bigimg = (ImageView)convertView.findViewById(R.id.iv_teacher_bigimg);
			viewHolder.teacher_name = (TextView)convertView.findViewById(R.id.tv_teacher_name);
			viewHolder.tv_teacher_subject = (TextView)convertView.findViewById(R.id.tv_teacher_subject);
			viewHolder.tv_student_topic_xy = (TextView)convertView.findViewById(R.id.tv_student_topic_xy);
			viewHolder.tv_student_topic_test = (TextView)convertView.findViewById(R.id.tv_student_topic_test);
			viewHolder.tv_browsepeople = (TextView)convertView.findViewById(R.id.tv_browsepeople);
			viewHolder.tv_student_topic_shiting = (TextView)convertView.findViewById(R.id.tv_student_topic_shiting);
			viewHolder.tv_student_topic_time = (TextView)convertView.findViewById(R.id.tv_student_topic_time);
			viewHolder.item_topic_tab = (MultiLineRadioGroup)convertView.findViewById(R.id.item_topic_tab);
			convertView.setTag(viewHolder);
		}
		else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotlistBean hotlistBean = list.get(position);
		// Both branches set the text, so a recycled row never keeps the previous entry's count; a
		// null count shows "0".
		if(hotlistBean.getClick_num()!=null)
		{
			viewHolder.tv_browsepeople.setText(hotlistBean.getClick_num());
		}else{
			viewHolder.tv_browsepeople.setText("0");
		}
		// Each image loads only for a non-empty path. The small head uses video_bg as a
		// placeholder and the large image uses moren_big; without a path the row shows that
		// placeholder, and a load still pending for it is cancelled.
		if(hotlistBean.getImgpath()!=null&&!hotlistBean.getImgpath().equals("")){
			Picasso.with(context).load(hotlistBean.getImgpath()).fit().placeholder(R.drawable.video_bg).into(viewHolder.iv_teacher_img);
		}else{
			Picasso.with(context).load((String) null).placeholder(R.drawable.video_bg).into(viewHolder.iv_teacher_img);
		}
		if(hotlistBean.getImageurl()!=null&&!hotlistBean.getImageurl().equals("")){
			Picasso.with(context).load(hotlistBean.getImageurl()).fit().placeholder(R.drawable.moren_big).into(viewHolder.bigimg);
		}else{
			Picasso.with(context).load((String) null).placeholder(R.drawable.moren_big).into(viewHolder.bigimg);
		}

		viewHolder.teacher_name.setText(hotlistBean.getNickname());
		// A null subject is set to an empty string rather than skipped, which clears any subject
		// left over from a recycled row.
		if(hotlistBean.getSubname()!=null){
			viewHolder.tv_teacher_subject.setText(""+hotlistBean.getSubname());
		}else{
			viewHolder.tv_teacher_subject.setText("");
		}
		
		// The location is written only when both country and city are non-null, as "country city",
		// for example "Canada Toronto". Otherwise the view keeps whatever text it last had.
		if(hotlistBean.getCountry()!=null){
		
			if(hotlistBean.getCity()!=null){
				if(hotlistBean.getCountry()!=null){
					viewHolder.tv_student_topic_xy.setText(hotlistBean.getCountry()+" "+hotlistBean.getCity());
				}
			}
		}
		String description = hotlistBean.getDescription();
		// A null description leaves the text view untouched, so it keeps its previous text.
		if(description!=null){
			viewHolder.tv_student_topic_test.setText(description);
		}
		// Prefixing with "" turns whatever getConcern and getTime return into a String, so setText
		// receives text and not a resource id.
		viewHolder.tv_student_topic_shiting.setText(""+hotlistBean.getConcern());
		viewHolder.tv_student_topic_time.setText(""+hotlistBean.getTime());

		// Exactly one tag is inserted, the main label, numbered "1" at index 0. Children left by a
		// recycled row are removed first so tags do not pile up. Both branches insert the same
		// thing and differ only in that clearing step. A row without a main label shows no tag.
		if(hotlistBean.getZhulabelname()!=null&&!hotlistBean.getZhulabelname().equals(""))
		{
			if(viewHolder.item_topic_tab.getChildCount()>0)
			{
				viewHolder.item_topic_tab.removeAllViews();
				for(int i = 0; i < 1; i++){
					viewHolder.item_topic_tab.insert(""+(i+1),i,hotlistBean.getZhulabelname(),i+1,context);
				}
			}
			else {
				for(int i = 0; i < 1; i++){
					viewHolder.item_topic_tab.insert(""+(i+1),i,hotlistBean.getZhulabelname(),i+1,context);
				}
			}

		}else{
			viewHolder.item_topic_tab.removeAllViews();
		}
		return convertView;
	}

	/**
	 * Holds the lookups made when a row is first inflated, so rebinding a recycled row does not
	 * call findViewById again.
	 */
	class ViewHolder
	{
		ImageView iv_teacher_img;
		ImageView bigimg;
		MultiLineRadioGroup item_topic_tab;
		TextView tv_browsepeople;
		TextView teacher_country;
		TextView teacher_name;
		TextView tv_teacher_subject;
		TextView tv_student_topic_xy;
		TextView tv_student_topic_test;
		TextView tv_student_topic_shiting;
		TextView tv_student_topic_time;     
		TextView tv_browsetime;
		
	}
	
}
