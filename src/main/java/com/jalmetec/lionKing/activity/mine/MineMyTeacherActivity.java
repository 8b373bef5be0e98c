/*
 * Shows the signed-in user's teachers in a grid, loaded once from the server, and opens a
 * teacher's home screen when a cell is tapped. initData builds an adapter over listMyTeachers,
 * attaches it to the grid, and then calls getDataFromNet. That method posts the user id, and its
 * success callback appends parsed beans to the same list and notifies the adapter, so the grid and
 * the callback share one list object. A progress dialog covers the request and is dismissed in
 * both callbacks. A tap reads the bean at the tapped position from that list.
 */
package com.jalmetec.lionKing.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BaseActivity;
import com.jalmetec.lionKing.activity.TeacherHomeActivity;
import com.jalmetec.lionKing.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKing.activity.mine.bean.MineTeacherBean;
import com.jalmetec.lionKing.adapter.CommonAdapter;
import com.jalmetec.lionKing.adapter.ViewHolder;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class MineMyTeacherActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView imgBack;
	private GridView gdvMyTeachers;
	/**
	 * Backed by listMyTeachers, so a grid position is also an index into that list.
	 */
	private CommonAdapter<MineTeacherBean> adapter;
	/**
	 * Only ever appended to in this class; a second successful load would add its teachers after
	 * the first set.
	 */
	private List<MineTeacherBean> listMyTeachers;
	private Intent intent;
	private String userId;
	/**
	 * Created and shown by getDataFromNet, then dismissed by whichever request callback runs.
	 */
	private CustomProgressDialog dialog;

	@Override
	protected int initContentView() {
		return R.layout.activity_mine_my_teachers;
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.img_teachers_back);
		gdvMyTeachers = (GridView) findViewById(R.id.gdv_mine_my_teachers);
	}

	@Override
	protected void initListener() {
		imgBack.setOnClickListener(this);
		gdvMyTeachers.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		listMyTeachers = new ArrayList<MineTeacherBean>();
		// convert runs for every visible cell, and cells are recycled. That is why each view below
		// is set or cleared on every branch.
		adapter = new CommonAdapter<MineTeacherBean>(MineMyTeacherActivity.this,
				listMyTeachers, R.layout.mine_my_teachers_item) {

			@Override
			public void convert(final ViewHolder holder,
                                MineTeacherBean teacherListBean) {

				// Loads the avatar as a center-cropped Bitmap. The setResource override wraps it
				// in a circular RoundedBitmapDrawable before it is shown, instead of showing the
				// square bitmap.
				Glide.with(MineMyTeacherActivity.this)
						.load(teacherListBean.getImgpath()).asBitmap().centerCrop()
						.into(new BitmapImageViewTarget((ImageView) holder.getView(R.id.img_teachers_item_head)) {

							@Override
							protected void setResource(Bitmap resource) {
								RoundedBitmapDrawable circularBitmapDrawable =
										RoundedBitmapDrawableFactory.create(getResources(), resource);
								circularBitmapDrawable.setCircular(true);
								((ImageView) holder.getView(R.id.img_teachers_item_head))
										.setImageDrawable(circularBitmapDrawable);
								((ImageView) holder.getView(R.id.img_teachers_item_head)).setDrawingCacheEnabled(true);
							}
						});

				// Nationality "CN" shows no flag. Glide.clear drops any flag request or image left
				// over from a recycled cell, and other codes are looked up in mapCountries.
				if (!teacherListBean.getNationality().equals("CN")) {
					Glide.with(MineMyTeacherActivity.this)
							.load(MineGlobalConstants.mapCountries.get(teacherListBean.getNationality()))
							.asBitmap().fitCenter().into((ImageView) holder.getView(R.id.img_teachers_item_flag));
				} else {
					Glide.clear((ImageView) holder.getView(R.id.img_teachers_item_flag));
				}

				// Statuses 3 and 5 use the online icon map, 4 uses the busy map, and any other
				// value uses the offline map. The icon is keyed by the teacher's name, e.g. status
				// 4 resolves to mapSubjectsBusy.get(name).
				switch (teacherListBean.getStatus()) {
					case 3:
					case 5:
						holder.setImageFromResource(R.id.img_teachers_subject,
								MineGlobalConstants.mapSubjectsOnLine.get(teacherListBean.getName()));
						break;
					case 4:
						holder.setImageFromResource(R.id.img_teachers_subject,
								MineGlobalConstants.mapSubjectsBusy.get(teacherListBean.getName()));
						break;
					default:
						holder.setImageFromResource(R.id.img_teachers_subject,
								MineGlobalConstants.mapSubjectsOffLine.get(teacherListBean.getName()));
				}

				holder.setText(R.id.tv_teachers_nickname,
						teacherListBean.getNickname().isEmpty() ? "" : teacherListBean.getNickname());
			}
		};
		gdvMyTeachers.setAdapter(adapter);
		// Called after the adapter is attached, so the success callback's notifyDataSetChanged
		// reaches the grid.
		getDataFromNet();
	}

	private void getDataFromNet() {
		// The stored int id is concatenated with "" to get its decimal text for the request body,
		// e.g. 42 becomes "42".
		userId = SharedPreferenceUtil.getInt(this, "USERIND",2)+"";
		try {
			dialog = new CustomProgressDialog(MineMyTeacherActivity.this, getString(R.string.mine_progress_hint));
			dialog.show();
			HttpUtils http = new HttpUtils();
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("userID", userId);
			// 设置当前请求的缓存时间
			http.configCurrentHttpCacheExpiry(1000 * 10);
			http.send(HttpRequest.HttpMethod.POST, "http://server.example/lionking/app/cms/Data/findmyteacher",
					requestParams, new RequestCallBack<String>() {

						// 请求失败
						@Override
						public void onFailure(HttpException e, String s) {
							Log.e("数据获取失败", s + "");
							dialog.dismiss();
						}

						// 请求成功
						@Override
						public void onSuccess(ResponseInfo<String> respnseInfo) {
							Log.e("吐司", respnseInfo.result);
							// 解析json数据
							JSONArray jsonArray = null;
							// A non-JSON body makes the parse throw and leaves jsonArray null, the
							// same result as a missing "teacherList" key.
							try {
								jsonArray = JSON.parseObject(respnseInfo.result)
										.getJSONArray("teacherList");
							} catch (RuntimeException e) {
								// 不是json的回答按没有老师列表处理
							}
							// No list and an empty list are both shown as the no-info view.
							if (jsonArray == null || jsonArray.size() == 0) {
								findViewById(R.id.view_teacher_no_info).setVisibility(View.VISIBLE);
							} else {
								findViewById(R.id.view_teacher_no_info).setVisibility(View.GONE);
								// Each element is turned back into JSON text and bound to a
								// MineTeacherBean.
								for (int i = 0; i < jsonArray.size(); i++) {
									listMyTeachers.add(JSONObject.parseObject(
													jsonArray.get(i).toString(),
													MineTeacherBean.class));
								}
								adapter.notifyDataSetChanged();
							}
								// Runs on both branches, so the dialog closes whether or not
								// teachers were found.
								dialog.dismiss();

						}
					});
		} catch (Exception e) {
			// Only errors thrown while the request is being built or sent synchronously land here;
			// later network errors arrive in onFailure.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_teachers_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// Valid because the adapter renders listMyTeachers in order, so position n is element n.
		MineTeacherBean teacherBean = listMyTeachers.get(position);
		intent = new Intent(MineMyTeacherActivity.this,
				TeacherHomeActivity.class);
		// Passed as a string extra, the id concatenated with "".
		intent.putExtra("teacherId", teacherBean.getTeacherid()+"");
		startActivity(intent);
	}
}
