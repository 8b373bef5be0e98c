/*
 * Shows a teacher's home page in a fragment and plays the voice clips attached to students'
 * comments. findview reads the teacher id, pager and type from the arguments and binds the views.
 * getdata then posts the teacher and student ids to the server and parses a successful reply into
 * teacherinfo. setview fills the page from teacherinfo and reports the measured page height to the
 * pager. Taps on comment rows reach playvoice through the Back callback; playvoice runs Player on
 * a single-thread executor and uses index and isplay to track which row is marked as playing.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.ChargeActivity;
import com.jalmetec.lionKing.activity.CourseDetilActivity;
import com.jalmetec.lionKing.activity.TeacherCommentActivity;
import com.jalmetec.lionKing.activity.YKechengActivity;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.activity.VedioPlayActivity;
import com.jalmetec.lionKing.adapter.TeacherHomePage_Comment;
import com.jalmetec.lionKing.adapter.TeacherHomePage_Courseware;
import com.jalmetec.lionKing.adapter.Teacher_group_adapter;
import com.jalmetec.lionKing.bean.TeacherComment;
import com.jalmetec.lionKing.bean.TeacherHomeBean;
import com.jalmetec.lionKing.bean.TeacherHomeCommentBean;
import com.jalmetec.lionKing.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKing.circleimageview.ListViewForScrollView;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.view.CustomProgressDialog;
import com.jalmetec.lionKing.view.MultiLineRadioGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

//教师主页
public class CTeacherInfoFragment extends WuBaseFragment {
	/**
	 * Runs each playUrl call on one background thread, so clips start in the order they were
	 * tapped.
	 */
	private ExecutorService singlethread;
	/**
	 * Built in findview around a new SeekBar that is not part of the layout; stopped in onPause
	 * and released in onDestroy.
	 */
	private Player player;
	private TextView tv1, tv2, tv3, pinglun_num;
	private ImageView iv1, iv2, iv_play, iv_play_01, iv_play_02;
	private LinearLayout all;
	private FrameLayout fl_video;
	/**
	 * True while the row at index is marked as playing; playvoice and the completion listener both
	 * change it.
	 */
	private boolean isplay;
	/**
	 * Passed to the comment adapter so that a tap on a comment row calls playvoice with that row's
	 * position.
	 */
	private Back commentPlayCallback;
	private Player player01;
	private AutoHeightViewPager pager;
	private ListViewForScrollView lv_courseware, lv_comment, lv_group;
	private MultiLineRadioGroup mr_teacher_label;
	private TextView kejian;
	private TextView kejian_num;
	private TextView morecomment;
	private RatingBar ratingbar;
	private RelativeLayout rl_speaking_paly;
	private TextView test;
	private boolean expanded;
	private AnimationDrawable animationDrawable;
	private String userid;

	private String url = "http://abv.cn/music/光辉岁月.mp3";
	String[] str = new String[] { "健身", "游泳", "读书", "旅游", "跑步" };
	private SeekBar seekBar;
	private String id;
	private android.widget.LinearLayout teacherLinearLayout;
	private CustomProgressDialog dialog;
	private boolean teacher_state = false;
	/**
	 * Position of the comment row most recently started; -1 until the first clip is played.
	 */
	private int index = -1;
	private int seekbar_start = 0;
	private List<TeacherHomeCommentBean> list = new ArrayList<TeacherHomeCommentBean>();
	private String[] coursewareTitles;
	private TeacherComment teacherComment;
	private TeacherHomeBean teacherinfo;
	private TeacherHomePage_Comment adapter;
	/**
	 * An empty string means the id has not been read yet. findview takes the argument only while
	 * teacherid is still empty, pager is null or type is -1, so values already set are kept.
	 */
	private String teacherid="";
	private int type=-1;

	/**
	 * The pager is stored as a Serializable argument and read back in findview; type is later
	 * passed with the page height to pager.calculate.
	 */
	public static final CTeacherInfoFragment newInstance(String id,AutoHeightViewPager pager,int type) {
		CTeacherInfoFragment f = new CTeacherInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("teacherid", id);
		bundle.putSerializable("viewpager", pager);
		bundle.putInt("type", type);
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected View setView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.teacher_homepager, null);
		return view;
	}

	@Override
	protected void initView() {
		findview();
	}

	private void findview() {
		// A missing "USERIND" preference gives -1, which is sent to the server as the string "-1".
		userid=String.valueOf(SharedPreferenceUtil.getInt(ct,"USERIND", -1));
		if(teacherid.equals("")){
			teacherid = getArguments().getString("teacherid");
		}
		if(pager==null){
			pager = (AutoHeightViewPager) getArguments().getSerializable(
					"viewpager");			
		}
		if(type==-1){
			type = getArguments().getInt("type",-1);
		}
		player = new Player(new SeekBar(ct));
		singlethread = Executors.newSingleThreadExecutor();
		commentPlayCallback = new Back() {

			@Override
			public void onclick(int position) {
				playvoice(position);
			}
		};
		iv1 = (ImageView) view.findViewById(R.id.teacher_iv1);
		iv2 = (ImageView) view.findViewById(R.id.teacher_iv2);
		all = (LinearLayout) view.findViewById(R.id.all);
		iv1.setImageResource(R.drawable.video_bg);
		iv2.setImageResource(R.drawable.video_play);
		tv1 = (TextView) view.findViewById(R.id.teacher_tv1);
		tv2 = (TextView) view.findViewById(R.id.teacher_tv2);
		tv3 = (TextView) view.findViewById(R.id.teacher_tv3);
		tv3.setOnClickListener(this);
		lv_courseware = (ListViewForScrollView) view
				.findViewById(R.id.lv_teacherhomepage_courseware);
		lv_courseware.setFocusable(false);
		lv_comment = (ListViewForScrollView) view
				.findViewById(R.id.lv_teacherhomepage_comment);
		lv_group = (ListViewForScrollView) view
				.findViewById(R.id.lv_teacherhomepage_group);
		lv_comment.setFocusable(false);
		mr_teacher_label = (MultiLineRadioGroup) view
				.findViewById(R.id.mr_teacher_label);
		iv_play_01 = (ImageView) view.findViewById(R.id.iv_play_01);
		iv_play_02 = (ImageView) view.findViewById(R.id.iv_play_02);
		kejian = (TextView) view.findViewById(R.id.tv_teacher_morekejian);
		kejian.setOnClickListener(this);
		rl_speaking_paly = (RelativeLayout) view
				.findViewById(R.id.rl_speaking_paly);
		test = (TextView) view.findViewById(R.id.content_tvtest);
		kejian_num = (TextView) view
				.findViewById(R.id.tv_teacher_homepage_courseware);// 共展示几个课件
		morecomment = (TextView) view.findViewById(R.id.morecomment);
		pinglun_num = (TextView) view.findViewById(R.id.pinglun_num);
		fl_video = (FrameLayout) view.findViewById(R.id.fl_video);
		ratingbar = (RatingBar) view.findViewById(R.id.plub_rb);
		morecomment.setOnClickListener(this);
		fl_video.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getdata();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void setview() {
		// The picture is loaded only for a non-empty URL; otherwise iv1 keeps the video_bg image
		// set in findview.
		if (teacherinfo.getMinpictureurl()!=null&&!teacherinfo.getMinpictureurl().equals("")) {
			Picasso.with(ct).load(teacherinfo.getMinpictureurl()).fit().into(iv1);	
		}
		// Both views get the same introduction: tv1 is the collapsed view and tv2 the full one,
		// and tv3 switches between them in onClick.
		tv1.setText(teacherinfo.getIntroduce());
		tv2.setText(teacherinfo.getIntroduce());
		setjianjie();
		setbiaoqian();
		// Rounds half up, so 3.5 stars becomes floor(4.0) = 4 and 3.4 becomes floor(3.9) = 3.
		ratingbar.setRating((float) Math
				.floor(teacherinfo.getXingcount() + 0.5));// 评级几颗星
		kejian_num.setText("(" + teacherinfo.getCountcourseaware() + ")");
		if(teacherinfo.getCourseawaretitle()!=null){
			// Titles arrive as one comma-separated string, and at most the first three are listed.
			// With five titles, rows 0 to 2 come from coursewareTitles[0..2], so a row's position
			// still indexes the full array.
			coursewareTitles = teacherinfo.getCourseawaretitle().split(",");
			if (coursewareTitles.length > 0) {
				if(coursewareTitles.length > 3){
					String[] firstTitles = new String[3];
					for(int i=0;i<3;i++){
						firstTitles[i]=coursewareTitles[i];
					}
					lv_courseware.setAdapter(new TeacherHomePage_Courseware(ct, firstTitles));	
				}else{
					lv_courseware.setAdapter(new TeacherHomePage_Courseware(ct, coursewareTitles));
				}
			}
			lv_courseware.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent i = new Intent();
					i.setClass(ct, CourseDetilActivity.class);
					// Each title must end in "$" and an integer id. For example, "Title$42" gives
					// pos 5 and substring(6) = "42", which is sent as coursewareID.
					int pos=coursewareTitles[position].indexOf("$");
					int courseid=Integer.parseInt(coursewareTitles[position].substring(pos+1));
					i.putExtra("coursewareID", courseid);
					L.i("TAG", courseid+"");
					startActivity(i);					
				}
			});
		}

		pinglun_num.setText(teacherinfo.getCommentnum()
				+ ct.getResources().getString(R.string.ping_jia_num));
		morecomment.setText(ct.getResources().getString(R.string.quan_bu_ping_jia));
		// The comment adapter exists only when comment info came back; playvoice calls
		// adapter.notifyDataSetChanged on it.
		if (teacherinfo.getConmentinfo() != null) {
			adapter = new TeacherHomePage_Comment(ct,
					teacherinfo.getConmentinfo(), commentPlayCallback);
			lv_comment.setAdapter(adapter);			
		}
		lv_group.setAdapter(new Teacher_group_adapter(teacherinfo
				.getGroupinfo(), ct));
		// A measure spec of 0 is UNSPECIFIED, so the layout reports its full content height. That
		// height, plus the value GetbottomheightBy returns for 70, is handed to the pager.
		all.measure(0, 0);
		int height=all.getMeasuredHeight()+DateUtils.GetbottomheightBy(ct, 70);
		L.i("TAG", "Infoheight:"+height);
		pager.calculate(type, height);
	}

	private void setbiaoqian() {
		if (teacherinfo.getLabelname() != null
				&& !teacherinfo.getLabelname().equals("")) {
			String[] labelNames = teacherinfo.getLabelname().split(",");
			// Clears the labels from an earlier load so that they are not added twice.
			if (mr_teacher_label.getChildCount() > 0) {
				mr_teacher_label.removeAllViews();
			}
			for (int i = 0; i < labelNames.length; i++) {
				mr_teacher_label.insert("" + i, i, labelNames[i], i, ct);
			}
		}
	}

	private void setjianjie() {
		// The check waits 300 ms so that tv2 can be laid out first, since a TextView reports 0
		// lines before layout. With more than six lines, the toggle tv3 appears and the full tv2
		// is hidden. Otherwise the toggle is hidden and tv2 stays INVISIBLE, which keeps its
		// space.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (tv2.getLineCount() > 6) {
					L.i("TAG", "getLineCount:" + tv2.getLineCount());
					tv3.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.GONE);
				} else {
					tv3.setVisibility(View.GONE);
					tv2.setVisibility(View.INVISIBLE);
				}
			}
		}, 300);

	}

	private void getdata() {
		RequestParams rp = new RequestParams();
		L.i("TAG", "teacherid:"+teacherid);
		rp.addBodyParameter("teacherId", teacherid);
		rp.addBodyParameter("studentId", userid);
		MyHttpRequest.Post("http://eclass.example/lionking/app/cms/students/findteacher", rp, 0, new MyHttpCallBack() {

					@Override
					public void handleHttpResult(int errCode, int what,
							Object data, int requestcode) {
						// A reply that is not JSON, or has no "status", leaves status null, so
						// nothing is drawn. The dialog, if one is set, is dismissed in every case.
						String status = null;
						try {
							status = new JSONObject(data.toString())
									.getString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (status != null && status.equals("success")) {
							Gson gson = new Gson();
							// The whole reply body, not just a nested field, is mapped onto
							// TeacherHomeBean.
							teacherinfo = gson.fromJson(data.toString(),
									TeacherHomeBean.class);
							L.i("TAG", "teacherinfo:"+teacherinfo.toString());
							setview();
						}
						if (dialog != null) {
							dialog.dismiss();
						}

					}
				});

	}

	/** 播放语音 */
	private void playvoice(final int position) {
		// For example, the first tap on row 2 (index -1) starts it and sets index to 2. A second
		// tap on row 2 pauses it, and a third submits its URL again. A tap on row 4 while row 2 is
		// playing starts row 4 and clears row 2's flag. The setIsan flags drive what the adapter
		// draws.
		if (index == position) {
			if (isplay == false) {
				singlethread.execute(new playtask(teacherinfo.getConmentinfo().get(position).getConmentaudiourl()));
				teacherinfo.getConmentinfo().get(position).setIsan(true);
				adapter.notifyDataSetChanged();
				L.i("TAG", position + "重新播放");
				isplay = true;
			} else {
				player.pause();
				teacherinfo.getConmentinfo().get(position).setIsan(false);
				adapter.notifyDataSetChanged();
				L.i("TAG", position + "停止播放");
				isplay = false;
			}
		} else {
			if (isplay == false) {
				L.i("TAG", position + "第一次播放");
				singlethread.execute(new playtask(teacherinfo.getConmentinfo().get(position).getConmentaudiourl()));
				teacherinfo.getConmentinfo().get(position).setIsan(true);
				index = position;
				isplay = true;
				adapter.notifyDataSetChanged();
			} else {
				singlethread.execute(new playtask(teacherinfo.getConmentinfo().get(position).getConmentaudiourl()));
				teacherinfo.getConmentinfo().get(index).setIsan(false);
				teacherinfo.getConmentinfo().get(position).setIsan(true);
				index = position;
				isplay = true;
				adapter.notifyDataSetChanged();
				L.i("TAG", position + "停止其他开始点击位置播放");
			}
		}
		// Set again after every tap; when a clip finishes, it clears the flag of whichever row
		// index names at that moment.
		player.mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						L.i("TAG", position + "播放语音完毕回调");
						teacherinfo.getConmentinfo().get(index).setIsan(false);
						isplay = false;
						adapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Carries one clip URL to the executor so that Player.playUrl runs on the background thread.
	 */
	class playtask implements Runnable {
		String url;

		public playtask(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			player.playUrl(url);
		}

	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click and set up by the branch that matches the clicked view's
		// id.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.tv_teacher_morekejian:// 看更多课件
			i.setClass(ct, YKechengActivity.class);
			i.putExtra("teacherId", teacherid);
			startActivity(i);
			break;
		case R.id.content_tvtest:// test
			i.setClass(ct, ChargeActivity.class);
			startActivity(i);
			break;
		case R.id.morecomment:// 点击查看全部评价
			i.setClass(ct, TeacherCommentActivity.class);
			i.putExtra("teacherId", teacherid);
			startActivity(i);
			break;
		case R.id.teacher_tv3:// 显示与收起
			// expanded records which introduction view is showing; each tap swaps tv1 and tv2 and
			// relabels tv3.
			if (!expanded) {
				tv1.setVisibility(View.GONE);
				tv2.setVisibility(View.VISIBLE);
				expanded = true;
				tv3.setText("收起");
			} else {
				tv1.setVisibility(View.VISIBLE);
				tv2.setVisibility(View.GONE);
				expanded = false;
				tv3.setText("展开全部");
			}
			break;
		case R.id.fl_video:// 教师介绍视频
			// Nothing to play before the teacher's page has loaded.
			if (teacherinfo == null) {
				break;
			}
			// The teacher's introduce_audio value is passed to the player screen as
			// "videoFilePath".
			String url=teacherinfo.getIntroduce_audio();
			i.setClass(ct, VedioPlayActivity.class);
			i.putExtra("videoFilePath", url);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Playback stops when the fragment pauses; the player is kept for the next tap.
		if (player != null) {
			player.stop();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check lets a second call skip the release. The executor is shut down only when
		// a player was present.
		if (player != null) {
			player.release();
			player = null;
			singlethread.shutdown();
		}
	}

	/**
	 * Swaps the still play icon for the animated drawable; the cast needs teacher_oneself_anim to
	 * be an animation-list.
	 */
	public void startanim() {
		iv_play_01.setVisibility(View.INVISIBLE);
		iv_play_02.setVisibility(View.VISIBLE);
		iv_play_02.setImageResource(R.drawable.teacher_oneself_anim);
		animationDrawable = (AnimationDrawable) iv_play_02.getDrawable();
		animationDrawable.start();
	}

	/**
	 * Converts seek bar progress to a position in milliseconds and seeks only when the finger is
	 * lifted.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Multiplies before dividing so that integer division does not drop precision. For
			// example, a duration of 200000 ms, progress 50 and max 100 give 100000 ms.
			this.progress = player.mediaPlayer.getDuration() * progress
					/ seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			player.mediaPlayer.seekTo(progress);
		}
	}

	/**
	 * Lets the comment adapter report which row's play control was tapped.
	 */
	public interface Back {
		public void onclick(int position);
	}
}
