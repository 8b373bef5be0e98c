/*
 * Lists a teacher's bookable course slots. It takes teacherId from the launching Intent, requests
 * that teacher's appointment list with the device's default time-zone id, parses the reply with
 * TeacherPageOrderClassCourseBean.fromJson, and hands the result and teacherId to
 * TeacherPageOrderClassCourseAdapter. initView has to run before initData because the response
 * callback writes into lv_OrderClass. Whenever a started activity returns, the list is fetched
 * again.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.TeacherPageOrderClassCourseAdapter;
import com.jalmetec.lionKing.bean.TeacherPageOrderClassCourseBean;

import java.util.TimeZone;

public class TeacherPageOrderClassActivity extends AppCompatActivity implements View.OnClickListener {

	private ImageView iv_returnBack;
	private ListView lv_OrderClass;
	private TeacherPageOrderClassCourseAdapter adapter;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderclassbc_teacher);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
		initData();
	}

	private void initView() {
		iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
		iv_returnBack.setOnClickListener(this);
		lv_OrderClass = (ListView) findViewById(R.id.lv_OrderClass);
	}

	private void initData() {
		// Final so the response callback can pass it on to the adapter.
		final String teacherId = getIntent().getStringExtra("teacherId");
		TimeZone tz = TimeZone.getDefault();
		// Sends the device's default time-zone id so the server can state slot times for that
		// zone.
		String TimeZoneId = tz.getID();
		String url = "http://service.example/lionking/app/cms/appoint/teacherAppointList?teacherId=" + teacherId
				+ "&zone=" + TimeZoneId;
		HttpUtils httpUtils = new HttpUtils();
		// Responses are cached for 10000 ms, so a reload soon after the first can be served from
		// the cache.
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				TeacherPageOrderClassCourseBean courseBean = TeacherPageOrderClassCourseBean.fromJson(responseInfo.result);
				// Every load builds a new adapter and replaces the old one, so a reload redraws
				// the list from the latest reply.
				adapter = new TeacherPageOrderClassCourseAdapter(TeacherPageOrderClassActivity.this,courseBean, teacherId);
				lv_OrderClass.setAdapter(adapter);
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_returnBack:
				finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on every return, whatever the request code or result code.
		initData();
	}
}
