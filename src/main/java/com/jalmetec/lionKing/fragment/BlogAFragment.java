/*
 * Lists podcast posts for the stored user id, ten per page, in an XListView that supports refresh
 * and load-more. Each post's audio plays through one Player tied to a seek bar. Rows report play
 * taps through the BackVoice callback into playvoice. playvoice keeps playingIndex and isplay in
 * step with each MyBlog's isplay flag so the adapter can redraw. The owning BlogGroupActivity
 * stops playback through the public stopVioce callback, and refresh, load-more and onStop stop or
 * pause audio first because the rows behind playingIndex may change.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.HttpCallBack;
import com.jalmetec.lionKing.Http.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BlogGrop_DetailActivity;
import com.jalmetec.lionKing.activity.BlogGroupActivity;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.adapter.Bloggroup_adapter;
import com.jalmetec.lionKing.bean.MyBlog;
import com.jalmetec.lionKing.bean.MyBlogInfo;
import com.jalmetec.lionKing.utils.BackVoice;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.view.XListView;

import java.io.Serializable;
import java.util.List;

public class BlogAFragment extends WuBaseFragment implements XListView.IXListViewListener {
	private XListView lv;
	private List<MyBlog> mybloglist;
	private Bloggroup_adapter adapter;
	private String id;
	private Player player ;
	private SeekBar seekbar;
	/**
	 * True while the post at playingIndex is playing rather than paused.
	 */
	private boolean isplay;
	public BlogGroupActivity.StopVoice stopVioce;
	private BackVoice back;
	/**
	 * Index into mybloglist of the post last started. -1 means none since the fragment loaded or
	 * was last refreshed, and it sends the next tap down the first-play branch.
	 */
	private int playingIndex=-1;
	private View noinfo;
	private MyBlogInfo mybloginfo;
	/**
	 * The last page asked for. Load-more increments it before sending the request.
	 */
	private int pageIndex=1;
	
	public BlogAFragment() {
		
	}

	@Override
	protected View setView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_blog_a, null);
		seekbar = (SeekBar) view.findViewById(R.id.ablog_seekbar);
		noinfo = view.findViewById(R.id.blog_a_noinfo);
		// Hidden until a load returns no posts.
		noinfo.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void initView() {
		id = SharedPreferenceUtil.getString(ct, "id", "");
		stopVioce = new BlogGroupActivity.StopVoice() {
			
			@Override
			public void stopVoice(int i) {
				// The second block below clears the row flag even when the item was only paused, a
				// case the isplaying test here does not catch.
				if (player.isplaying()) {
					player.stop();
					mybloglist.get(playingIndex).setIsplay(false);
					adapter.notifyDataSetChanged();
					isplay = false;
					L.i("TAG", "isplaying");
				}
				if (playingIndex>=0) {
					mybloglist.get(playingIndex).setIsplay(false);
					adapter.notifyDataSetChanged();
					L.i("TAG", "AstopVoice");
				}
			}
		};
		back= new BackVoice() {
			
			@Override
			public void back(int i) {
				L.i("TAG", "back:"+i);
				playvoice(i);
				
			}
		};
		// Built after setView, so seekbar is already found. Refresh and load-more replace it with
		// a new Player on the same bar.
		player=new Player(seekbar);
		lv = (XListView) view.findViewById(R.id.bloga_lv);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i =new Intent();
				i.setClass(ct, BlogGrop_DetailActivity.class);
				// position counts the list's leading header row, so post n of mybloglist arrives
				// as position n+1. ct must be a BlogGroupActivity, or the cast throws.
				i.putExtra("myBlog", (Serializable)mybloglist.get(position-1));
				((BlogGroupActivity)ct).startActivityForResult(i,0);
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("TAG", "CCCCCCCC");
	}
	private void playvoice(final int i) {
		L.i("TAG", "getAndioUrl:"+mybloglist.get(i).getAudioUrl());
				// First tap since load or refresh: the URL starts on a worker thread, and the row
				// is marked as playing at once without waiting for playback to begin.
				if (playingIndex==-1) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (mybloglist.get(i).getAudioUrl()!=null&&!mybloglist.get(i).getAudioUrl().equals("")) {
								player.playUrl(mybloglist.get(i).getAudioUrl());
							}
							// The completion listener is attached after playUrl returns, even when
							// the URL was empty and nothing started.
							player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mybloglist.get(i).setIsplay(false);
									adapter.notifyDataSetChanged();
									isplay = false;
								}
							});
						}
					}).start();
					
					playingIndex=i;
					isplay = true;
					mybloglist.get(i).setIsplay(true);
					adapter.notifyDataSetChanged();
					L.i("TAG", "进入界面第一次播放");
				}else
				if (playingIndex == i) {
					// Same row tapped again: isplay decides whether this pauses or resumes, and
					// resuming re-attaches the completion listener.
					if(isplay){
						player.pause();
						mybloglist.get(i).setIsplay(false);
						adapter.notifyDataSetChanged();
						isplay = false;
						L.i("TAG", "k=i,正在播");
					}else{
						L.i("TAG", "k=i,暂停");
						player.play();
						mybloglist.get(i).setIsplay(true);
						adapter.notifyDataSetChanged();
						isplay = true;
						player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mybloglist.get(i).setIsplay(false);
								adapter.notifyDataSetChanged();
								isplay = false;
								L.i("TAG", "k=i,暂停，onCompletion");
							}
						});		
					}
				}else
				if (playingIndex != i) {
					// A different row was tapped: the current row is paused and unflagged, and the
					// new URL starts on a worker thread. For example, if row 2 is playing and row
					// 5 is tapped, row 2's flag is cleared, row 5's is set, and playingIndex
					// becomes 5.
					if(player.isplaying()){
						player.pause();
						mybloglist.get(playingIndex).setIsplay(false);
						adapter.notifyDataSetChanged();
					}L.i("TAG", "k!=i开始播");
					new Thread(new Runnable() {
						@Override
						public void run() {
						if (mybloglist.get(i).getAudioUrl()!=null&&!mybloglist.get(i).getAudioUrl().equals("")) {
							player.playUrl(mybloglist.get(i).getAudioUrl());
						}
							player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mybloglist.get(i).setIsplay(false);
									adapter.notifyDataSetChanged();
									isplay = false;
									L.i("TAG", "onCompletion");
								}
							});
						}
					}).start();
					L.i("TAG", "k:"+playingIndex);
					mybloglist.get(playingIndex).setIsplay(false);
					playingIndex=i;
					isplay = true;
					mybloglist.get(i).setIsplay(true);
					adapter.notifyDataSetChanged();
				} 
				L.i("TAG", "i:"+i);
		}
	

		@Override
		protected void initData() {
		// Asks for the first page of ten without the refresh flag, so the response builds the
		// adapter.
		getData(1, 10, false);
			 
		}
		private void getData(final int pageNumber,final int pageSize, final boolean isRefresh) {
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("pageNumber", "" + pageNumber);
			requestParams.addBodyParameter("pageSize", "" + pageSize);
			requestParams.addBodyParameter("userId", id);
			HttpRequest.Post("http://courses.example/lionking/app/cms/podcast/concernPodcastList",
					requestParams, new HttpCallBack() {
						@Override
						public void handleHttpResult(int errCode, int what,
								Object data) {
							// what carries the response status, and only 200 is parsed as a page.
							if (what==200) {
								Gson gson = new Gson();
								mybloginfo=gson.fromJson(data.toString(), MyBlogInfo.class);
								// Without an adapter (an empty or failed first page) a
								// refresh builds the list as the first load does.
								if (isRefresh && adapter != null) {
									// On refresh, page 1 replaces the rows in place. A later page
									// that comes back empty only shows a toast and keeps the rows
									// already shown.
									if (pageNumber == 1) {
										mybloglist.clear();
										mybloglist.addAll(mybloginfo.getContentList());
										adapter.notifyDataSetChanged();
										stopload();
									} else if (mybloginfo.getContentList().size() == 0) {
										ToastUtils.toastShow("无更多数据");
										stopload();
									} else {
										mybloglist.addAll(mybloginfo.getContentList());
										adapter.notifyDataSetChanged();
										stopload();
									}
								} else {
									// The parsed list itself becomes the backing list, so the
									// adapter and playvoice share the same objects.
									mybloglist = mybloginfo.getContentList();
									if (mybloglist != null && mybloglist.size() != 0) {
										noinfo.setVisibility(View.GONE);
										adapter = new Bloggroup_adapter(ct,
												mybloglist, back);
										lv.setAdapter(adapter);
									} else {
										noinfo.setVisibility(View.VISIBLE);
									}
								}
							}else{
								ToastUtils.toastShow("获取列表失败");
								// A failed load-more's page is asked for again next time.
								if (pageNumber > 1) {
									pageIndex--;
								}
							}
						}
					});
		}

	@Override
	public void onClick(View v) {

	}
	@Override
	public void onRefresh() {
		if (player.isplaying()) {
			player.stop();
			mybloglist.get(playingIndex).setIsplay(false);
			adapter.notifyDataSetChanged();
			player=new Player(seekbar);
		}
		// Reset because the rows are about to be replaced, and the old index could point at a
		// different post.
		playingIndex=-1;
		pageIndex=1;
			getData(1,10,true);
			// getData is asynchronous, so this hides the spinner before the response arrives. The
			// callback calls stopload again.
			stopload();
		}
	
		@Override
		public void onLoadMore() {
		if (player.isplaying()) {
			player.stop();
			mybloglist.get(playingIndex).setIsplay(false);
			adapter.notifyDataSetChanged();
			player=new Player(seekbar);
		}
			playingIndex=-1;
			// From page 1 this asks for page 2; if that request fails, pageIndex steps back to 1.
			pageIndex++;
			getData(pageIndex, 10,true);	
			stopload();
		}
	
		@Override
		public void onPause() {
			super.onPause();
			L.i("TAG", "onPause");
		}
	
		@Override
		public void onStop() {
			super.onStop();
		// Pauses rather than stops, keeping playingIndex, and clears the row flag so the list no
		// longer shows the post as playing.
		if(player.isplaying()){
			player.pause();
			mybloglist.get(playingIndex).setIsplay(false);
			adapter.notifyDataSetChanged();
		}
			L.i("TAG", "onStop");
		}

		private void stopload() {
			lv.stopRefresh();
			lv.stopLoadMore();
		}
	
}
