/*
 * Shows a teacher's course comments as a paged pull-to-refresh list, with a header holding a
 * rating bar and a total count, and plays a comment's audio clip when its row reports a tap
 * through back(int). initView builds the header, the Player and a single-thread executor; initData
 * then loads page 1, and refresh or load-more call getdata again. getdata either builds the
 * adapter from the first successful list or refreshes or appends listcomment in place. comentkey,
 * isplay and location hold the playback state, and each row's isan flag is set to match it.
 * onDestroy releases the player and shuts down the executor.
 */
package com.jalmetec.lionKing.activity;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.utils.L;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.adapter.TeacherHomePage_Comment_for;
import com.jalmetec.lionKing.bean.CourseCommList;
import com.jalmetec.lionKing.bean.CourseCommListBean;
import com.jalmetec.lionKing.utils.BackVoice;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.NetUtils;
import com.jalmetec.lionKing.utils.PlayVoiceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TeacherCommentActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, MyHttpCallBack,BackVoice{


	private XListView lv;
	private ImageView back;
	private LinearLayout noinfo;
	private TeacherHomePage_Comment_for adapter;
	private CourseCommList commentlist;
	private List<CourseCommListBean> list = new ArrayList<CourseCommListBean>();
	/**
	 * Rows shown by the adapter: replaced by the parsed list on the first load, then cleared or
	 * appended to in place.
	 */
	private List<CourseCommListBean> listcomment = new ArrayList<CourseCommListBean>();
	/**
	 * Highest page asked for by load-more; a failed request moves it back by one.
	 */
	private int page=1;
	private CourseCommListBean teacherComment;
	private RatingBar rt;
	private TextView tv_num;
	private LayoutInflater inflater;
	private View view;
	private Player commentplay;
	private ExecutorService singlethread;
	private boolean isplay;
	/**
	 * Row of the most recent tap, used by refresh and load-more to clear that row's isan flag.
	 */
	private int location;
	private String userid;


	@Override
	protected int initContentView() {
		return R.layout.activity_teacher_comment;
	}

	@Override
	protected void initView() {
		PlayVoiceUtil.changeToSpeaker();
		inflater = LayoutInflater.from(this);
		view = inflater.inflate(R.layout.activity_teacher_comment_title, null);
		rt = (RatingBar) view.findViewById(R.id.rb);
		tv_num = (TextView) view.findViewById(R.id.tv_num);
		singlethread = Executors.newSingleThreadExecutor();
		// The Player is given a SeekBar that is never placed in the layout.
		commentplay = new Player(new SeekBar(this));
		// The teacherId extra is sent to the server as the userid parameter.
		userid = getIntent().getStringExtra("teacherId");
		DateUtils.setStatusBlack(this);
		
		lv = (XListView) findViewById(R.id.comment_lv);
		lv.addHeaderView(view);
		noinfo = (LinearLayout) findViewById(R.id.comment_no_info);
		noinfo.setVisibility(View.GONE);
		back = (ImageView) findViewById(R.id.comment_back);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);

	}

	@Override
	protected void initData() {
		// First load: reuseAdapter false, so a successful reply builds the adapter.
		getdata(1, false);

	}
	
	@Override
	public void handleHttpResult(int errCode, int what, Object data,
			int requestcode) {
		
	}


	/**
	 * Loads the given comment page. With reuseAdapter false this is the first load (or a refresh
	 * while no list has been shown): the fetched list becomes listcomment and the adapter is built.
	 * With reuseAdapter true, page 1 refreshes in place and later pages append.
	 */
	private void getdata(final int page, final boolean reuseAdapter) {
		RequestParams rp = new RequestParams();
		// Body parameters are strings, so page 3 is sent as "3".
		rp.addBodyParameter("pageNumber", page + "");
		rp.addBodyParameter("userid", userid);
		L.i("TAG", "userid:" + userid);
		MyHttpRequest.Post(
				"http://eclass.example/lionking/app/student/home/mycommetCourse", rp, 0,
				new MyHttpCallBack() {
					@Override
					public void handleHttpResult(int errCode, int what,
							Object data, int requestcode) {
						L.i("TAG", "data:" + data);
						// Only a 200 result fills the list; any other code leaves the list as it is,
						// stops the pull indicators, says so, and takes back a load-more's page.
						if (what == MyHttpRequest.SUCCESS) {
							Gson gson = new Gson();
							// The raw reply is taken through toString() and parsed into the list
							// wrapper.
							commentlist = gson.fromJson(data.toString(),
									CourseCommList.class);
							if (reuseAdapter) {
								if (page == 1) {
									listcomment.clear();
									if (commentlist.getCourseCommList() != null) {
										listcomment.addAll(commentlist.getCourseCommList());
									}
									adapter.notifyDataSetChanged();
									rt.setRating(commentlist.getCount());
									stopload();
								} else {
									if (commentlist.getCourseCommList() != null) {
										// An empty later page ends here with a toast and no change
										// to the rows.
										if (commentlist.getCourseCommList().size() == 0) {
											ToastUtils.toastShow("无更多数据");
											stopload();
											return;
										}
										listcomment.addAll(commentlist.getCourseCommList());
										L.i("TAG", "下拉加载:listcomment:"+listcomment.toString());
										rt.setRating(commentlist.getCount());
										adapter.notifyDataSetChanged();
										stopload();
									} else {
										L.i("TAG", "getCourseCommList是null");
										ToastUtils.toastShow("无更多数据");
									}

								}

							} else {
								if (commentlist.getCourseCommList() != null) {
									// listcomment now refers to the parsed list, and that same
									// reference is passed to the adapter.
									listcomment = commentlist
											.getCourseCommList();
									rt.setRating(commentlist.getCount());
									adapter = new TeacherHomePage_Comment_for(
											TeacherCommentActivity.this,
											listcomment);
									lv.setAdapter(adapter);
									// The total count text is set only on this first-load path;
									// refreshes update just the rating.
									tv_num.setText(" "+commentlist.getAllcount() + getString(R.string.ping_jia_num));
								} else {
									// No list in the reply shows the empty view and leaves adapter
									// null, so the next refresh goes down this branch again.
									noinfo.setVisibility(View.VISIBLE);
								}

							}
							stopload();

						} else {
							if (page > 1) {
								// Example: load-more to page 3 fails, the field goes back to 2,
								// and the next load-more asks for page 3 again.
								TeacherCommentActivity.this.page = page - 1;
							}
							stopload();
							ToastUtils.toastShow(getString(R.string.net_err));
						}
					}
				});

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_back:
			finish();
			break;
		}

	}
	@Override
	public void onRefresh() {
		// Rows shift after reloading, so any playing clip is stopped, its row flag is cleared, and
		// a fresh Player replaces the old one. comentkey is cleared either way, so the next tap
		// loads its row's clip.
		if (isplay) {
			commentplay.stop();
			commentplay = new Player(new SeekBar(this));
			// location is the last tapped row, which is the one marked as playing.
			listcomment.get(location).setIsan(false);
			adapter.notifyDataSetChanged();
			isplay = false;
		}
		// 当开始刷新的时候、重置页码
		page = 1;
		comentkey = -1;
		// Without an adapter (the first load found no list or failed) this is a first load.
		getdata(1, adapter != null);

	}
	@Override
	public void onLoadMore() {
		// Unlike refresh, comentkey is reset here only while a clip plays; a paused clip keeps its
		// row, so the next tap on that row resumes the old player.
		if (isplay) {
			commentplay.stop();
			commentplay = new Player(new SeekBar(this));
			comentkey = -1;
			listcomment.get(location).setIsan(false);
			adapter.notifyDataSetChanged();
			isplay = false;
		}
		// The next page is requested; the failure branch in getdata takes the increment back.
		page++;
		//上拉加载
		getdata(page, true);
	}
	/**
	 * 停止加载更多和刷新
	 */
	private void stopload() {
		lv.stopLoadMore();
		lv.stopRefresh();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released first, then the executor is shut down.
		commentplay.release();
		singlethread.shutdown();
	}
	@Override
	public void back(final int i) {
		// Saved before the URL check, so a tap on a row with no audio still changes location.
		location = i;
		L.i("TAG", "back:" + i);
		String audio_url = listcomment.get(i).getAudio_url();
		// Rows with a null or empty audio URL do nothing; with no network only a toast is shown.
		if (audio_url != null && !audio_url.equals("")) {
			if (NetUtils.isNetOK(this)) {
				// Same row as the loaded clip: toggle between pause and resume on the player that
				// already holds it.
				if (comentkey == i) {
					if (isplay) {
						commentplay.pause();
						listcomment.get(i).setIsan(false);
						adapter.notifyDataSetChanged();
						L.i("TAG", "多次点击暂停");
						isplay = false;
					} else {
						commentplay.play();
						listcomment.get(i).setIsan(true);
						adapter.notifyDataSetChanged();
						L.i("TAG", "多次点击从暂停出播放");
						isplay = true;
						// On completion the row's playing flag is cleared and the list redrawn.
						commentplay.mediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								listcomment.get(i).setIsan(false);
								adapter.notifyDataSetChanged();
							}
						});
					}
				} else {
					
					// A new row's clip is loaded and started by playUrl on singlethread, off the
					// UI thread, while the flags are updated here at once.
					singlethread.execute(new playtask(audio_url));
					// -1 means no row was marked before, so there is no flag to clear.
					if (comentkey != -1) {
						listcomment.get(comentkey).setIsan(false);
					}
					// From here on, taps on row i toggle pause and resume instead of reloading.
					comentkey = i;
					isplay = true;
					listcomment.get(i).setIsan(true);
					adapter.notifyDataSetChanged();
					commentplay.mediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							listcomment.get(i).setIsan(false);
							adapter.notifyDataSetChanged();
						}
					});
					L.i("TAG", "第一次或点击其他重新播放");
				}
			} else {
				ToastUtils.toastShow("请检查网络连接 ");
			}
		}

	}
	private int voicekey = 0;// 语音播放标志
	/**
	 * -1 means no row's clip has been loaded yet, or the player or the rows were replaced since.
	 */
	private int comentkey = -1;// 评论语音播放标志

	/**
	 * Runnable for singlethread that hands one URL to the player.
	 */
	class playtask implements Runnable {
		String url;

		public playtask(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// commentplay is read when the task runs, so a Player created by refresh or load-more
			// in the meantime receives the URL.
			commentplay.playUrl(url);
		}

	}
}
