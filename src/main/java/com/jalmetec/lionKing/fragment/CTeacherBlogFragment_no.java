/*
 * Same podcast list and audio player as the paged tab fragment, in a simpler form: the arguments
 * are always reread, the first load asks for 10 entries, and rows have no click handler.
 * newInstance stores the teacher id, the pager and a tab type. initView rebuilds that state and
 * calls getdata, whose callback passes the JSON to jiexi, which fills the list and reports its
 * height to the pager under that type. Playback goes through back into playvoice, which tracks the
 * current row in playingPosition and isplay.
 */
package com.jalmetec.lionKing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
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

import java.util.List;

public class CTeacherBlogFragment_no extends WuBaseFragment implements
		BackVoice {

	private String teacherid;
	private ListView lv_teacherhomepage_blog;

	private TeacherHomePage_blog adapter;
	private MyBlogInfo mybloginfo;
	private List<MyBlog> mybloglist;
	private View noinfoview;
	private AutoHeightViewPager pager;
	private int type;
	private Player player;
	private boolean isplay;
	/**
	 * Row whose audio was last started, or -1 when none has been.
	 */
	private int playingPosition = -1;
	private String userid;

	public static final CTeacherBlogFragment_no newInstance(String teacherid,
			AutoHeightViewPager pager, int type) {
		CTeacherBlogFragment_no f = new CTeacherBlogFragment_no();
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
		// Unlike the first-load guards elsewhere, every argument is reread on each initView call.
		// A missing "type" argument becomes -1.
		teacherid = getArguments().getString("teacherid");
		pager = (AutoHeightViewPager) getArguments().getSerializable(
				"viewpager");
		type = getArguments().getInt("type", -1);
		userid = String.valueOf(SharedPreferenceUtil.getInt(ct, "USERIND", -1));
		lv_teacherhomepage_blog = (ListView) view
				.findViewById(R.id.lv_teacherhomepage_blog);
		noinfoview = view.findViewById(R.id.noinfoview);
		noinfoview.setVisibility(View.GONE);
		lv_teacherhomepage_blog.setFocusable(false);

		// Asks for page 1 with at most 10 entries. With false, jiexi replaces the list and builds
		// a fresh adapter.
		getdata(1, 10, false);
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
				// Results other than 200 are ignored, so a failed request leaves the empty view
				// hidden.
				if (what == 200) {
					L.i("TAG", "2fragment:" + data.toString());
					jiexi(data, isLoadMore, pageNumber);

				}

			}
		});
	}

	/**
	 * Load-more paths reuse mybloglist and adapter from the first load. Page 1 clears and refills
	 * them, and later pages append, or show a no-more-data toast when the page is empty.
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

			// If the response has no content list, this is null and the empty view is shown.
			mybloglist = mybloginfo.getContentList();
			L.i("TAG", "mybloglist:" + mybloglist);
			if (mybloglist == null || mybloglist.size() == 0) {
				noinfoview.setVisibility(View.VISIBLE);

			} else {

				// noinfoview is not hidden again here, so once shown it stays visible.
				adapter = new TeacherHomePage_blog(ct, mybloglist, this);

				lv_teacherhomepage_blog.setAdapter(adapter);
				// Total child height plus GetbottomheightBy(ct, 70) is sent to the pager for this
				// tab type.
				int height = viewUtil
						.setListViewHeightBasedOnChildren(lv_teacherhomepage_blog)
						+ DateUtils.GetbottomheightBy(ct, 70);
				L.i("TAG", "Blogheight:" + height);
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
		playvoice(position);
	}

	/**
	 * A tap on the current row toggles pause and play. A tap on another row starts that URL on a
	 * new thread and moves the playing flag to it. With playingPosition at -1, any tap starts
	 * playback.
	 */
	private void playvoice(final int position) {
		L.i("TAG", "getAndioUrl:" + mybloglist.get(position).getAudioUrl());
		if (playingPosition == -1) {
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
					// Reached only when the row differs from playingPosition, so the new URL is
					// loaded rather than resumed.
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

					// Needs playingPosition to still point at the old row, so this runs before it
					// is reassigned.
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
