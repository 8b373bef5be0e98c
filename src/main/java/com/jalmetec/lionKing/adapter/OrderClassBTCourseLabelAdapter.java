/*
 * Shows selectable courseware labels, each row with the courseware name, a thumbnail fetched from
 * the server, and a background that reflects whether the item is selected. Every bind of a row
 * sends its own POST request with the courseware id, and the thumbnail is set when that response
 * arrives.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.KeJianDetailBean;
import com.jalmetec.lionKing.utils.L;

import java.util.ArrayList;
import java.util.List;

public class OrderClassBTCourseLabelAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial list with its argument, so the list in use is always
	 * the caller's.
	 */
	private List<KeJianDetailBean.CourseInfo> list = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;

	public OrderClassBTCourseLabelAdapter(Context context, List<KeJianDetailBean.CourseInfo> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_orderclass_bt_courselabel,
					parent, false);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tv_courseLabel.setText(list.get(position).getCoursewareName());
		//调接口获取图片
		HttpUtils httpUtils =  new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("coursewareId", list.get(position).getCoursewareId());
		// The holder is copied into a final local so the anonymous callback can still reach it
		// after getView has returned.
		final ViewHolder holder = mHolder;
		// This request runs on every call to getView, so scrolling a row back into view fetches
		// its picture again.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://server.example/lionking/app/cms/appoint/getCourseweaveById",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						L.e(responseInfo.result);
						JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
						boolean success = jsonObject.getBoolean("success");
						// Only a response with success true and a courseweaveInfo object changes
						// the image. Otherwise the row keeps whatever the view showed before.
						if (success){
							jsonObject = jsonObject.getJSONObject("courseweaveInfo");

							if (jsonObject != null){
								if (jsonObject.getString("pictureUrl") != null && !jsonObject.getString("pictureUrl").isEmpty()){
									// pictureUrl may hold several comma-separated URLs, and only
									// the first is loaded, centre-cropped as a bitmap, with the
									// pdf drawable shown while it loads. A missing or empty value
									// falls back straight to the pdf drawable.
									Glide.with(context).load(jsonObject.getString("pictureUrl").split(",")[0]).asBitmap().centerCrop().placeholder(R.drawable.pdf).into(holder.imgCoursewareSign);
								} else {
									holder.imgCoursewareSign.setImageResource(R.drawable.pdf);
								}

							}
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						L.e(s);
					}
				});

		boolean isSelected = list.get(position).isSelected();
		// Background a2 marks a selected item and a1 an unselected one. Both are set because rows
		// are recycled.
		if (isSelected){
			convertView.setBackgroundResource(R.drawable.a2);
		}else{
			convertView.setBackgroundResource(R.drawable.a1);
		}
		return convertView;
	}


	class ViewHolder{
		private TextView tv_courseLabel;
		private ImageView imgCoursewareSign;

		public ViewHolder(View view) {
			this.tv_courseLabel = (TextView) view.findViewById(R.id.tv_courseLabel);
			this.imgCoursewareSign = (ImageView) view.findViewById(R.id.img_courseware_sign);
		}
	}
}
