/*
 * Shows the signed-in student's follow list from the server in a grid, and opens
 * TeacherHomeActivity for a tapped item. newInstance puts a tab index and the shared
 * AutoHeightViewPager into the arguments, and initView reads them back, loads the saved user id,
 * binds the views and starts the request. The callback parses the reply into the list field. It
 * fills the grid from that list and reports the grid's measured height to the pager under this
 * tab's index. The click listener reads the same field, so grid positions match the most recent
 * successful reply.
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
import com.jalmetec.lionKing.bean.Follow_bean;
import com.jalmetec.lionKing.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKing.fragment.WuBaseFragment;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.viewUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FM_Follow extends WuBaseFragment {

	private GridView gv_guanzhu;
	private ArrayList<HashMap<String, Object>> listNew;
	private Follow_bean list;
	private View noinfo;
	private AutoHeightViewPager viewPager;
	/**
	 * -1 means "not read yet": initView copies the argument only while the field is still -1, so a
	 * value set by an earlier initView on the same instance is kept.
	 */
	private int type = -1;
	private String userid;

	public static final FM_Follow newInstance(AutoHeightViewPager viewpager,
			int type) {
		FM_Follow f = new FM_Follow();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		// The pager object itself travels in the Bundle, so AutoHeightViewPager must implement
		// Serializable for this call to compile.
		bundle.putSerializable("viewpager", viewpager);
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected View setView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.tab3, null);
		return view;
	}

	@Override
	protected void initView() {
		// 根据传入的参数加载相应的视图；将子fragment的下标传入
		if (type == -1) {
			type = this.getArguments().getInt("type", -1);
		}
		// 根据传入的viewpager实例，设置自适应的高度；
		L.i("TAG", "type:" + type);
		if (viewPager == null) {
			viewPager = (AutoHeightViewPager) getArguments().getSerializable(
					"viewpager");
		}
		L.i("TAG",
				"lllllllllllllllllllllllllllllllllllllllllllllllllllllllllll");
		// A missing "USERIND" entry gives -1, so the request then sends the string "-1" as userid.
		userid = SharedPreferenceUtil.getInt(ct, "USERIND", -1) + "";
		gv_guanzhu = (GridView) view.findViewById(R.id.gv_follow_list);
		noinfo = view.findViewById(R.id.tab3_noinfo);
		// The placeholder stays hidden until a reply arrives with an empty or null list.
		noinfo.setVisibility(View.GONE);
		getdata();
		gv_guanzhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.setClass(ct, TeacherHomeActivity.class);
				// Position indexes the list parsed from the last reply, which is the same list the
				// adapter was built from, so item N maps to entry N.
				i.putExtra("teacherId", "" + list.getList().get(position).getId());
				startActivity(i);
			}

		});
	}

	private void getdata() {
		RequestParams rp = new RequestParams();
		// Only the first page is ever requested here.
		rp.addBodyParameter("pageNumber", "1");
		rp.addBodyParameter("userid", userid);
		HttpRequest.Post("http://api.example/lionking/app/student/home/concern", rp, new HttpCallBack() {

			@Override
			public void handleHttpResult(int errCode, int what, Object data) {
				// Any status other than 200 is only logged, and the grid and placeholder keep
				// whatever state they had.
				if (what == 200) {
					L.i("TAG", "Follow200:" + data.toString());
					Gson gson = new Gson();
					list = gson.fromJson(data.toString(), Follow_bean.class);
					// Both a null list and a zero-length list count as "no data" and show the
					// placeholder instead of setting an adapter.
					if (list.getList() == null || list.getList().size() == 0) {
						noinfo.setVisibility(View.VISIBLE);
					} else {
						gv_guanzhu.setAdapter(new Student_News(ct, list
								.getList()));
						// Pager height is the summed height of the grid's laid-out children plus
						// the bottom height from DateUtils. calculate stores it under this tab's
						// type index, so the pager can size itself to this page.
						int height = viewUtil
								.setViewgroupHeightBasedOnChildren(gv_guanzhu)
								+ DateUtils.getbottomheight(ct);
						L.i("TAG", "Foolow+gridview 给viewpager的高度:" + height);
						viewPager.calculate(type, height);
						// 失去焦点
						gv_guanzhu.setFocusable(false);
					}

				} else {
					L.i("TAG", "Follow" + data.toString());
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
	 * Builds six sample rows in listNew: entry i of each parallel array becomes one map under the
	 * Item* keys. The loop is bounded by log.length, so every array must have at least that many
	 * entries.
	 */
	private void initDateNew() {
		String[] text = new String[] { "Steve", "Shawn", "jOIN", "Steve",
				"Shawn", "Steve" };
		String[] time = new String[] { "100", "200", "300", "400", "500", "600" };

		int[] log = new int[] { R.drawable.teacher_head,
				R.drawable.teacher_head, R.drawable.teacher_head,
				R.drawable.teacher_head, R.drawable.teacher_head,
				R.drawable.teacher_head };
		int[] country = new int[] { R.drawable.teacher_country,
				R.drawable.teacher_country, R.drawable.teacher_country,
				R.drawable.teacher_country, R.drawable.teacher_country,
				R.drawable.teacher_country };
		int[] subject = new int[] { R.drawable.teacher_subject,
				R.drawable.teacher_subject, R.drawable.teacher_subject,
				R.drawable.teacher_subject, R.drawable.teacher_subject,
				R.drawable.teacher_subject };
		listNew = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < log.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemLog", log[i]);
			map.put("ItemCountry", country[i]);
			map.put("ItemSubject", subject[i]);
			map.put("ItemName", text[i]);
			map.put("ItemTime", time[i]);
			listNew.add(map);
		}
	}
}
