/*
 * Plays one video or live stream in an NEVideoView, with a team chat panel, a gift (flower)
 * banner, course material shown as a PDF or image slides, a live countdown, sharing and an
 * exit-or-comment flow. onCreate reads the launch extras, then calls init (lists, adapter,
 * countdown value) and initView (views, keyboard listener, one-second countdown timer, teacher
 * avatar, course-material request) before configuring and starting the player. onStart registers
 * the NIM message observer and two broadcast receivers, and onDestroy unregisters them and cancels
 * the timers. Timer threads never touch views; they post to mHandler, which updates the countdown
 * text and retires the gift banner.
 */
package com.jalmetec.lionKing.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.joanzapata.pdfview.PDFView;
import com.netease.neliveplayer.NEMediaPlayer;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.jalmetec.lionKing.Manifest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.PlubCommentActivity;
import com.jalmetec.lionKing.adapter.VideoMsgAdapter;
import com.jalmetec.lionKing.adpater.MutipleTouchViewPagerAdapter;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.bean.GiftSenderInfo;
import com.jalmetec.lionKing.bean.MinShiBean;
import com.jalmetec.lionKing.bean.MingShiIMessageinfo;
import com.jalmetec.lionKing.utils.GXUtils3;
import com.jalmetec.lionKing.utils.ShareUtils;
import com.jalmetec.lionKing.view.MutipleTouchViewPager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class NEVideoPlayerActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "NELivePlayer/NEVideoPlayerActivity";
	/**
	 * Message code for mHandler, posted from the gift timer task once the banner has been up long
	 * enough.
	 */
	private static final int MSG_HIDE_GIFT = 1;

	/**
	 * Log levels for NEMediaPlayer.setLogLevel; onCreate passes only NELP_LOG_SILENT.
	 */
	public static final int NELP_LOG_UNKNOWN = 0;
	public static final int NELP_LOG_DEFAULT = 1;

	public static final int NELP_LOG_VERBOSE = 2;
	public static final int NELP_LOG_DEBUG = 3;
	public static final int NELP_LOG_INFO = 4;
	public static final int NELP_LOG_WARN = 5;
	public static final int NELP_LOG_ERROR = 6;
	public static final int NELP_LOG_FATAL = 7;
	public static final int NELP_LOG_SILENT = 8;

	private Uri mUri;
	private String mVideoPath;
	private String mTitle;
	private String mMediaType;
	private String mDecodeType;
	/**
	 * onCreate overwrites this only when decode_type is exactly "hardware" or "software"; any
	 * other value leaves hardware decoding on.
	 */
	private boolean mHardware = true;
	/**
	 * Never reassigned in this class, so the pause in onPause and the restart in onResume are
	 * skipped.
	 */
	private boolean pauseInBackgroud = false;
	private View mLoadingView;
	public NEVideoView mVideoView;
	private NewKeJianReceiver keJianReceiver;
	private GiftReceiver giftReceiver;

	/**
	 * Used only for its setLogLevel call in onCreate; playback itself goes through mVideoView.
	 */
	NEMediaPlayer mMediaPlayer = new NEMediaPlayer();

	private RelativeLayout viewRoot;

	private ImageView sendMsg;
	private ImageView sendGift;
	private LinearLayout giftPanel;
	private TextView tvflowerNum;
	/**
	 * Inflated once, on the first keyboard opening, then only shown or hidden.
	 */
	private View inputPanel = null;
	/**
	 * True while the keyboard counts as open, so the panel setup in the layout listener runs once
	 * per opening and not on every layout pass.
	 */
	private boolean isActivie = false;
	/**
	 * -1 until getScreenHeight caches the display height.
	 */
	private int screentHeight = -1;
	private ListView msgList;
	private EditText msgContext;
	private TextView tvSendMsg;
	private ImageView share;

	private LinearLayout sharePanel;
	private ImageView weiXinShare;
	private ImageView qqShare;
	private ImageView xinLangshare;
	private Animation showAnim;

	private String groupId;
	/**
	 * Shared by the adapter, the incoming-message observer, sendGroupMsg and the scroll listener;
	 * entries are only appended.
	 */
	private List<MingShiIMessageinfo> messageList;
	/**
	 * Last list size seen by the adapter's DataSetObserver, so that it auto-scrolls only when
	 * messages were added.
	 */
	private int listCurSize = 0;
	/**
	 * Gift queue with one entry per sender; the entry at index 0 is the one in the banner, and
	 * repeat gifts raise an entry's count instead of adding a row.
	 */
	private List<GiftSenderInfo> giftList;
	/**
	 * Both are created in onGiftSend and cancelled and nulled in the MSG_HIDE_GIFT branch, because
	 * a cancelled Timer or TimerTask cannot be scheduled again.
	 */
	private Timer giftAnimTimer = null;
	private boolean flowerPanelVisible = false;
	private HeadImageView senderPhoto;
	private boolean inputShow = false;
	private ImageView redDot;
	private ImageView pdfHide;
	private ImageView pdfShow;
	private RelativeLayout pdfContainer;
	private VideoMsgAdapter videoMsgAdapter;
	private TimerTask timerTask = null;
	/**
	 * Created on the main thread during construction, so its messages run on the UI thread; the
	 * timer tasks post here instead of touching views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Hides the banner, stops and drops the timer and task, resets the tick count, removes
			// the shown sender, and starts the next sender's banner if any remain.
			case MSG_HIDE_GIFT:
				giftPanel.setVisibility(View.INVISIBLE);
				giftAnimTimer.cancel();
				giftAnimTimer = null;
				timerTask.cancel();
				timerTask = null;
				timerCount = 0;
				flowerPanelVisible = false;
				if (giftList.size() > 0) {
					giftList.remove(0);
					if (giftList.size() > 0) {
						onGiftSend();
					}
				}
				break;
			// Decrements first, then formats mm:ss. Example: 125 becomes 124, so sec 4 and min 2
			// give "02:04". Minutes are not rolled into hours, so 3700 becomes 3699 and shows
			// "61:39".
			case MSG_COUNT_DOWN:
				countDownNum--;

				int sec = (int) (countDownNum % 60);
				int min = (int) (countDownNum / 60);
				String second = "" + sec;
				String minute = "" + min;
				if (sec < 10) {
					second = "0" + second;
				}
				if (min < 10) {
					minute = "0" + minute;
				}
				leftTime.setText(minute + ":" + second);
				break;
			default:
				break;
			}
		}
	};
	private TextView userNick;
	private TextView userNum;
	private HeadImageView headPhoto;
	private TextView leftTime;
	private PDFView pdfView;
	private String liveEndTime;
	/**
	 * Seconds left until the live end time, set once by getCountNum and then decremented once per
	 * countdown tick.
	 */
	private long countDownNum;
	private ImageView ivExit;
	/**
	 * A constant variable because it is final with a literal initializer, which is what lets the
	 * handler's switch use it as a case label.
	 */
	private final int MSG_COUNT_DOWN = 2;
	private Timer countDownTimer = new Timer();
	/**
	 * Runs on the Timer's thread and only posts MSG_COUNT_DOWN; initView schedules it every second
	 * after a one-second delay.
	 */
	private TimerTask countTask = new TimerTask() {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(MSG_COUNT_DOWN);
		}
	};
    private MinShiBean.CourseInfo courseInfo;
	private MutipleTouchViewPager mtViewPager;
	
	/**
	 * Must run after onCreate has read end_time and before initView, whose keyboard listener binds
	 * videoMsgAdapter to the list.
	 */
	private void init() {
		ShareSDK.initSDK(this);
		messageList = new ArrayList<>();
		videoMsgAdapter = new VideoMsgAdapter(this, messageList);
		// Auto-scrolls only when the size has changed and the user is already near the bottom.
		// Example: size 10 becomes 11 and the last visible position is 9, which is at least 9, so
		// position 10 is selected. If the user has scrolled up to position 5, the list stays put.
		// Every notify call in this class runs after msgList has been inflated or is guarded by a
		// null check.
		videoMsgAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				int size = messageList.size();
				if (listCurSize != size) {
					listCurSize = size;
					int lastVistPos = msgList.getLastVisiblePosition(); // 最后一个可见项
					if (lastVistPos >= size - 2) {
						msgList.setSelection(messageList.size() - 1);
					}
				}
			}
		});
		showAnim = AnimationUtils.loadAnimation(this, R.anim.trans_show_gift);
		giftList = new ArrayList<>();
		countDownNum = getCountNum();
	}

	/**
	 * Parses end_time in the device's default time zone, subtracts the current time and truncates
	 * to whole seconds. Example: an end of 10:00:00 and a current time of 09:58:30.400 give 89600
	 * ms, which is 89. A parse failure returns 0, and a past end time gives a negative value.
	 */
	private long getCountNum() {
		long allTime = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date end = sdf.parse(liveEndTime);
			Date cur = Calendar.getInstance().getTime();
			allTime = end.getTime() - cur.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return allTime / 1000;
	}

	/**
	 * Looks up the team by groupId and shows its creator's avatar in the header; on failure or
	 * exception the header avatar is left as it was.
	 */
	private void loadTeacherIcon() {
		InvocationFuture<Team> teamInfo = NIMClient.getService(TeamService.class).queryTeam(groupId);
		teamInfo.setCallback(new RequestCallback<Team>() {
			@Override
			public void onSuccess(Team team) {
				headPhoto.loadBuddyAvatar(team.getCreator());
			}

			@Override
			public void onFailed(int i) {

			}

			@Override
			public void onException(Throwable throwable) {

			}
		});
	}

	/**
	 * Needs setContentView to have run. It wires all clicks to onClick, installs the keyboard
	 * detector, and then starts the countdown and both network loads.
	 */
	private void initView() {
		viewRoot = (RelativeLayout) findViewById(R.id.root_view);
		sendMsg = (ImageView) findViewById(R.id.iv_send_msg);
		sendGift = (ImageView) findViewById(R.id.iv_send_gift);
		giftPanel = (LinearLayout) findViewById(R.id.ll_gift_panel);
		tvflowerNum = (TextView) findViewById(R.id.tv_flower_num);
		sharePanel = (LinearLayout) findViewById(R.id.ll_share_panel);
		weiXinShare = (ImageView) findViewById(R.id.iv_wei_xing_share);
		qqShare = (ImageView) findViewById(R.id.iv_qq_share);
		xinLangshare = (ImageView) findViewById(R.id.iv_xin_lang_share);
		share = (ImageView) findViewById(R.id.iv_share);
		senderPhoto = (HeadImageView) findViewById(R.id.iv_sender_photo);
		pdfView = (PDFView) findViewById(R.id.pdf_view);
		pdfView.setSwipeVertical(true);
		ivExit = (ImageView) findViewById(R.id.iv_exit);
		pdfHide = (ImageView) findViewById(R.id.iv_hide);
		pdfShow = (ImageView) findViewById(R.id.iv_show);
		pdfContainer = (RelativeLayout) findViewById(R.id.rl_pdf_container);
		mtViewPager = (MutipleTouchViewPager) findViewById(R.id.mtViewPager);
		headPhoto = (HeadImageView) findViewById(R.id.head_image_view);
		userNick = (TextView) findViewById(R.id.tv_user_name);
		userNum = (TextView) findViewById(R.id.tv_user_num);
		leftTime = (TextView) findViewById(R.id.tv_live_left_time);
		redDot = (ImageView) findViewById(R.id.iv_red_not);

		userNick.setText(getIntent().getStringExtra("teacher_nickname"));
		pdfHide.setOnClickListener(this);
		pdfShow.setOnClickListener(this);
		sendMsg.setOnClickListener(this);
		sendGift.setOnClickListener(this);
		weiXinShare.setOnClickListener(this);
		qqShare.setOnClickListener(this);
		xinLangshare.setOnClickListener(this);
		share.setOnClickListener(this);
		ivExit.setOnClickListener(this);
		// Treats the window as having a keyboard when the gap below the visible frame exceeds a
		// quarter of the screen. Example: a screen of 1920 and rect.bottom of 1100 give 820, and
		// 820 > 480 counts as open. The panel's bottom margin is set to the keyboard height only
		// when the panel is first inflated.
		viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				int keyboardHeight = getScreenHeight() - rect.bottom;
				// getScreenHeight() on the left of the comparison fills screentHeight before
				// screentHeight / 4 is read, so the threshold is never based on -1.
				if (Math.abs(keyboardHeight) > screentHeight / 4) {
					if (!isActivie) {
						isActivie = true;
						if (inputPanel == null) {
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							params.setMargins(0, 0, 0, keyboardHeight);
							params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							inputPanel = getLayoutInflater().inflate(R.layout.input_panel, null);
							msgContext = (EditText) inputPanel.findViewById(R.id.et_msg_context);
							tvSendMsg = (TextView) inputPanel.findViewById(R.id.tv_send_msg);
							hideInput = (ImageView) inputPanel.findViewById(R.id.iv_hide_input);
							msgList = (ListView) inputPanel.findViewById(R.id.lv_msg_list);
							tvSendMsg.setOnClickListener(NEVideoPlayerActivity.this);
							viewRoot.addView(inputPanel, params);
							msgList.setOnScrollListener(onScrollListener);
							msgList.setAdapter(videoMsgAdapter);
						}
						inputPanel.setVisibility(View.VISIBLE);
						msgContext.requestFocus();
						redDot.setVisibility(View.GONE);
						inputShow = true;
						// Refreshes the list so that messages collected while the panel was closed
						// are drawn and scrolled to.
						videoMsgAdapter.notifyDataSetChanged();
					}
				} else {
					// Keyboard closed: the panel is hidden rather than removed, and isActivie is
					// reset so that the next opening shows it again.
					inputShow = false;
					isActivie = false;
					if (inputPanel != null) {
						inputPanel.setVisibility(View.INVISIBLE);
					}

				}
			}
		});

		userNum.setText(getIntent().getStringExtra("group_size") + getString(R.string.people));

		// Ticks run on countDownTimer's thread; onDestroy cancels this timer.
		countDownTimer.schedule(countTask, 1000, 1000);
		loadTeacherIcon();
		loadKeJian();
	}

	private int getScreenHeight() {
		// Caches the display height on the first call and returns the cached value afterwards.
		return screentHeight > 0 ? screentHeight : (screentHeight = getWindowManager().getDefaultDisplay().getHeight());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		mMediaType = getIntent().getStringExtra("media_type");
		mDecodeType = getIntent().getStringExtra("decode_type");
		mVideoPath = getIntent().getStringExtra("videoPath");
		groupId = getIntent().getStringExtra("groupId");
		liveEndTime = getIntent().getStringExtra("end_time");
		courseInfo = (MinShiBean.CourseInfo) getIntent().getSerializableExtra("obj");
		Intent intent = getIntent();
		String intentAction = intent.getAction();

		// When launched as a VIEW intent, the intent's data string replaces the videoPath extra.
		if (!TextUtils.isEmpty(intentAction) && intentAction.equals(Intent.ACTION_VIEW)) {
			mVideoPath = intent.getDataString();
		}

		if (mDecodeType.equals("hardware")) {
			mHardware = true;
		} else if (mDecodeType.equals("software")) {
			mHardware = false;
		}
		init();
		initView();
		mUri = Uri.parse(mVideoPath);

		// Title would be like path segment(s)
		if (mUri != null) {
			List<String> paths = mUri.getPathSegments();
			// The title is the last path segment, for example "c" for a path a/b/c, and the
			// literal "null" when there are none.
			String name = paths == null || paths.isEmpty() ? "null" : paths.get(paths.size() - 1);
			setFileName(name);
		}

		// buffer view
		mLoadingView = findViewById(R.id.buffering_prompt);

		// create a video view
		mVideoView = (NEVideoView) findViewById(R.id.video_view);

		// set buffer strategy
		if (mMediaType.equals("livestream")) {
			// "livestream" selects strategy 0, and every other media type selects 1.
			mVideoView.setBufferStrategy(0);
		} else {
			mVideoView.setBufferStrategy(1);
		}

		// set buffer view
		mVideoView.setBufferingIndicator(mLoadingView);

		// set media type
		mVideoView.setMediaType(mMediaType);

		// set decode type
		mVideoView.setHardwareDecoder(mHardware);

		// set pause in background or not
		mVideoView.setPauseInBackground(pauseInBackgroud);

		// use the absolute path to specify the video
		mVideoView.setVideoPath(mVideoPath);

		// set log level
		mMediaPlayer.setLogLevel(NELP_LOG_SILENT);// 关闭日志

		// Closes the activity when the user taps the player's load-failure prompt.
		mVideoView.setLoadVideoFailListener(new NEVideoView.LoadVideoFailListener(){

			@Override
			public void OnFailClicked() {
				NEVideoPlayerActivity.this.finish();
			}
		});

		mVideoView.requestFocus();
		mVideoView.start();
		keJianReceiver = new NewKeJianReceiver();
		giftReceiver = new GiftReceiver();
	}

	public void setFileName(String name) {
		mTitle = name;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Pauses only when pause-in-background is enabled.
		if (pauseInBackgroud) {
			mVideoView.pause();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes what onStart registered and cancels both timers before the player releases its
		// resources.
		registerObserve(false);
		unregisterReceiver(keJianReceiver);
		unregisterReceiver(giftReceiver);
		countDownTimer.cancel();
		if (giftAnimTimer != null) {
			giftAnimTimer.cancel();
		}
		mVideoView.release_resource();

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		registerObserve(true);
		IntentFilter keJianFilter = new IntentFilter("com.jalmetec.lionKing.kejian");
		// Both receivers accept broadcasts only from senders holding the RECEIVE_MSG permission.
		registerReceiver(keJianReceiver, keJianFilter, Manifest.permission.RECEIVE_MSG, null);
		IntentFilter giftFilter = new IntentFilter("com.jalmetec.lionKing.gift");
		registerReceiver(giftReceiver, giftFilter, Manifest.permission.RECEIVE_MSG, null);
	}

	@Override
	protected void onResume() {
		// Restarts playback only when pause-in-background is enabled and the view is not already
		// paused.
		if (pauseInBackgroud && !mVideoView.isPaused()) {
			mVideoView.start();
		}

		super.onResume();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	private ImageView hideInput;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_send_msg:
		case R.id.iv_hide_input:
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.iv_send_gift:
			sendGift();
			break;
		case R.id.iv_share:
			int visibility = sharePanel.getVisibility();
			if (visibility == View.VISIBLE) {
				sharePanel.setVisibility(View.INVISIBLE);
			} else {
				sharePanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_exit:
			showCommentDlg();
			break;
		case R.id.iv_hide:
			// The container is set GONE at once while the hide animation plays, and the show
			// button appears only when the animation ends.
			Animation hide = AnimationUtils.loadAnimation(NEVideoPlayerActivity.this, R.anim.trans_hide_pdf);
			hide.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					pdfShow.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

			});
			pdfContainer.startAnimation(hide);
			pdfContainer.setVisibility(View.GONE);
			break;
		case R.id.iv_show:
			pdfShow.setVisibility(View.GONE);
			pdfContainer.startAnimation(AnimationUtils.loadAnimation(NEVideoPlayerActivity.this, R.anim.trans_show_pdf));
			pdfContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_wei_xing_share:
			// Each share runs on a new background thread and uses the course from the "obj" extra;
			// results arrive at platformActionListener.
			new Thread(new Runnable() {
				@Override
				public void run() {
					ShareUtils.shareWeCHAT(NEVideoPlayerActivity.this, courseInfo.getCourse_description(), courseInfo.getCourse_name(), courseInfo.getCourseimgurl(),
							"http://video.example/lionking/app/cms/watch/onlinewatch?pullUrl="+mVideoPath, courseInfo.getCourseimgurl(), platformActionListener);
				}
			}).start();
			break;
		case R.id.iv_qq_share:
			new Thread(new Runnable() {
				@Override
				public void run() {
					ShareUtils.shareQQ(NEVideoPlayerActivity.this, courseInfo.getCourse_description(), courseInfo.getCourse_name(), courseInfo.getCourseimgurl(),
							"http://video.example/lionking/app/cms/watch/onlinewatch?pullUrl="+mVideoPath, platformActionListener);
				}
			}).start();
			break;
		case R.id.iv_xin_lang_share:
			new Thread(new Runnable() {
				@Override
				public void run() {
					// For Weibo, the course name is prepended to the link, and that string is
					// passed as both the text and the URL arguments.
					String share_url = courseInfo.getCourse_name() + "http://video.example/lionking/app/cms/watch/onlinewatch?pullUrl="+mVideoPath;
					ShareUtils.shareWeiBo(NEVideoPlayerActivity.this, courseInfo.getCourse_description(),share_url, share_url, courseInfo.getCourseimgurl(), platformActionListener);
				}
			}).start();
			break;
		case R.id.tv_send_msg:
			// Empty input is not sent, but the box is cleared in either case.
			String msgContent = msgContext.getText().toString();
			if (!msgContent.isEmpty()) {
				sendGroupMsg(msgContent);
			}
			msgContext.setText("");
			break;
		default:
			break;
		}
	}
	/**
	 * Announces a gift to the team as a custom notification whose JSON holds id 4 plus the user's
	 * image and nickname, then counts it locally through giftSend with a built intent, the same
	 * path GiftReceiver uses.
	 */
	private void sendGift() {
		CustomNotification notification = new CustomNotification();
		notification.setSessionId(groupId);
		notification.setSessionType(SessionTypeEnum.Team);
		JSONObject obj = new JSONObject();
		obj.put("id",4);
		obj.put("userImage", LionKingApplication.getUserInfo().getUser().getImgpath());
		obj.put("userName",LionKingApplication.getUserInfo().getUser().getNickname());
		notification.setContent(obj.toJSONString());
		NIMClient.getService(MsgService.class).sendCustomNotification(notification);
		Intent intent = new Intent();
		intent.putExtra("yx_teamId", groupId);
		intent.putExtra("yx_user_id",LionKingApplication.getYunXinUserID());
		giftSend(intent);
	}

	/**
	 * Timer ticks since the banner appeared; it is reset on hide and lowered by one for each extra
	 * gift while the banner shows.
	 */
	private int timerCount;

	/**
	 * Shows the head of giftList, so the list must not be empty. The task first fires after 1.5 s
	 * and then every second, and the hide message is posted on the tick that takes the count above
	 * 3. For example, with no extra gifts that is the fourth tick, about 4.5 s after showing. Each
	 * extra gift arriving meanwhile buys about one more second.
	 */
	private void onGiftSend() {
		if (!flowerPanelVisible) {
			if (giftAnimTimer == null) {
				giftAnimTimer = new Timer(true);
			}
			if (timerTask == null) {
				timerTask = new TimerTask() {
					@Override
					public void run() {
						timerCount++;
						if (timerCount > 3) {
							mHandler.sendEmptyMessage(MSG_HIDE_GIFT);
						}
					}
				};
			}
			tvflowerNum.setText("x" + giftList.get(0).getNum());
			giftPanel.startAnimation(showAnim);
			giftPanel.setVisibility(View.VISIBLE);
			flowerPanelVisible = true;
			senderPhoto.loadBuddyAvatar(giftList.get(0).getAccount());
			giftAnimTimer.schedule(timerTask, 1500, 1000);
		}
	}

	private void registerObserve(boolean regist) {
		// Passing true subscribes the observer to incoming NIM messages and false unsubscribes it;
		// this is called from onStart and onDestroy.
		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, regist);
	}

	private void sendGroupMsg(String msg) {
		// Sends the text to the team and appends it locally at once, marked true, without waiting
		// for the send result.
		IMMessage message = MessageBuilder.createTextMessage(groupId, SessionTypeEnum.Team, msg);
		NIMClient.getService(MsgService.class).sendMessage(message,true);
		messageList.add(new MingShiIMessageinfo(message, 2, true));
		videoMsgAdapter.notifyDataSetChanged();
	}

	private PlatformActionListener platformActionListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			Toast.makeText(NEVideoPlayerActivity.this, platform.getName() + "分享完成", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			Toast.makeText(NEVideoPlayerActivity.this, platform.getName() + "分享出错，错误码：" + i, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(Platform platform, int i) {
			Toast.makeText(NEVideoPlayerActivity.this, platform.getName() + "分享取消" + i, Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Keeps only messages whose session id equals groupId. The red dot appears whenever an event
	 * arrives while the panel is closed, even if nothing matched. Before the panel exists, msgList
	 * is null, so messages accumulate and are drawn when the panel first opens.
	 */
	private Observer<List<IMMessage>> observer = new Observer<List<IMMessage>>() {
		@Override
		public void onEvent(List<IMMessage> imMessages) {
			int size = imMessages.size();
			for (int i = 0; i < size; i++) {
				if (imMessages.get(i).getSessionId().equals(groupId)) {
					messageList.add(new MingShiIMessageinfo(imMessages.get(i), 2, false));
				}
			}
			if (!inputShow) {
				redDot.setVisibility(View.VISIBLE);
			}
			if (msgList != null) {
				videoMsgAdapter.notifyDataSetChanged();
			}
		}
	};

	/*************************
	 * 提醒退出播放的Dialog
	 ***************************/
	private Dialog exitDlg = null;

	private AlertDialog commentDlg = null;

	/**
	 * Confirms leaving on back press: cancel only dismisses the dialog, and sure finishes the
	 * activity.
	 */
	private void showExitDlg() {
		exitDlg = new Dialog(NEVideoPlayerActivity.this, R.style.Translucent_NoTitle);
		exitDlg.setContentView(R.layout.dialog_back_press);

		TextView cancle = (TextView) exitDlg.findViewById(R.id.tv_cancle);
		TextView sure = (TextView) exitDlg.findViewById(R.id.tv_sure);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDlg.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDlg.dismiss();
				exitDlg = null;
				NEVideoPlayerActivity.this.finish();
			}
		});
		exitDlg.show();
	}

	@Override
	public void onBackPressed() {
		showExitDlg();
	}

	/********************
	 * 评论的dlg
	 ***************************/
	private void showCommentDlg() {
		// The dialog cannot be dismissed by back or by tapping outside. Cancel finishes at once,
		// and comment opens PlubCommentActivity with request code 1, whose return ends the
		// activity through onActivityResult.
		AlertDialog.Builder builder = new AlertDialog.Builder(NEVideoPlayerActivity.this);
		View root = LayoutInflater.from(NEVideoPlayerActivity.this).inflate(R.layout.dialog_audio_exit_comment, null);
		builder.setView(root);
		builder.setCancelable(false);
		TextView cancle = (TextView) root.findViewById(R.id.tv_cancle);
		TextView commen = (TextView) root.findViewById(R.id.tv_commen);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commentDlg.dismiss();
				commentDlg = null;
				NEVideoPlayerActivity.this.finish();
			}
		});
		commen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NEVideoPlayerActivity.this, PlubCommentActivity.class);
				intent.putExtra("userId", getIntent().getStringExtra("teacher_id"));
				intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
				startActivityForResult(intent, 1);
			}
		});
		commentDlg = builder.create();
		commentDlg.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Any return from the comment screen closes the dialog and the player, whatever the
			// resultCode.
			if (commentDlg != null) {
				commentDlg.dismiss();
			}
			finish();
            break;
        default:break;
        }
    }


    private void giftSend(Intent intent) {
        // Ignores gifts for other teams. Example: with a queue of [A×2, B×1], a gift from B makes
        // it [A×2, B×2], and one from C appends C×1. While the banner is up, the head's count text
        // is refreshed and its time is extended, even when the gift came from another sender.
        String yxTeamId = intent.getStringExtra("yx_teamId");
        if (yxTeamId.equals(groupId)) {
            String yxUserID = intent.getStringExtra("yx_user_id");
            boolean isFind = false;
            int size = giftList.size();
            for (int i = 0; i < size; i++) {
                GiftSenderInfo info = giftList.get(i);
                if (info.getAccount().equals(yxUserID)) {
                    info.setNum(info.getNum() + 1);
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                giftList.add(new GiftSenderInfo(yxUserID, 1));
            }
            if (flowerPanelVisible) {
                timerCount--;
                tvflowerNum.setText("x" + giftList.get(0).getNum());
            }
            if (!flowerPanelVisible) {
                onGiftSend();
            }
        }
    }

    /**
     * Switches course material on broadcast: type 1 downloads and shows a PDF, and type 2 splits a
     * comma-separated path list into one ImageView per picture. Other types, and broadcasts for
     * other teams, are ignored. Unlike showKeJian, the image case here does not make pdfContainer
     * visible.
     */
    private class NewKeJianReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String yxTeamId = intent.getStringExtra("yx_teamId");
            if (yxTeamId.equals(groupId)) {
                String resourcePath = intent.getStringExtra("resource_path");
                int resourceType = intent.getIntExtra("resource_type", -1);
                if (resourceType == 1) {     //pdf课件
                    pdfView.setVisibility(View.VISIBLE);
                    mtViewPager.setVisibility(View.GONE);
                    downloadPdf(resourcePath);
                } else if (resourceType == 2) {     //图片连播课件
                    pdfView.setVisibility(View.GONE);
                    mtViewPager.setVisibility(View.VISIBLE);
                    imageViews.clear();



                    String[] picPaths = resourcePath.split(",");
                    for (int i = 0; i < picPaths.length; i++) {
                        imageViews.add(new ImageView(NEVideoPlayerActivity.this));
                    }
                    mtViewPager.setAdapter(new MutipleTouchViewPagerAdapter(imageViews,picPaths));
                }
            }
        }
    }

    private class GiftReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            giftSend(intent);
        }
    }

    /**
     * Page views for the image slides, shared by the receiver and showKeJian; they are cleared and
     * rebuilt each time new material arrives.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (messageList.size() > 3) {
                if (firstVisibleItem > 0) {
                    messageList.get(firstVisibleItem - 1).setTouMingDu(2);
                }
                messageList.get(firstVisibleItem).setTouMingDu(1);
                if (firstVisibleItem + 1 < messageList.size()) {
                    messageList.get(firstVisibleItem + 1).setTouMingDu(2);
                }
                videoMsgAdapter.notifyDataSetChanged();
            }
        }
    };
	NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
		// Redraws the video view when the media controller appears.
		public void onShown() {
			/* Force a redraw */
			mVideoView.invalidate();
		}
	};

	NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
		public void onHidden() {
		}
	};
	private void downloadPdf(String resourchPath){
		// Each download gets a new file named by the current millisecond under the app's
		// external-storage folder; mkdir creates only the last directory level. On success the
		// container is shown and the file opens on page 1 with vertical swiping, and errors are
		// only printed.
		String targetPath = Environment.getExternalStorageDirectory()+"/lionKion/pdf/";
		File pdfDir = new File(targetPath);
		if (!pdfDir.exists())
			pdfDir.mkdir();
		targetPath += System.currentTimeMillis();
		final String pdfPath = targetPath;
		RequestParams rp = new RequestParams(resourchPath);
		rp.setAutoResume(true);
		rp.setSaveFilePath(targetPath);
		GXUtils3.get(rp, new Callback.ProgressCallback<File>() {
			@Override
			public void onWaiting() {

			}
			@Override
			public void onStarted() {

			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {

			}
			@Override
			public void onSuccess(File result) {
				pdfContainer.setVisibility(View.VISIBLE);
				pdfView.fromFile(new File(pdfPath))
						.defaultPage(1)
						.showMinimap(false)
						.enableSwipe(true)
						.swipeVertical(true)
						.load();
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
			}
			@Override
			public void onCancelled(CancelledException cex) {

			}
			@Override
			public void onFinished() {

			}
		});

	}
	private void loadKeJian(){
		// Posts the courseId and reads pdfurl from the response: a non-empty value shows a PDF,
		// otherwise pictureurl is shown as image slides. A missing key throws JSONException, which
		// is caught, so nothing is shown.
		RequestParams rp = new RequestParams("http://video.example/lionking/app/cms/famousteacher/studentFindCourseAware");
		rp.addBodyParameter("courseId",getIntent().getStringExtra("courseId"));
		GXUtils3.post(rp, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					org.json.JSONObject obj = new org.json.JSONObject(result);
					String pdfPath = obj.getString("pdfurl");
					if (!pdfPath.isEmpty()) {
						showKeJian(pdfPath,1);

					}else {
						String picPath = obj.getString("pictureurl");
						showKeJian(picPath,2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
				Toast.makeText(NEVideoPlayerActivity.this,getString(R.string.tip_network_error),Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	private void showKeJian(String resourcePath,int resourceType) {
		// Same switch as NewKeJianReceiver, but for images it also shows pdfContainer; for a PDF
		// the container is shown only after the download succeeds.
		if (resourceType == 1) {
			pdfView.setVisibility(View.VISIBLE);
			mtViewPager.setVisibility(View.GONE);
			downloadPdf(resourcePath);
		} else if (resourceType == 2) {
			pdfContainer.setVisibility(View.VISIBLE);
			pdfView.setVisibility(View.GONE);
			mtViewPager.setVisibility(View.VISIBLE);
            imageViews.clear();
            String[] picPaths = resourcePath.split(",");
            for (int i = 0; i < picPaths.length; i++) {
                imageViews.add(new ImageView(NEVideoPlayerActivity.this));
            }
			mtViewPager.setAdapter(new MutipleTouchViewPagerAdapter(imageViews,picPaths));

        }
    }

}
