/*
 * Shows a list from the server in a grid, and opens TeacherHomeActivity with the tapped item's id.
 * initView only unpacks the tab index and shared pager from the arguments and binds views.
 * initData checks the network and starts the request. The callback replaces the list field with
 * the parsed reply, fills the grid, and reports the grid's height to the pager for this tab, or
 * shows the placeholder when nothing came back.
 */
package com.jalmetec.lionKing.fragment.student_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.HttpCallBack;
import com.jalmetec.lionKing.Http.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.TeacherHomeActivity;
import com.jalmetec.lionKing.adapter.Student_News;
import com.jalmetec.lionKing.bean.Newlist;
import com.jalmetec.lionKing.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKing.fragment.WuBaseFragment;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.NetUtils;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.utils.viewUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FM_News extends WuBaseFragment {

	private ArrayList<HashMap<String, Object>> listNew;
	private GridView gv_news;
	private int type;
	private View noinfo;
	private AutoHeightViewPager viewPager;
	/**
	 * Starts as an empty Newlist so the field is never null before the first reply. Each
	 * successful reply replaces it wholesale.
	 */
	public Newlist list = new Newlist();

	public static final FM_News newInstance(AutoHeightViewPager viewpager,
			int type) {
		FM_News f = new FM_News();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putSerializable("viewpager", viewpager);
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected View setView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.tab2, null);
		return view;
	}

	@Override
	protected void initView() {
		// 根据传入的参数加载相应的视图；将子fragment的下标传入
		type = this.getArguments().getInt("type", -1);
		// 根据传入的viewpager实例，设置自适应的高度；
		viewPager = (AutoHeightViewPager) getArguments().getSerializable(
				"viewpager");
		// Unlike the other tabs, type and pager are re-read from the arguments on every initView
		// call.
		gv_news = (GridView) view.findViewById(R.id.gv_new_list);
		noinfo = view.findViewById(R.id.tab2_noinfo);
		noinfo.setVisibility(View.GONE);

		gv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.putExtra("teacherId", "" + list.getList().get(position).getId());
				i.setClass(ct, TeacherHomeActivity.class);
				startActivity(i);
			}
		});
	}

	@Override
	protected void initData() {
		// With no network, only the netiswrong string is toasted: nothing is fetched, and the grid
		// stays empty with the placeholder hidden.
		if(NetUtils.isNetOK(ct)){
			getdata();
		}else
			ToastUtils.toastShow(ct.getResources().getString(R.string.netiswrong));
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 获取网络数据的方法
	 */
	private void getdata() {
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("pageNumber", "1");
		HttpRequest.Post("http://api.example/lionking/app/student/home/new", rp, new HttpCallBack() {

			@Override
			public void handleHttpResult(int errCode, int what, Object data) {
				// Non-200 results fall through without logging or any view change.
				if (what == 200) {
					L.i("TAG", "FM_News:" + data.toString());
					Gson gson = new Gson();
					list = gson.fromJson(data.toString(), Newlist.class);
					// Only a non-null, non-empty list gets an adapter and a height report.
					// Otherwise the placeholder and a toast are shown.
					if (list.getList()!=null && list.getList().size() > 0) {
						gv_news.setAdapter(new Student_News(ct, list.getList()));
						// Height equals the grid children's measured total plus DateUtils' bottom
						// height, passed to the pager under this tab's type.
						int height = viewUtil
								.setViewgroupHeightBasedOnChildren(gv_news)
								+ DateUtils.getbottomheight(ct);
						L.i("TAG", "");
						L.i("TAG", "News+gridview 给viewpager的高度:" + height);
						viewPager.calculate(type, height);
						// Called after the adapter is set, so the grid ends up without focus.
						gv_news.setFocusable(false);
					} else {
						noinfo.setVisibility(View.VISIBLE);
						ToastUtils.toastShow("暂无数据");
						L.i("TAG", "gv_news暂无数据");
					}

				}
			}
		});

	}
}
