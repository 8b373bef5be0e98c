/*
 * Shows a paged list of recent podcast items and plays each item's audio inline through one shared
 * Player. The initial load fetches page 1 into mybloglist and creates the adapter with the back
 * callback, so rows report their index to playvoice. Refresh and load-more stop playback, reset
 * playingIndex and merge the fetched page into the same list. A tap on an item opens the detail
 * screen through BlogGroupActivity with request code 2, and that activity can halt audio through
 * stopVioce. playingIndex, isplay and each item's isplay flag are kept in step on every playback
 * path.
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

public class BlogCFragment extends WuBaseFragment implements XListView.IXListViewListener{

	/**
	 * Public so the hosting activity can halt this fragment's audio; assigned in initView.
	 */
	public BlogGroupActivity.StopVoice stopVioce;
	private XListView lv;
	/**
	 * Indexes into this list are what the adapter passes to back and what playingIndex holds.
	 */
	private List<MyBlog> mybloglist;
	private MyBlogInfo mybloginfo;
	private Bloggroup_adapter adapter;
	private BackVoice back;
	private Player player;
	/**
	 * True only while the item at playingIndex is playing rather than paused or finished.
	 */
	private boolean isplay;
	/**
	 * -1 means nothing chosen since creation or the last refresh or load-more, which makes
	 * playvoice start a new stream.
	 */
	private int playingIndex = -1;
	private String id;
	/**
	 * Page last requested by load-more; stepped back when that request fails.
	 */
	private int pageIndex = 1;
	private SeekBar seekbar;

	@Override
	protected View setView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_blog_c, null);
		seekbar = (SeekBar) view.findViewById(R.id.bblog_seekbar);
		return view;
	}

	@Override
	protected void initView() {
		// Read from shared preferences under the key "id", defaulting to an empty string.
		id = SharedPreferenceUtil.getString(ct, "id", "");
		// Given to the adapter so each row's play control reaches playvoice with its index.
		back = new BackVoice() {
				@Override
				public void back(int index) {
					L.i("TAG", "back:"+index);
						playvoice(index);
					
				}
			};
		// The activity calls this to halt playback. playingIndex stays and isplay is cleared, so
		// the same row can be resumed through the toggle branch.
		stopVioce = new BlogGroupActivity.StopVoice() {
			
			@Override
			public void stopVoice(int index) {
				// Stops a stream that is still playing; the >= 0 check then also clears the flag
				// of a paused or finished item and skips the case where none was chosen.
				if(player.isplaying()){
					
					player.stop();
					mybloglist.get(playingIndex).setIsplay(false);
					adapter.notifyDataSetChanged();
					isplay = false;
				}
				if(playingIndex>=0){
					mybloglist.get(playingIndex).setIsplay(false);
					adapter.notifyDataSetChanged();
				}
				L.i("TAG", "CstopVoice");
			}
		};
		// This first Player is bound to a SeekBar created in code, while the Player built on
		// refresh or load-more uses the seekbar field.
		player = new Player(new SeekBar(ct));
		lv = (XListView) view.findViewById(R.id.blogc_lv);
		// Pull-to-refresh and pull-to-load are routed to onRefresh and onLoadMore.
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ct, BlogGrop_DetailActivity.class);
				// Item index is position minus one, e.g. position 3 opens item 2.
				intent.putExtra("myBlog", (Serializable)mybloglist.get(position-1));
				((BlogGroupActivity)ct).startActivityForResult(intent, 2);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("TAG", "CCCCCCC");
	}

	// Starts, pauses or resumes the audio of the item at index; choosing another item starts its stream
	private void playvoice(final int index){
		L.i("TAG", "getAndioUrl:"+mybloglist.get(index).getAudioUrl());
		// Three cases: first choice (-1), same item (toggle), different item (switch stream).
		if(playingIndex == -1){
			// The stream is started on a new thread while the row state changes immediately; a
			// null or empty URL skips playUrl.
			new Thread(new Runnable() {

				@Override
				public void run() {
					if(mybloglist.get(index).getAudioUrl()!= null &&!mybloglist.get(index).getAudioUrl().equals("")){
						player.playUrl(mybloglist.get(index).getAudioUrl());
					}

				}
			}).start();
			playingIndex = index;
			isplay = true;
			mybloglist.get(index).setIsplay(true);
			adapter.notifyDataSetChanged();
			// Completion clears the row flag and isplay. playingIndex stays, so the next tap on that
			// row resumes with play().
			player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mybloglist.get(index).setIsplay(false);
					adapter.notifyDataSetChanged();
					isplay = false;
				}
			});

		}else if(playingIndex == index){
			// Pause when playing, otherwise resume with play() and attach a new completion
			// listener.
			if(isplay){
				player.pause();
				mybloglist.get(index).setIsplay(false);
				adapter.notifyDataSetChanged();
				isplay = false;
			}else{
				player.play();
				mybloglist.get(index).setIsplay(true);
				adapter.notifyDataSetChanged();
				isplay = true;
				player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mybloglist.get(index).setIsplay(false);
						adapter.notifyDataSetChanged();
						isplay = false;
					}
				});
			}
		}else if(playingIndex != index){
			new Thread(new Runnable() {

				@Override
				public void run() {
					if(mybloglist.get(index).getAudioUrl()!= null &&!mybloglist.get(index).getAudioUrl().equals("")){
						player.playUrl(mybloglist.get(index).getAudioUrl());
					}

				}
			}).start();
			// The previous row is cleared before the index moves, e.g. item 1 playing, item 4
			// tapped: row 1 false, playingIndex 4.
			mybloglist.get(playingIndex).setIsplay(false);
			playingIndex = index;
			isplay = true;
			mybloglist.get(index).setIsplay(true);
			adapter.notifyDataSetChanged();
			player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mybloglist.get(index).setIsplay(false);
					adapter.notifyDataSetChanged();
					isplay = false;
				}
			});
		}
	}

	@Override
	protected void initData() {
		// Page 1, size 10, with isRefresh false so the list and adapter are created.
		getData(1,10,false);
	}

	/**
	 * isRefresh=false replaces mybloglist and creates the adapter. isRefresh=true mutates both once
	 * the initial load has created the adapter; until then (a failed first page) it creates them
	 * as the initial load does. Page 1 clears and refills; later pages append; an empty later page
	 * only shows a toast.
	 */
	private void getData(final int pageNumber, final int pageSize,final boolean isRefresh){
		RequestParams params = new RequestParams();
		// Paging values are sent as string body fields.
		params.addBodyParameter("pageNumber", pageNumber+"");
		params.addBodyParameter("pageSize", pageSize+"");
		HttpRequest.Post("http://server.example/lionking/app/cms/podcast/recentPodcastList", params, new HttpCallBack() {

			@Override
			public void handleHttpResult(int errCode, int what, Object data) {
				// Any status other than 200 shows the list failure toast.
				if(what == 200){
					L.i("TAG", "CBlog:"+data.toString());
					Gson gson = new Gson();
					// The response text is parsed as MyBlogInfo JSON.
					mybloginfo = gson.fromJson(data.toString(), MyBlogInfo.class);
					if(isRefresh && adapter != null){
						if(pageNumber==1){
							mybloglist.clear();
							mybloglist.addAll(mybloginfo.getContentList());
							adapter.notifyDataSetChanged();
							stopload();
						}else{
							if(mybloginfo.getContentList().size()==0){
								ToastUtils.toastShow(getString(R.string.Y_no_more_data));
								stopload();
							}else{
								mybloglist.addAll(mybloginfo.getContentList());
								adapter.notifyDataSetChanged();
								stopload();
							}

						}
					}else{
					mybloglist = mybloginfo.getContentList();
					L.i("TAG", "Cmybloglist:"+mybloglist);
					// A null list gets no adapter and shows the no-more-data toast instead.
					if(mybloglist!=null&&!mybloglist.toString().equals("")){
					adapter = new Bloggroup_adapter(ct, mybloglist, back);
						lv.setAdapter(adapter);
					}else{
						ToastUtils.toastShow(getString(R.string.Y_no_more_data));
					}
					}


				}else{
					// Uses the string resource for the failure message.
					ToastUtils.toastShow(ct.getString(R.string.tip_get_list_fail));
					// A failed load-more's page is asked for again next time.
					if(pageNumber > 1){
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
		if(player.isplaying()){

			// Stops playback, clears the row and replaces the player, dropping listeners set on
			// the old media player.
			player.stop();
			mybloglist.get(playingIndex).setIsplay(false);
			adapter.notifyDataSetChanged();
			player = new Player(seekbar);

		}
		// Cleared because reloaded items may sit at different indexes.
		playingIndex = -1;
		pageIndex = 1;
		getData(1, 10, true);
		// Called right after issuing the request as well as in the result handler.
		stopload();
	}

	@Override
	public void onLoadMore() {
		if(player.isplaying()){

			player.stop();
			mybloglist.get(playingIndex).setIsplay(false);
			adapter.notifyDataSetChanged();
			player = new Player(seekbar);

		}
		playingIndex = -1;
		// Advanced before the request, e.g. page 3 after page 2; a failed response steps it back.
		pageIndex++;
		getData(pageIndex, 10, true);
		stopload();
	}

	private void stopload(){
		// Both indicators are stopped so either gesture ends cleanly.
		lv.stopRefresh();
		lv.stopLoadMore();
	}

}
