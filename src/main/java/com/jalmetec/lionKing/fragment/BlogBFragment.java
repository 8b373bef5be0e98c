/*
 * Shows a paged list of popular podcast items and plays each item's audio inline through one
 * shared Player. The initial load (initData) fetches page 1 into mybloglist and builds the
 * adapter, which gets the back callback so each row can report its index to playvoice.
 * Pull-to-refresh and load-more stop any playback, reset playingIndex and fetch a page that is
 * merged into the same list. A tap on an item opens the detail screen through the hosting
 * BlogGroupActivity, and that activity can halt audio through stopVioce. playingIndex, isplay and
 * each item's isplay flag are shared state that every playback path updates together.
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
import com.jalmetec.lionKing.adapter.Bloggroup_adapter_for_remen;
import com.jalmetec.lionKing.bean.MyBlog;
import com.jalmetec.lionKing.bean.MyBlogInfo;
import com.jalmetec.lionKing.utils.BackVoice;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.view.XListView;

import java.io.Serializable;
import java.util.List;

public class BlogBFragment extends WuBaseFragment implements XListView.IXListViewListener{

	private XListView lv;
	/**
	 * Public so the hosting activity can halt this fragment's playback; it is only assigned in
	 * initView.
	 */
	public BlogGroupActivity.StopVoice stopVioce;
	/**
	 * Replaced wholesale by the initial load and mutated in place by refresh and load-more;
	 * adapter indexes and playingIndex refer to positions in it.
	 */
	private List<MyBlog> mybloglist;
	private MyBlogInfo mybloginfo;
	private Bloggroup_adapter_for_remen adapter;
	private BackVoice back;
	private Player player;
	/**
	 * True only while the item at playingIndex is playing, as opposed to paused or finished.
	 */
	private boolean isplay;
	/**
	 * -1 means no item has been chosen since creation or the last refresh or load-more; playvoice
	 * picks its branch from this value.
	 */
	private int playingIndex = -1;
	private String id;
	/**
	 * Last page asked for by load-more; the failure handler in getData steps it back.
	 */
	private int pageIndex = 1;
	private SeekBar seekbar;
	/**
	 * Empty-state view, hidden at creation and shown when the initial load yields no items.
	 */
	private View noinfo;

	@Override
	protected View setView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_blog_b, null);
		seekbar = (SeekBar) view.findViewById(R.id.bblog_seekbar);
		noinfo = view.findViewById(R.id.blog_a_noinfo);
		noinfo.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void initView() {
		// Handed to the adapter, so a row's play control calls playvoice with that row's index.
		back = new BackVoice() {
				@Override
				public void back(int index) {
					L.i("TAG", "back:"+index);
						playvoice(index);
					
				}
			};
		// The activity calls this to halt playback. The row flag and isplay are cleared and
		// playingIndex is kept, so tapping the same row again plays it through the toggle branch.
		stopVioce = new BlogGroupActivity.StopVoice() {
			

			@Override
			public void stopVoice(int index) {
				// The first block covers audio that is still playing; the second clears the row
				// flag again for a paused or finished item, and the >= 0 guard skips it when no
				// item was ever chosen.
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
				L.i("TAG", "BstopVoice");
			}
		};
		// Built once here with the layout's seekbar; refresh and load-more replace it after
		// stopping playback.
		player = new Player(seekbar);
		lv = (XListView) view.findViewById(R.id.blogb_lv);
		// Both pull gestures are enabled and reach onRefresh and onLoadMore through the listener
		// set next.
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ct, BlogGrop_DetailActivity.class);
				// The click position is one higher than the item's index in mybloglist, e.g.
				// position 1 opens item 0.
				intent.putExtra("myBlog", (Serializable)mybloglist.get(position-1));
				((BlogGroupActivity)ct).startActivityForResult(intent, 1);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("TAG", "BBBBBBB");
	}
	
	// Starts, pauses or resumes the audio of the item at index; choosing another item starts its stream
	private void playvoice(final int index){
		L.i("TAG", "getAndioUrl:"+mybloglist.get(index).getAudioUrl());
		// There are three cases: nothing chosen yet (-1), the same item again (toggle pause or
		// resume), or a different item (switch streams).
		if(playingIndex == -1){
			// playUrl runs off the calling thread while the row flags are set at once; a null or
			// empty URL skips playUrl, yet the row is still marked playing.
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
			// Completion clears the row flag and isplay; playingIndex keeps pointing at it, so the
			// next tap on that row calls play() rather than reloading.
			player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mybloglist.get(index).setIsplay(false);
					adapter.notifyDataSetChanged();
					isplay = false;
				}
			});
			
		}else if(playingIndex == index){
			// Pauses when playing; otherwise play() resumes the loaded stream and a fresh
			// completion listener is attached.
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
			// The old row is cleared before playingIndex moves, e.g. with item 2 playing and item
			// 5 tapped, row 2 turns false and playingIndex becomes 5.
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
		// First page of ten with isRefresh false, so the list is replaced and the adapter created.
		getData(1,10,false);
	}

	/**
	 * isRefresh=false replaces mybloglist and builds the adapter. isRefresh=true reuses both once
	 * the initial load has built the adapter; until then (an empty or failed first page) it
	 * builds them as the initial load does. Page 1 clears the list and refills it; later pages
	 * append, and an empty page only shows a toast.
	 */
	private void getData(final int pageNumber,final int pageSize,final boolean isRefresh){
		RequestParams params = new RequestParams();
		// Page number and size are sent as string form fields.
		params.addBodyParameter("pageNumber", pageNumber+"");
		params.addBodyParameter("pageSize", pageSize+"");
		HttpRequest.Post("http://server.example/lionking/app/cms/podcast/hotPodcastList", params, new HttpCallBack() {
			
			@Override
			public void handleHttpResult(int errCode, int what, Object data) {
				// Only what == 200 counts as success; the response text is parsed as MyBlogInfo
				// JSON.
				if(what == 200){
					Gson gson = new Gson();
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
								// The empty view is hidden again once a later page brings items.
								noinfo.setVisibility(View.GONE);
								mybloglist.addAll(mybloginfo.getContentList());
								adapter.notifyDataSetChanged();
								stopload();
							}
							
							}
					}else{
					mybloglist = mybloginfo.getContentList();
					L.i("TAG", "Bmybloglist:"+mybloglist);
					// An empty result leaves the adapter null, so the next refresh falls into this
					// branch too.
					if(mybloglist==null||mybloglist.size()==0){
						noinfo.setVisibility(View.VISIBLE);
					}else{
						noinfo.setVisibility(View.GONE);
						adapter = new Bloggroup_adapter_for_remen(ct, mybloglist, back);
						lv.setAdapter(adapter);
					}
					}
					
					
				}else{
					
					ToastUtils.toastShow("获取列表失败");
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
		// Stops the current stream, clears its row and swaps in a new Player on the same seekbar;
		// completion listeners set on the old media player are not carried over.
		if(player.isplaying()){
			
			player.stop();
			mybloglist.get(playingIndex).setIsplay(false);
			adapter.notifyDataSetChanged();
			player = new Player(seekbar);
			
		}
		// Reset because the reloaded list may put other items at the old indexes.
		playingIndex = -1;
		pageIndex = 1;
		getData(1, 10, true);
		// Ends the pull indicators right after the request is issued, in addition to the calls in
		// the result handler.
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
		// Incremented before the request, e.g. from 1 it asks for page 2; a failed result
		// decrements it.
		pageIndex++;
		getData(pageIndex, 10, true);
		stopload();
	}
	
	private void stopload(){
		// Both indicators are stopped whichever gesture started the load.
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	

}
