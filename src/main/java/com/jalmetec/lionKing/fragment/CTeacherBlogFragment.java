/*
 * Shows a teacher's podcast entries in a list inside one tab of an AutoHeightViewPager, and plays
 * an entry's audio on request. newInstance packs the teacher id, the pager and a tab type into the
 * arguments, and initView restores them and requests the first page. The POST callback passes the
 * JSON to jiexi, which fills the list, measures it and reports the height to the pager under that
 * type. Rows reach playvoice through back, which keeps one player's state in playingPosition and
 * isplay. Tapping a row opens the detail screen for that entry.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BlogGrop_DetailActivity;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.adapter.TeacherHomePage_blog;
import com.jalmetec.lionKing.bean.MyBlog;
import com.jalmetec.lionKing.bean.MyBlogInfo;
import com.jalmetec.lionKing.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKing.utils.BackVoice;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.utils.viewUtil;

import java.io.Serializable;
import java.util.List;

public class CTeacherBlogFragment extends WuBaseFragment implements
		BackVoice {

	/**
	 * Starts as "" so initView can tell that no id has been restored yet.
	 */
	private String teacherid = "";
	private ListView lv_teacherhomepage_blog;

	private TeacherHomePage_blog adapter;
	private MyBlogInfo mybloginfo;
	private List<MyBlog> mybloglist;
	private View noinfoview;
	private AutoHeightViewPager pager;
	/**
	 * Tab key passed to pager.calculate; 0 means not yet read from the arguments.
	 */
	private int type;
	private Player player;
	private boolean isplay;
	/**
	 * Index of the row whose audio was last started, or -1 when none has been.
	 */
	private int playingPosition = -1;
	private String userid;

	/**
	 * The pager goes into the Bundle as a Serializable, so initView reads it back from there
	 * rather than from a constructor field.
	 */
	public static final CTeacherBlogFragment newInstance(String teacherid,
			AutoHeightViewPager pager, int type) {
		CTeacherBlogFragment f = new CTeacherBlogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("teacherid", teacherid);
		bundle.putSerializable("viewpager", pager);
		bundle.putInt("type", type);
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected View setView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.teacher_blog, null);

		return view;
	}

	@Override
	protected void initView() {

		player = new Player(new SeekBar(ct));
		// Each argument is read only while its field still holds its unset value (empty id, null
		// pager, type 0), so values already set on this instance are kept when the view is
		// rebuilt.
		if (teacherid.equals("")) {
			teacherid = getArguments().getString("teacherid");
		}
		if (pager == null) {
			pager = (AutoHeightViewPager) getArguments().getSerializable(
					"viewpager");
		}

		if (type == 0) {
			// A missing "type" argument yields -1, which is then passed to pager.calculate
			// unchanged.
			type = getArguments().getInt("type", -1);
			L.i("TAG", "拿到的type:" + type);

		}
		// A missing "USERIND" preference becomes the string "-1".
		userid = String.valueOf(SharedPreferenceUtil.getInt(ct, "USERIND", -1));
		lv_teacherhomepage_blog = (ListView) view
				.findViewById(R.id.lv_teacherhomepage_blog);
		noinfoview = view.findViewById(R.id.noinfoview);
		noinfoview.setVisibility(View.GONE);
		lv_teacherhomepage_blog.setFocusable(false);
		lv_teacherhomepage_blog
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(ct, BlogGrop_DetailActivity.class);
						// Sends the tapped MyBlog object itself, cast to Serializable, so it must
						// implement that interface or the cast throws.
						intent.putExtra("myBlog", (Serializable) mybloglist.get(position));
						L.i("TAG", "setOnItemClickListener:" + (position - 1));
						startActivity(intent);
					}
				});

		// First load: page 1 with up to 99 entries, not a load-more, so jiexi builds a new
		// adapter.
		getdata(1, 99, false);
		L.i("TAG", "initView");
	}

	private void getdata(final int pageNumber, final int pageSize,
			final boolean isLoadMore) {

		String url = "http://podcast-api.example/lionking/app/cms/podcast/myPodcastList";
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("userId", teacherid);
		rp.addBodyParameter("pageNumber", pageNumber + "");
		rp.addBodyParameter("pageSize", pageSize + "");

		MyHttpRequest.Post(url, rp, 0, new MyHttpCallBack() {
			@Override
			public void handleHttpResult(int errCode, int what, Object data,
					int requestcode) {
				// Only a result of 200 is parsed; any other code leaves the list as it was.
				if (what == 200) {
					L.i("TAG", "2fragment:" + data.toString());
					jiexi(data, isLoadMore, pageNumber);

				}

			}
		});
	}

	/**
	 * Load-more calls need mybloglist and adapter from an earlier first load, because they only
	 * clear or append. Page 1 replaces the contents, and later pages append. An empty later page
	 * shows a toast saying there is no more data.
	 */
	private void jiexi(Object data, boolean isLoadMore, int page) {
		Gson gson = new Gson();
		mybloginfo = gson.fromJson(data.toString(), MyBlogInfo.class);

		if (isLoadMore) {
			if (page == 1) {
				mybloglist.clear();
				mybloglist.addAll(mybloginfo.getContentList());
				adapter.notifyDataSetChanged();
				stopload();
			} else {
				if (mybloginfo.getContentList().size() == 0) {
					ToastUtils.toastShow("无更多数据");
					stopload();

				} else {
					mybloglist.addAll(mybloginfo.getContentList());
					adapter.notifyDataSetChanged();
					stopload();
				}
			}
		} else {

			// The list field takes the parsed list object itself, and the adapter built below
			// shares it, so later appends go straight to what the adapter shows.
			mybloglist = mybloginfo.getContentList();
			L.i("TAG", "mybloglist:" + mybloglist);
			if (mybloglist == null || mybloglist.size() == 0) {
				noinfoview.setVisibility(View.VISIBLE);

			} else {
				noinfoview.setVisibility(View.GONE);
				adapter = new TeacherHomePage_blog(ct, mybloglist, this);

				lv_teacherhomepage_blog.setAdapter(adapter);
				// The list is sized to the total height of its children, plus
				// GetbottomheightBy(ct, 70). The pager is given that sum for this tab's type so it
				// can fit its own height to the tab.
				int heightPre = viewUtil
						.setListViewHeightBasedOnChildren(lv_teacherhomepage_blog);
				int height = heightPre + DateUtils.GetbottomheightBy(ct, 70);
				L.i("TAG", "BlogheightPre:" + heightPre);
				L.i("TAG", "Blogheight:" + height);
				L.i("TAG", "type:" + type);
				pager.calculate(type, height);

			}

		}

	}

	private void stopload() {
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The player made in initView goes with the view; the next view starts with none playing.
		player.release();
		playingPosition = -1;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void back(int position) {
		// BackVoice entry point; jiexi hands this fragment to the adapter as that callback.
		playvoice(position);
	}

	/**
	 * With nothing playing, a tap on row 2 starts its URL, giving playingPosition 2 and isplay
	 * true. A second tap on row 2 pauses it and sets isplay false. A tap on row 5 then starts row
	 * 5 and clears row 2's flag. Each row's isplay flag is refreshed through notifyDataSetChanged.
	 */
	private void playvoice(final int position) {
		L.i("TAG", "getAndioUrl:" + mybloglist.get(position).getAudioUrl());
		if (playingPosition == -1) {
			// playUrl runs on a new thread, so the flags below are set at once, even when the URL
			// is empty and nothing is started.
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (mybloglist.get(position).getAudioUrl() == null
							|| mybloglist.get(position).getAudioUrl()
									.equals("")) {
					} else {
						player.playUrl(mybloglist.get(position).getAudioUrl());
					}
				}
			}).start();
			playingPosition = position;
			isplay = true;
			mybloglist.get(position).setIsplay(isplay);
			adapter.notifyDataSetChanged();
		} else {
			if (playingPosition == position) {
				if (isplay) {
					player.pause();
					mybloglist.get(position).setIsplay(false);
					adapter.notifyDataSetChanged();
					isplay = false;

				} else {
					player.play();
					mybloglist.get(position).setIsplay(true);
					adapter.notifyDataSetChanged();
					isplay = true;
				}

			} else {
				if (playingPosition == position) {

				} else {
					new Thread(new Runnable() {

						@Override
						public void run() {
							if (mybloglist.get(position).getAudioUrl() == null
									|| mybloglist.get(position).getAudioUrl()
											.equals("")) {
							} else {
								player.playUrl(mybloglist.get(position)
										.getAudioUrl());
							}
						}
					}).start();

					// Clears the old row's flag before playingPosition moves, so at most one row
					// is flagged as playing.
					mybloglist.get(playingPosition).setIsplay(false);
					playingPosition = position;
					isplay = true;
					mybloglist.get(position).setIsplay(isplay);
					adapter.notifyDataSetChanged();
				}

			}

		}
	}

}
