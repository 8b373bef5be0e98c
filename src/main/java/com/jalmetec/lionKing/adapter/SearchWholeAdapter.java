/*
 * Binds search results, stored as TeacherBean entries in a SearchBean, into list rows. Every
 * result is read from one of the bean's three lists, chosen by the type given to the constructor,
 * and getCount, getItem and getView all read that same field, so one adapter shows a single list
 * with a single row layout. addContent appends a further batch to one list, and setContent swaps
 * in a whole new bean; each calls notifyDataSetChanged so the list redraws.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.SearchBean;
import com.jalmetec.lionKing.view.AddTextLayout;

import java.util.Arrays;
import java.util.List;

public class SearchWholeAdapter extends BaseAdapter {

	Context context;
	SearchBean mSearchBean ;

	/**
	 * These three values also serve as the view-type ids that getItemViewType returns; with
	 * getViewTypeCount at 3 they must stay within 0..2.
	 */
	public static final int type_teacher = 0;
	public static final int type_lable = 1;
	public static final int type_course = 2;
	/**
	 * Set once in the constructor and never changed, so the list this adapter shows and the row
	 * layout it inflates stay the same for its whole life.
	 */
	private int type;

	/**
	 * A null bean is replaced by a fresh SearchBean, so mSearchBean always holds an object after
	 * construction.
	 */
	public SearchWholeAdapter(Context context,SearchBean searchBean,int type) {

		if(searchBean== null){
			searchBean = new SearchBean();
		}
		this.context = context;
		mSearchBean = searchBean;
		this.type = type;
	}

    /**
     * The type argument, not the adapter's own type, picks which list gets the new entries. A
     * batch that is null or empty is ignored and does not trigger a redraw.
     */
    public void addContent(SearchBean s,int type){
    	if(mSearchBean !=null){
    		if(type==type_teacher&&s.getTeacherList()!=null&&s.getTeacherList().size()>0){
				mSearchBean.getTeacherList().addAll(s.getTeacherList());
				notifyDataSetChanged();
			}
			else if(type==type_lable&&s.getLabelTeacherList()!=null&&s.getLabelTeacherList().size()>0){
				mSearchBean.getLabelTeacherList().addAll(s.getLabelTeacherList());
				notifyDataSetChanged();
			}
			else if(type==type_course&&s.getCourseTeacherList()!=null&&s.getCourseTeacherList().size()>0){
				mSearchBean.getCourseTeacherList().addAll(s.getCourseTeacherList());
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Replaces the whole bean, so earlier appended batches are dropped. A redraw is requested only
	 * when the new bean is non-null.
	 */
	public void setContent(SearchBean s,int type){
		mSearchBean = s;
		if(mSearchBean!=null){
			notifyDataSetChanged();
		}
	}

	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Every position reports the same type, so any recycled convertView already carries the holder
	 * class that getView casts its tag to.
	 */
	public int getItemViewType(int position) {
		return type;
	}

	@Override
	public int getCount() {
		// Only 0 and 1 are tested, so any other type value, not just type_course, reads the course
		// list. getItem and getView branch the same way.
		if(type==type_teacher){
			return mSearchBean.getTeacherList().size();
		}else if(type==type_lable){
			return mSearchBean.getLabelTeacherList().size();
		}
		return mSearchBean.getCourseTeacherList().size();
	}

	@Override
	public Object getItem( int position) {

		if(type==type_teacher){
			return mSearchBean.getTeacherList().get(position);
		}else if(type==type_lable){
			return mSearchBean.getLabelTeacherList().get(position);
		}
		return mSearchBean.getCourseTeacherList().get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Exactly one of these holders ends up non-null, the one matching the type. The binding
		// step below uses that to pick the list for this position.
		ViewHolderLs viewHolderls = null;
		ViewHolderBq viewholderbq = null;
		ViewHolderKj viewholderkj = null;
		if(convertView == null){
			if(getItemViewType(position)==type_teacher){
				convertView = View.inflate(context,R.layout.item_listview_ls,null);
				viewHolderls = new ViewHolderLs(convertView);
				convertView.setTag(viewHolderls);
			}else if(getItemViewType(position)==type_lable){
				convertView = View.inflate(context,R.layout.item_listview_bq,null);
				viewholderbq = new ViewHolderBq(convertView);
				convertView.setTag(viewholderbq);
			}else{
				convertView = View.inflate(context,R.layout.item_listview_kj,null);
				viewholderkj = new ViewHolderKj(convertView);
				convertView.setTag(viewholderkj);
			}

		}else{
			if(getItemViewType(position)==type_teacher){
				viewHolderls = (ViewHolderLs) convertView.getTag();
			}else if(getItemViewType(position)==type_lable){
				viewholderbq = (ViewHolderBq) convertView.getTag();
			}else{
				 viewholderkj = (ViewHolderKj) convertView.getTag();
			}

		}

		if(viewHolderls!=null){
			viewHolderls.setDate(mSearchBean.getTeacherList().get(position));
		}
		if(viewholderbq!=null){
			viewholderbq.setDate(mSearchBean.getLabelTeacherList().get(position));
		}
		if(viewholderkj!=null){
			viewholderkj.setDate(mSearchBean.getCourseTeacherList().get(position));
		}

		return convertView;
	}

	class ViewHolderKj{
		ImageView imageViewIc;
		AddTextLayout textViewName;
		TextView textViewTime;

		public ViewHolderKj(View view) {
			imageViewIc = (ImageView) view.findViewById(R.id.iv);
			textViewName = (AddTextLayout) view.findViewById(R.id.tv_name);
			textViewTime = (TextView) view.findViewById(R.id.tv_time);
		}

		public void setDate(SearchBean.TeacherBean t){
			// Only the first comma-separated piece is shown. For example, "Math,Art" becomes
			// ["Math"], and a name with no comma is kept whole as one element.
			String[] names = t.getName().split(",");
			List<String> listString = Arrays.asList(names).subList(0, 1);
			int yellow = context.getResources().getColor(R.color.yellow_lionking);
			textViewName.setTextList(listString,false,yellow,12f,0);

			String onlineTime = context.getResources().getString(R.string.onlinetime_search);
			String minutes = context.getResources().getString(R.string.minutes_search);
			// The line is built by joining the two string resources around the raw alltime value,
			// for example onlineTime + "30" + minutes.
			textViewTime.setText( onlineTime+t.getAlltime()+minutes);
			Glide.with(context).load(t.getImgpath()).into(imageViewIc);
		}
	}

	class ViewHolderBq{
		ImageView imageViewIc;
		AddTextLayout textViewName;
		TextView textViewTime;

		public ViewHolderBq(View view) {
			imageViewIc = (ImageView) view.findViewById(R.id.iv);
			textViewName = (AddTextLayout) view.findViewById(R.id.tv_name);
			textViewTime = (TextView) view.findViewById(R.id.tv_time);
		}

		public void setDate(SearchBean.TeacherBean t){
			String[] names = t.getName().split(",");
			List<String> listString = Arrays.asList(names).subList(0, 1);
			int yellow = context.getResources().getColor(R.color.yellow_lionking);
			// This holder differs from ViewHolderKj only in the second and last arguments to
			// setTextList: true and the bg_tv_grey_sl drawable here, false and 0 there.
			textViewName.setTextList(listString,true,yellow,12f, R.drawable.bg_tv_grey_sl);

			String onlineTime = context.getResources().getString(R.string.onlinetime_search);
			String minutes = context.getResources().getString(R.string.minutes_search);
			textViewTime.setText( onlineTime+t.getAlltime()+minutes);
			Glide.with(context).load(t.getImgpath()).into(imageViewIc);
		}
	}

	class ViewHolderLs{
		ImageView imageViewIc;
		TextView textViewNikeName;
		TextView textViewName;
		TextView textViewTime;

		public ViewHolderLs(View view) {
			imageViewIc = (ImageView) view.findViewById(R.id.iv);
			textViewNikeName = (TextView) view.findViewById(R.id.tv_nickname);
			textViewName = (TextView) view.findViewById(R.id.tv_name);
			textViewTime = (TextView) view.findViewById(R.id.tv_time);
		}

		public void setDate(SearchBean.TeacherBean t){
			// Unlike the other two holders, this one shows the full name without splitting it and
			// also fills in a nickname field.
			textViewName.setText(t.getName());
			textViewNikeName.setText(t.getNickname());
			String onlineTime = context.getResources().getString(R.string.onlinetime_search);
			String minutes = context.getResources().getString(R.string.minutes_search);
			textViewTime.setText( onlineTime+t.getAlltime()+minutes);
			Glide.with(context).load(t.getImgpath()).into(imageViewIc);
		}
	}
}
