/*
 * Lists the teachers offered for booking, one row per TeacherInfo. Each row shows the name, label,
 * single-lesson price, the price of 25 lessons, a head picture, a nationality flag and a subject
 * icon that depends on the teacher's status. The icons come from lookup maps in
 * MineGlobalConstants, keyed by country code or subject name.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKing.bean.OrderClassBCYuekeTeacherBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import java.util.List;

public class OrderClassBCTeaherAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list is kept as given, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	private List<OrderClassBCYuekeTeacherBean.TeacherInfo> list;

	public OrderClassBCTeaherAdapter(Context context, List<OrderClassBCYuekeTeacherBean.TeacherInfo> list) {
		super();
		this.context = context;
		this.list = list;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			convertView = inflater.inflate(R.layout.item_orderclassbc_teacher_adapter,
					parent, false);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// A famous-teacher flag of "1" hides the grade icon, and any other value shows it.
		if (list.get(position).getIsFamousTeacher().equals("1")){
			mHolder.iv_grade.setVisibility(View.GONE);
		}else {
			mHolder.iv_grade.setVisibility(View.VISIBLE);
		}

		mHolder.tv_name.setText(list.get(position).getNickname());
		mHolder.tv_teaherGrade.setText(list.get(position).getLabel());
		mHolder.tv_number.setText(""+list.get(position).getSinglePrice());

		//25节课的总价
		float price = list.get(position).getSinglePrice() * 25.0F;
		mHolder.tv_totalPrice.setText(""+price);

		String urlString = list.get(position).getImgpath();
		Glide.with(context).load(urlString).into(mHolder.civ_head);

		//判断国籍 中国不显示 否则显示图片
		String country = list.get(position).getNationality();
		// Teachers from CN show no flag. Any other code must have an entry in mapCountries, and
		// that entry's value becomes the flag image.
		if (!country.equals("CN")){
			mHolder.iv_country.setImageResource(MineGlobalConstants.mapCountries.get(country));
			mHolder.iv_country.setVisibility(View.VISIBLE);
		}else {
			mHolder.iv_country.setVisibility(View.GONE);
		}

		//根据状态显示科目图标
		String subjectName = list.get(position).getSubjectName();
		int status = list.get(position).getStatus();
		// Statuses 3, 4 and 5 pick the online, busy and offline icon for the subject. Any other
		// status leaves the image view as it was.
		if (status == 3){
			mHolder.iv_subject.setImageResource(MineGlobalConstants.mapSubjectsOnLine.get(subjectName));
		}else if (status == 4){
			mHolder.iv_subject.setImageResource(MineGlobalConstants.mapSubjectsBusy.get(subjectName));
		}else if(status == 5){
			mHolder.iv_subject.setImageResource(MineGlobalConstants.mapSubjectsOffLine.get(subjectName));
		}

		return convertView;
	}

	class ViewHolder{
		private CircleImageView civ_head;
		private ImageView iv_subject;
		private ImageView iv_grade;
		private TextView tv_name;
		private TextView tv_teaherGrade;
		private TextView tv_number;
		private TextView tv_totalPrice;
		private ImageView iv_country;


		public ViewHolder(View view) {
			this.civ_head = (CircleImageView) view.findViewById(R.id.civ_head);
			this.iv_subject = (ImageView) view.findViewById(R.id.iv_subject);
			this.iv_grade = (ImageView) view.findViewById(R.id.iv_grade);
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.tv_teaherGrade = (TextView) view.findViewById(R.id.tv_teaherGrade);
			this.tv_number = (TextView) view.findViewById(R.id.tv_number);
			this.tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
			this.iv_country = (ImageView) view.findViewById(R.id.iv_country);

		}
	}
}
