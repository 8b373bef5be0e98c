/*
 * Shows a list from the server in a ListView, with a progress dialog open while the request runs,
 * and opens TeacherHomeActivity with the tapped row's id, nickname and image path. initView
 * unpacks the tab index and shared pager, binds views and, if the network is up, starts the
 * request. The callback stores the parsed Hotlist in the list field, which the click listener
 * later indexes, and reports the list's measured height to the pager. onRefresh does nothing, and
 * onLoadMore only toasts and logs.
 */
package com.jalmetec.lionKing.fragment.student_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.HttpCallBack;
import com.jalmetec.lionKing.Http.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.TeacherHomeActivity;
import com.jalmetec.lionKing.adapter.Student_Topic;
import com.jalmetec.lionKing.bean.Hotlist;
import com.jalmetec.lionKing.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKing.fragment.WuBaseFragment;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.NetUtils;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.utils.viewUtil;
import com.jalmetec.lionKing.view.CustomProgressDialog;
import com.jalmetec.lionKing.view.XListView;

public class FM_Topic extends WuBaseFragment implements XListView.IXListViewListener {
	private ListView lv_topic;
	private Hotlist list;
	private View noinfo;
	private CustomProgressDialog dialog;
	private View noinfoview;

	private AutoHeightViewPager viewPager;
	private int type;

	public static final FM_Topic newInstance(AutoHeightViewPager viewpager,
			int type) {
		FM_Topic f = new FM_Topic();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putSerializable("viewpager", viewpager);
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected View setView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.tab1, null);
		noinfoview = inflater.inflate(R.layout.no_info, null);
		return view;
	}

	/**
	 * The type field defaults to 0, so the argument is re-read whenever type is 0. An index of 0
	 * is therefore re-read each time but stays the same value.
	 */
	@Override
	protected void initView() {
		// 根据传入的参数加载相应的视图；将子fragment的下标传入
		if (type == 0)
			type = this.getArguments().getInt("type", -1);
		// 根据传入的viewpager实例，设置自适应的高度；
		if (viewPager == null)
			viewPager = (AutoHeightViewPager) getArguments().getSerializable(
					"viewpager");
		lv_topic = (ListView) view.findViewById(R.id.lv_student_topic);
		noinfo = view.findViewById(R.id.tab1_noinfo);
		noinfo.setVisibility(View.GONE);
		// Focus is dropped before loading and again after the adapter is set.
		lv_topic.setFocusable(false);
		// The request starts only when NetUtils reports a connection. Otherwise a toast is shown,
		// and no dialog is opened.
		if(NetUtils.isNetOK(ct)){
			getdata();
		}else
			ToastUtils.toastShow(ct.getResources().getString(R.string.netiswrong));
		
		lv_topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.setClass(ct, TeacherHomeActivity.class);
				// Each extra is built with "" + value, so a null id, nickname or path is sent as
				// the text "null".
				i.putExtra("teacherId", "" + list.getHotlist().get(position).getId());
				i.putExtra("teachername", "" + list.getHotlist().get(position).getNickname());
				i.putExtra("imgurl", ""+ list.getHotlist().get(position).getImgpath());
				L.i("TAG", "" + list.getHotlist().get(position).getId());
				startActivity(i);
			}
		});
		lv_topic.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the list's own scrolling and
				// item clicks still run.
				return false;
			}

		});
	}

	/**
	 * 获取网络数据
	 */
	private void getdata() {
		// A new dialog is made on each call, and the callback closes it on both the 200 path and
		// the other path.
		dialog = new CustomProgressDialog(ct, ct.getString(R.string.Y_shao_hou));
		dialog.show();
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("pageNumber", "1");
		HttpRequest.Post("http://api.example/lionking/app/student/home/hot", rp, new HttpCallBack() {

			@Override
			public void handleHttpResult(int errCode, int what, Object data) {
				if (what == 200) {
					L.i("TAG", "Topic200:" + data.toString());
					Gson gson = new Gson();
					list = gson.fromJson(data.toString(), Hotlist.class);
					// Null or empty data shows the placeholder and a "暂无数据" toast, and the list
					// keeps any adapter it had.
					if (list.getHotlist() == null || list.getHotlist().size() <= 0) {
						noinfo.setVisibility(View.VISIBLE);
						ToastUtils.toastShow("暂无数据");
					} else {

						lv_topic.setAdapter(new Student_Topic(ct, list
								.getHotlist()));
						// Height equals the summed height of the list rows plus DateUtils' bottom
						// height. The pager stores it under this tab's type index.
						int height = viewUtil
								.setListViewHeightBasedOnChildren(lv_topic)
								+ DateUtils.getbottomheight(ct);
						L.i("TAG", "listview 给viewpager的高度:" + height);
						viewPager.calculate(type, height);
						// 失去焦点
						lv_topic.setFocusable(false);
					}

				} else {
					L.i("TAG", "Topicelse:" + data.toString());
				}
				// The dialog is dismissed after every result, so it never stays open once the
				// request has answered.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 刷新和加载接口
	 */

	@Override
	public void onRefresh() {
	}

	/**
	 * No further page is requested: the call only shows a toast and writes a log line.
	 */
	@Override
	public void onLoadMore() {
		ToastUtils.toastShow("onLoadMore");
		L.i("TAG", "onLoadMore");
	}
}
