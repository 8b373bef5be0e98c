/*
 * Builds one list row per date from a course bean, with each row holding a grid of time slots, and
 * sends a slot tap either to the detail of an already-booked lesson or into a booking flow. The
 * constructor merges the booked slots of a date into the open slots of the same date. It stores
 * dates and slot lists in two parallel lists indexed by row position. getView fills the date
 * labels through getWeek, hands the row's slots to OrderClassBCGridViewAddAdapter, and wires the
 * add icon and the grid clicks. Before booking, it asks the server whether the user already holds
 * a lesson at that time, and only then calls back into OrderClassBCTeacherActivity.
 */
package com.jalmetec.lionKing.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.OrderCBTTimeStepSelectionActivity;
import com.jalmetec.lionKing.activity.OrderClassBCTeacherActivity;
import com.jalmetec.lionKing.activity.OrderClassBCYuekeDetailActivity;
import com.jalmetec.lionKing.bean.JudgeIfOrderedBean;
import com.jalmetec.lionKing.bean.OrderClassBCCourseBean;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class OrderClassBCDetailAdapter extends BaseAdapter {
	/**
	 * The hosting Activity. An Activity rather than a plain Context is needed because the add icon
	 * uses startActivityForResult and the booking branch checks for OrderClassBCTeacherActivity.
	 */
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Date keys, one per row, where entry i pairs with listValue entry i. Every key must be at
	 * least ten characters long, and its first ten are read as yyyy-MM-dd.
	 */
	private List<String> keyList = new ArrayList<String>();
	private List<List<OrderClassBCCourseBean.CourseInfo>> listValue = new ArrayList<List<OrderClassBCCourseBean.CourseInfo>>();
	private View view;

	/**
	 * Both maps come from the model and their lists are changed in place, so afterwards the model
	 * holds the merged and reversed lists too.
	 */
	public OrderClassBCDetailAdapter(Activity context, OrderClassBCCourseBean model) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Map<String, List<OrderClassBCCourseBean.CourseInfo>> map_old = model.getCourseInfo();
		Map<String,List<OrderClassBCCourseBean.CourseInfo>> map_new = model.getAppointedCourseInfo();


		// Rows follow the entry-set iteration order of the map from getCourseInfo. A date present
		// only in getAppointedCourseInfo gets no row.
		if (map_old != null && map_old.size() > 0){
			for (Map.Entry<String,List<OrderClassBCCourseBean.CourseInfo>> time : map_old.entrySet()){
				for (Map.Entry<String,List<OrderClassBCCourseBean.CourseInfo>> time_new : map_new.entrySet()){
					if(time.getKey().equals(time_new.getKey())){
						if(time_new.getValue()!=null&& time_new.getValue().size()>0){
							// The three reversals put booked slots first, in their original order,
							// followed by the open slots in theirs. For example, open [a,b] and
							// booked [x,y] become [b,a] and [y,x], then [b,a,y,x], and finally
							// [x,y,a,b].
							Collections.reverse(time.getValue());
							for (OrderClassBCCourseBean.CourseInfo info : time_new.getValue()){
								// setAvatar(true) is what later makes the grid show a picture for
								// these slots, and what makes a tap on them open the lesson detail
								// instead of booking.
								info.setAvatar(true);
							}
							Collections.reverse(time_new.getValue());
							time.getValue().addAll(time_new.getValue());
							Collections.reverse(time.getValue());
						}
					}
				}
				keyList.add(time.getKey());
				listValue.add(time.getValue());
			}
		}
	}


	@Override
	public int getCount() {
		return keyList.size();
	}

	@Override
	public Object getItem(int position) {
		return keyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_orderclass_bc_week,
					parent, false);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// The first ten characters of the key become a localized weekday name. A key that does not
		// parse yields an empty label.
		mHolder.tv_weekDay.setText(getWeek(keyList.get(position).substring(0,10)));


		String key = keyList.get(position);
		// Characters 5-6 and 8-9 of the yyyy-MM-dd key form the MM-dd label.
		String month = key.substring(5, 7);
		String day = key.substring(8, 10);
		String date = month + "-" + day;
		mHolder.tv_date.setText(date);

		final List<OrderClassBCCourseBean.CourseInfo> time_list = listValue.get(position);
		//点击+跳转时段选择
		mHolder.iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String month = keyList.get(position).substring(5, 7);
				String day = keyList.get(position).substring(8, 10);
				String date = month + "-" + day;

				//星期
				String week = getWeek(keyList.get(position).substring(0,10));
				String TIME = keyList.get(position);

				Intent intent = new Intent();
				intent.putExtra("week",week);
				intent.putExtra("date",date);
				intent.putExtra("time_list", (Serializable) time_list);
				intent.putExtra("TIME",TIME);
				intent.setClass(context, OrderCBTTimeStepSelectionActivity.class);
				// Request code 100 sends the time-step screen's result to the hosting Activity's
				// onActivityResult. The full key goes out as TIME, and the row's whole slot list
				// goes out as time_list.
				context.startActivityForResult(intent,100);
			}
		});


		//设置GridView数据
		mHolder.gv_Day.setAdapter(new OrderClassBCGridViewAddAdapter(listValue.get(position), context));
		//设置GridView的OnItemClickListener事件
		mHolder.gv_Day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position_in, long id) {
				// position is the outer row, and position_in is the slot inside that row's grid.
				if (listValue.get(position).get(position_in).isAvatar()){//已约课时段，跳转约课详情
					Intent intent = new Intent();
					// courseRelaId and courseId are both filled from getCourseId, so the detail
					// screen receives the same value under two names.
					String courseRelaId = listValue.get(position).get(position_in).getCourseId(); //获取课程编号
					String TIME = listValue.get(position).get(position_in).getTime();
					String WEEK = getWeek(keyList.get(position).substring(0, 10));
					String DATE = keyList.get(position).substring(5, 7)+"-"+keyList.get(position).substring(8, 10);
					String courseId = listValue.get(position).get(position_in).getCourseId();

					intent.putExtra("TIME", TIME);
					intent.putExtra("WEEK", WEEK);
					intent.putExtra("DATE", DATE);
					intent.putExtra("courseRelaId", courseRelaId);
					intent.putExtra("courseId", courseId);

					intent.setClass(context, OrderClassBCYuekeDetailActivity.class);
					context.startActivity(intent);
				}else {   // 弹出约课框
					// An unbooked slot can only be booked when the host is
					// OrderClassBCTeacherActivity. With any other host, the tap does nothing.
					if (context instanceof OrderClassBCTeacherActivity) {
						final OrderClassBCTeacherActivity activity = (OrderClassBCTeacherActivity) context;
						final String Week = getWeek(keyList.get(position).substring(0, 10));
						final String Date = keyList.get(position).substring(5, 7)+"-"+keyList.get(position).substring(8, 10);

						//查询该时段是否已预约过教师
						TimeZone tz = TimeZone.getDefault();
						String TimeZoneId = tz.getID();
						String url = "http://server.example/lionking/app/cms/appoint/isAppointingByTime"
								+ "?userId=" + SharedPreferenceUtil.getInt(context, "USERIND", 0)
								+ "&beginTime=" + listValue.get(position).get(position_in).getTime()
								+"&zone="+TimeZoneId;
						// The slot time contains a space, so spaces become %20 to keep the query
						// string valid. The user id comes from the USERIND preference, defaulting
						// to 0, and the device's time-zone id is sent alongside it.
						url = url.replace(" ","%20");
						HttpUtils httpUtils = new HttpUtils();
						// An identical request within 10 seconds may be answered from xUtils' HTTP
						// cache.
						httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
						httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								JudgeIfOrderedBean judgeIfOrderedBean= jsonStringToModel1(responseInfo.result);

								boolean isAppointed = judgeIfOrderedBean.isAppointed();
								// A booked answer only shows the warning dialog. Otherwise
								// showConfirmOrder receives the slot, the weekday and the MM-dd
								// date.
								if (isAppointed){
									//弹出 已预约本时段 Dialog
									haveOrderedThisTime();
								}else {
									activity.showConfirmOrder(listValue.get(position).get(position_in), Week, Date);
								}
							}

							@Override
							public void onFailure(HttpException e, String s) {

							}
						});

					}
				}

			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tv_date;
		private TextView tv_weekDay;
		private ImageView iv_add;
		private GridView gv_Day;
		public ViewHolder(View view) {
			this.tv_date = (TextView) view.findViewById(R.id.tv_date);
			this.tv_weekDay = (TextView) view.findViewById(R.id.tv_weekDay);
			this.iv_add = (ImageView) view.findViewById(R.id.iv_add);
			this.gv_Day = (GridView) view.findViewById(R.id.gv_Day);
		}

	}

	//将指定格式的日期字符串转换为星期
	public  String getWeek(String data)  {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = bartDateFormat.parse(data);
			return getWeekOfDate(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	//根据Date获取星期
	public String getWeekOfDate(Date date) {
		String Monday = context.getResources().getString(R.string.Monday);
		String Tuesday = context.getResources().getString(R.string.Tuesday);
		String Wednesday = context.getResources().getString(R.string.Wednesday);
		String Thursday = context.getResources().getString(R.string.Thursday);
		String Friday = context.getResources().getString(R.string.Friday);
		String Saturday = context.getResources().getString(R.string.Saturday);
		String Sunday = context.getResources().getString(R.string.Sunday);
		// The array is ordered Sunday first to match Calendar.DAY_OF_WEEK, which runs from 1 for
		// Sunday to 7 for Saturday.
		String[] weekOfDays = {Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday};

		Calendar calendar = Calendar.getInstance();
		// A null date leaves the calendar at the current time, so today's weekday is returned.
		if(date != null){
			calendar.setTime(date);
		}
		// Subtracting one maps DAY_OF_WEEK onto the array: a Wednesday gives 4 - 1 = 3, which is
		// the index of Wednesday.
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0){
			w = 0;
		}
		return weekOfDays[w];
	}

	/**
	 * Shows the already-booked warning with a custom layout whose confirm text closes the dialog.
	 * The view is attached to the created dialog before show is called.
	 */
	private void haveOrderedThisTime(){
		//该时段已约课提示
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_have_ordered_warn, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog dialog = builder.create();
		TextView tv_confirm = (TextView)view.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setView(view);
		dialog.show();
	}


	//Json串转对象
	private JudgeIfOrderedBean jsonStringToModel1(String jsonString){
		Gson gson = new Gson();
		return gson.fromJson(jsonString, new TypeToken<JudgeIfOrderedBean>() {}.getType());
	}

}
