/*
 * Shows one podcast: its details and images, a main audio track with play and pause, a paged list
 * of comments, and controls to follow or report it. getData fetches the podcast together with the
 * first page of comments, and setview fills the list's header view from the reply. Comments can be
 * typed or recorded. A recording is held down on the speak button, saved as a file on external
 * storage, uploaded with the token that gettoken fetched, and then posted through sendcomment as
 * an audio URL. After a comment is posted, getComments reloads page one. Two Player instances
 * share the screen, one for the podcast and one for comment clips, and each pauses the other
 * before it plays. initData reads the views that initView found and the listeners that
 * initListener attached.
 */
package com.jalmetec.lionKing.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.askrequestchat.CommonUtils;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.adapter.BlogGroup_gvAdapter;
import com.jalmetec.lionKing.adapter.LvAdapter;
import com.jalmetec.lionKing.bean.BlogDetailInfo;
import com.jalmetec.lionKing.bean.MyBlog;
import com.jalmetec.lionKing.bean.ReviewBean;
import com.jalmetec.lionKing.circleimageview.GridViewForScrollView;
import com.jalmetec.lionKing.utils.BackVoice;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.NetUtils;
import com.jalmetec.lionKing.utils.PlayVoiceUtil;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastSingle;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.utils.qiniu.QcTokenInfo;
import com.jalmetec.lionKing.utils.qiniu.QcUploadImage;
import com.jalmetec.lionKing.view.TabRadioGroup;
import com.jalmetec.lionKing.view.XListView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 博客播课的详情页
 */
public class BlogGrop_DetailActivity extends BaseActivity implements View.OnClickListener, MyHttpCallBack, XListView.IXListViewListener, BackVoice {
                        
                        /**
                         * Request codes passed to MyHttpRequest.Post. getData passes the literal
                         * 0, which matches GET_DETAIL_INFO in handleHttpResult's switch. The other
                         * codes go with requests whose own anonymous callbacks never read
                         * requestcode, so there they only tag the request.
                         */
                        private final static int GET_DETAIL_INFO = 0;// 获取播课的详细内容
                        private final static int REFRESH_COMENT = 1;// 默认刷新评论的数据
                        private final static int SEND_COMMENT = 2;// 发送评论
                        private final static int LODDMORE_COMMENT = 3;// 加载更多评论内容
                        private final static int CONCERN = 4;// 添加关注
                        private final static int NOT_CONCERN = 5;// 取消关注
                        private final static int JUBAO = 6;// 举报
                        
                        /**
                         * Holds the inflated header view with the podcast details, the comment
                         * rows from adapter, and the footer view. Only load-more is enabled on it,
                         * which drives onLoadMore.
                         */
                        private XListView lv;// 评论的列表
                        private BlogDetailInfo detailinfo;// 博客详情的实体
                        private LvAdapter adapter;// ListView填充的适配器
                        private GridViewForScrollView gv;// 播课配图的列表
                        private BlogGroup_gvAdapter gvadapter;// 播课配图的列表填充器
                        private TextView title;// 播课标题
                        private TextView text;// 播课简介
                        private TextView name;// 老师名字
                        private TextView time;// 播课时间
                        
                        private TextView playtime;// 播课播放时间
                        private TextView playtimestart;// 播课时间点
                        
                        /**
                         * Passed to the podcast Player in initData. SeekBarChangeEvent turns a
                         * drag on it into a seek in player.mediaPlayer.
                         */
                        private SeekBar musicProgress;// 播课进度条
                        /**
                         * Created in initData and set to null in onDestroy, so the lifecycle
                         * methods check it for null before use.
                         */
                        private Player player;// 音频播放管理器
                        private TextView shiting;// 播课试听次数
                        private TextView commentnum;// 评论数量
                        private ImageView shoucang;// 收藏标签
                        private ImageView touxiang;// 头像
                        private ImageView playorstop;// 音频暂停播放按键
                        private ImageView share;// 分享按键
                        private ImageView back;// 返回键
                        /**
                         * Set only by setview from the detail response. PrmyBlog is the object
                         * passed in the Intent and supplies only the id for the first request.
                         * Every later request, the share screen and the avatar click read myBlog,
                         * so they rely on the detail response having arrived.
                         */
                        private MyBlog myBlog;// 博客播课实体
                        private MyBlog PrmyBlog;// 博客播课实体
                        private TabRadioGroup trg;
                        
                        private EditText input;// 输入框
                        private Button pingjia;// 评价按键
                        private LinearLayout speak;// 录音键
                        private ImageView voice;// 录音开启按键
                        private Button jianpan;// 输入框开启按键
                        
                        /**
                         * Replaced wholesale by setview and by a refresh in getComments. Row indices
                         * given to back() and held in comentkey point into whichever list is
                         * current.
                         */
                        private List<ReviewBean> list = new ArrayList<ReviewBean>();// 评论列表
                        /**
                         * Mirrors the follow icon. setview sets it from isFocus, and setconcern
                         * flips it only after the server reports success, so the icon and the flag
                         * change together.
                         */
                        private boolean isshoucang;// 是否关注
                        
                        private View view;// 头列表布局
                        private View viewfooter;// 底部列表布局
                        private LayoutInflater inflater;
                        
                        private TextView footview;// 加载提示
                        
                        private Dialog dialog;// 举报弹出框
                        private TextView quxiao;// 举报取消
                        
                        private TextView queding;// 举报确定
                        
                        private TextView jubaotv;// 举报内容
                        private EditText jubaoet;// 举报内容输入框
                        private String jubaostr;// 举报string类型数据
                        private boolean isjubao;
                        private LinearLayout face_ll;
                        /**
                         * Read from preferences under the key "USERIND" with -1 as the default. It
                         * is sent as the user id in the detail, comment, follow and report
                         * requests.
                         */
                        private int userid;// 用户的id
                        private ImageView face;// 表情键
                        private boolean faceVisible;// 表情布局是否显示
                        private TextView jubao;// 举报标签
                        /**
                         * True while a comment clip is playing through commentplay. playvoice,
                         * onStop and back() pause that clip first when this flag is set, and then
                         * clear the highlighted row at comentkey.
                         */
                        private boolean isplay;// 是否播放音频
                        /**
                         * Built on a SeekBar that is never shown. It is driven only through
                         * playtask, play() and pause(), all called from back().
                         */
                        private Player commentplay;// 评论音频播放器
                        
                        private float downY;// 手指按下时纵坐标
                        private RelativeLayout recordingContainer;
                        private ImageView mic_image;// 录音时话筒的图片
                        private TextView recordingHint;// 录音时“上滑取消录音”等文字内容
                        /**
                         * Index of the last comment row whose clip was started, or -1 before any.
                         * back() compares a tapped row against it: the same index toggles pause
                         * and resume, while a different index starts a new clip and clears the old
                         * row's highlight.
                         */
                        private int comentkey = -1;// 点击评论音频的控制只播放一个标志
                        private int comentint = 0;
                        private AnimationDrawable micAnimation;// 逐帧动画的图片
                        /**
                         * A single worker thread. Each playtask, and so each commentplay.playUrl
                         * call, runs off the main thread and in the order the taps queued them.
                         */
                        private ExecutorService singlethread;// 播放评论音频的单线程池
                        // 录音变量
                        
                        private boolean isStop;// 是否停止录
                        
                        /**
                         * When true at ACTION_UP, the file is deleted instead of uploaded. A clip
                         * that stopRecord marks cancelled is not uploaded either.
                         */
                        private boolean isCanceled;// 是否取消录音
                        
                        /**
                         * Whole seconds of the last measured recording. It comes from the runnable
                         * or from ACTION_UP, and deleteSoundFileUnSend resets it to 0. sendcomment
                         * posts it as "time".
                         */
                        private int mTime;// 录音时长
                        
                        private long mStartTime;// 录音开始时间
                        
                        private long mEndTime;// 录音结束时间
                        
                        private String dataPath;// 存放录音数据的路径
                        
                        private MediaRecorder mRecorder;// 录音器

                        private String url = "http://music.example/music/光辉岁月.mp3";

                        /**
                         * Both handlers are created on the thread that builds the activity, so
                         * posted work runs on the main thread. They add nothing to the default
                         * message handling, and only mHandler is used, to schedule the recording
                         * timer.
                         */
                        private Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                            }
                        };
                        
                        private Handler mHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                            }
                        };
                        
                        // 录音计时，超过180秒自动停止
                        Runnable runnable = new Runnable() {
                            
                            // Runs on the main thread through mHandler, once a second from the
                            // moment recording starts, which is why it can show a Toast directly.
                            @Override
                            public void run() {
                                try {
                                    
                                    long endTime = System.currentTimeMillis();
                                    // Elapsed time is truncated to whole seconds. For example,
                                    // 180,999 ms gives 180, which is not over the limit, so
                                    // recording stops at the first tick where at least 181,000 ms
                                    // have passed.
                                    int time = (int) ((endTime - mStartTime) / 1000);
                                    
                                    if (time > 180) {
                                        // isStop is set before stopRecord, so the finger-up that
                                        // follows neither stops the recorder again nor reads a new
                                        // duration. The next tick is never posted, because the
                                        // else branch does not run.
                                        isStop = true;
                                        mTime = time;
                                        stopRecord();
                                        Toast.makeText(BlogGrop_DetailActivity.this, getString(R.string.Y_record_long), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Re-posts itself one second later. The chain ends when
                                        // the limit is hit, or when ACTION_UP, ACTION_CANCEL or
                                        // stopRecord removes the pending callback.
                                        mHandler.postDelayed(this, 1000);
                                        isStop = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        /**
                         * Shown while a comment is posted or a voice clip is uploaded. The upload
                         * callback and sendcomment's callback dismiss it on every outcome of their
                         * requests.
                         */
                        private ProgressDialog MyprogressDialog;
                        
                        private ImageView iv1;
                        
                        /**
                         * Path of the current recording file. The empty string means no file is
                         * pending, which deleteSoundFileUnSend checks before it deletes anything.
                         */
                        private String mSoundData = "";// 录音数据
                        ArrayList<String> staticFacesList = new ArrayList<String>();

                        /**
                         * Passed to the upload call in ACTION_UP. It holds whatever the last
                         * successful gettoken response carried.
                         */
                        private String token;
                        
                        List<View> views = new ArrayList<View>();

                      /**
                       * Receives the result of the voice-clip upload on its completion callback.
                       * On success, the stored object key is appended to the CDN base address and
                       * posted as a voice comment with empty text. sendcomment then skips showing
                       * the dialog, because ACTION_UP already showed it. On failure, the dialog is
                       * dismissed here. The three checks are independent, so a failure that
                       * matches more than one of them shows more than one toast, and a failure
                       * that matches none shows nothing.
                       */
                      UpCompletionHandler upCompletionHandler=new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                          if (info.isOK()) {
                            sendcomment("", "http://cdn.example/" + key);
                          } else {
                            MyprogressDialog.dismiss();
                            if (info.isCancelled()) {
                              ToastUtils.toastShow("上传取消");
                            }
                            if (info.isNetworkBroken()) {
                              ToastUtils.toastShow("上传中断");
                            }
                            if (info.isServerError()) {
                              ToastUtils.toastShow("七牛服务器发生错误");
                            }
                          }

                        }
                      };
            /**
             * A tap at 0 loads the URL and sets 1. A tap at 1 pauses and sets 2. A tap at 2
             * resumes and sets 1. Completion resets it to 0 so the next tap reloads, and onStop
             * and back() turn 1 into 2.
             */
            private int voicekey = 0;// 播课音频播放状态：0未播放，1播放中，2暂停

                        /**
                         * Layout used by BaseActivity for this screen. It contains the list, the
                         * back and share buttons and the input bar, while the podcast details live
                         * in a separate header layout.
                         */
                        @Override
                        protected int initContentView() {
                            return R.layout.activity_blog_grop__detail;
                        }
                        
                        /**
                         * 初始化控件等
                         */
                        @Override
                        protected void initView() {
                            // Inflates the header and footer layouts with no parent and finds the
                            // podcast views inside the header, while the input bar views come from
                            // the activity layout itself. The recording overlay
                            // (recordingContainer, mic_image, recordingHint) belongs to the
                            // header, so it scrolls with the list.
                            inflater = LayoutInflater.from(this);
                            back = (ImageView) findViewById(R.id.bloggroupdetail_iv_back);
                            share = (ImageView) findViewById(R.id.bloggroupdetaile_iv_share);
                            view = inflater.inflate(R.layout.activity_blog_grop__detail_title, null);
                            viewfooter = inflater.inflate(R.layout.activity_blog_grop__detail_footer, null);
                            
                            title = (TextView) view.findViewById(R.id.bloggroupdetail_tv_title);
                            
                            time = (TextView) view.findViewById(R.id.bloggroupdetail_tv_time);
                            name = (TextView) view.findViewById(R.id.bloggroupdetail_tv_name);
                            shiting = (TextView) view.findViewById(R.id.bloggroupdetail_tv_shiting);
                            commentnum = (TextView) view.findViewById(R.id.bloggropdetail_tv_pinglunnum);
                            shoucang = (ImageView) view.findViewById(R.id.bloggroupdetail_iv_shoucang);
                            touxiang = (ImageView) view.findViewById(R.id.bloggroupdetail_iv_touxiang);
                            playorstop = (ImageView) view.findViewById(R.id.bloggroupdetail_palyor_stop);
                            playtime = (TextView) view.findViewById(R.id.bloggroup_tv_jindu);
                            playtimestart = (TextView) view.findViewById(R.id.bloggroup_tv_jindu_start);
                            recordingContainer = (RelativeLayout) view.findViewById(R.id.blog_recording_container);
                            mic_image = (ImageView) view.findViewById(R.id.blog_mic_image);
                            recordingHint = (TextView) view.findViewById(R.id.blog_recording_hint);
                            text = (TextView) view.findViewById(R.id.bloggroupdetail_tv_text);
                            jubao = (TextView) view.findViewById(R.id.bloggroupdetail_jubao);
                            trg = (TabRadioGroup) view.findViewById(R.id.bloggroupdetail_radiogroup);
                            musicProgress = (SeekBar) view.findViewById(R.id.bloggroupdetail_pb);
                            gv = (GridViewForScrollView) view.findViewById(R.id.bloggroupdetail_gridview);
                            
                            input = (EditText) findViewById(R.id.bloggroupdetail_et_input);
                            voice = (ImageView) findViewById(R.id.bloggroup_detail_btn_voice);
                            speak = (LinearLayout) findViewById(R.id.bloggroup_detail_btn_speak);
                            pingjia = (Button) findViewById(R.id.bloggroupdetail_btn_pingjia);
                            jianpan = (Button) findViewById(R.id.bloggroup_detail_btn_jianpan);
                            lv = (XListView) findViewById(R.id.bloggroupdetail_lv);
                            footview = (TextView) findViewById(R.id.detail_footerview);
                            // Header and footer are attached here, before setview gives the list
                            // any adapter, so they appear around the comment rows.
                            lv.addHeaderView(view);
                            lv.addFooterView(viewfooter);
                            // Pull-to-refresh stays off, so onRefresh is never triggered by a
                            // pull. Load-more stays on and calls onLoadMore through the listener
                            // set on the next lines.
                            lv.setPullRefreshEnable(false);
                            lv.setPullLoadEnable(true);
                            lv.setXListViewListener(this);
                            lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                            // Opens the teacher's home page for the podcast's author. It reads
                            // myBlog, which exists only after the detail response has been
                            // handled.
                            touxiang.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(BlogGrop_DetailActivity.this, TeacherHomeActivity.class);
                                    intent.putExtra("teacherId", myBlog.getUserId());
                                    L.i("TAG", "teacherId:" + myBlog.getUserId());
                                    L.i("TAG", "teacherId:" + myBlog.toString());
                                    startActivity(intent);
                                    
                                }
                            });
                        }
                        
                        @Override
                        protected void initListener() {
                            PlayVoiceUtil.changeToSpeaker();
                            // Shared progress dialog for text comments and voice uploads. Touches
                            // outside it do not close it, so it stays up until a callback
                            // dismisses it.
                            MyprogressDialog = new ProgressDialog(this);
                            MyprogressDialog.setMessage(getString(R.string.Y_shao_hou));
                            MyprogressDialog.setCanceledOnTouchOutside(false);
                            
                            back.setOnClickListener(this);// 监听返回键
                            share.setOnClickListener(this);// 监听分享键
                            playorstop.setOnClickListener(this);// 监听音频播放控制
                            shoucang.setOnClickListener(this);// 监听关注按键
                            jubao.setOnClickListener(this);// 监听举报按键
                            musicProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());// 监听音频进度条的拖动
                            pingjia.setOnClickListener(this);// 监听发表评论
                            voice.setOnClickListener(this);// 监听语音键
                            jianpan.setOnClickListener(this);// 监听键盘键
                            // Press-and-hold recording is driven entirely by MyTouchListener
                            // through the down, move, up and cancel events of this view.
                            speak.setOnTouchListener(new MyTouchListener());
                        }
                        
                        @Override
                        protected void initData() {
                            // The steps run in this order: the comment-audio executor, the upload
                            // token request, the recording folder, the user id, both players, and
                            // then the detail request. getData sends userid, so the id must be
                            // read before it. mediaLengthInSeconds is a field initialised at
                            // construction, so it already holds 90 when the podcast Player is
                            // built here.
                            singlethread = Executors.newSingleThreadExecutor();
                            gettoken();
                            initSoundData();
                            userid = SharedPreferenceUtil.getInt(BlogGrop_DetailActivity.this, "USERIND", -1);
                            
                            player = new Player(musicProgress, playtime, mediaLengthInSeconds);

                            commentplay = new Player(new SeekBar(this));
                            
                            // The podcast passed in by the launching screen under the key
                            // "myBlog". getData reads only its id.
                            PrmyBlog = (MyBlog) getIntent().getSerializableExtra("myBlog");
                            getData();
                            
                        }

                        /**
                         * Fetches the upload token used for voice comments. token stays null until
                         * this response arrives, and after a failed request.
                         */
                        private void gettoken() {
                            RequestParams rp = new RequestParams();

                            // The 0 request code is not read, because this anonymous callback
                            // handles the response itself. A failed request leaves token
                            // untouched.
                            MyHttpRequest.Post("http://server.example/lionking/app/qiniucloud/getToken", rp, 0, new MyHttpCallBack() {

                              @Override
                              public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                                if (what == MyHttpRequest.SUCCESS) {
                                  Gson gson = new Gson();
                                  QcTokenInfo qcTokenInfo = gson.fromJson(data.toString(), QcTokenInfo.class);
                                  token = qcTokenInfo.getToken();
                                }

                              }
                            });
                        }

                        /**
                         * Requests the first page of ten comments together with the podcast
                         * details. Its request code 0 routes the reply to this activity's
                         * handleHttpResult.
                         */
                        private void getData() {
                            RequestParams rp = new RequestParams();
                            L.i("TAG", "第一次请求数据所用的podcastId：" + PrmyBlog.getId());
                            rp.addBodyParameter("podcastId", "" + PrmyBlog.getId());
                            rp.addBodyParameter("userId", "" + userid);
                            L.i("TAG", "UserId:" + userid);
                            rp.addBodyParameter("pageNumber", "1");
                            rp.addBodyParameter("pageSize", "10");
                            L.i("TAG", "第一次请求数据所用的url:http://server.example/lionking/app/cms/podcast/podcastDetail");
                            MyHttpRequest.Post("http://server.example/lionking/app/cms/podcast/podcastDetail", rp, 0, this);
                            
                        }
                        
                        @Override
                        public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                            // Only GET_DETAIL_INFO is handled. Any failed request that reaches
                            // this callback shows its returned data text in a toast.
                            if (what == MyHttpRequest.SUCCESS) {
                                switch (requestcode) {
                                    case GET_DETAIL_INFO:
                                        L.i("TAG", "podcastDetail,data:" + data.toString());
                                        Gson gson = new Gson();
                                        detailinfo = gson.fromJson(data.toString(), BlogDetailInfo.class);
                                        // A reply the server marks as unsuccessful leaves the
                                        // header empty and shows a toast about podcasts that
                                        // contain emoji.
                                        if (detailinfo.isSuccess()) {
                                            L.i("TAG", "detailinfo:" + detailinfo.getCommentList());
                                            
                                            setview();
                                        } else {
                                            ToastUtils.toastShow("播课含表情，部分手机暂不支持察看");
                                        }
                                    
                                    break;
                                    default:
                                    break;
                                }
                            } else {
                                ToastUtils.toastShow("TAG:faildata:" + data.toString());
                                L.i("TAG", "faildata:" + data.toString());
                            }
                        }
                        
                        /*
                         * 加载界面
                         */
                        private void setview() {
                            // A missing comment list is replaced by an empty one, so the adapter,
                            // back() and getComments always have a list to work on.
                            list = detailinfo.getCommentList();
                            if (list != null) {
                                
                                adapter = new LvAdapter(list, BlogGrop_DetailActivity.this);
                                lv.setAdapter(adapter);
                            } else {
                                list = new ArrayList<ReviewBean>();
                                adapter = new LvAdapter(list, BlogGrop_DetailActivity.this);
                                lv.setAdapter(adapter);
                                
                            }
                            myBlog = detailinfo.getPodcastDetail();
                            L.i("TAG", "第一次加载myBlog:" + detailinfo.toString());
                            // imgUrl is a comma-separated list. For example, "a.jpg,b.jpg" adds
                            // two entries to listgv, while a null or empty value adds none.
                            if (myBlog.getImgUrl() != null && !myBlog.getImgUrl().equals("")) {
                                String[] imgurl = myBlog.getImgUrl().split(",");
                              for (int i=0;i<imgurl.length;i++){
                                listgv.add(imgurl[i]);
                              }
                            }
                            gvadapter = new BlogGroup_gvAdapter(listgv, this);
                            gv.setAdapter(gvadapter);
                            // Opens the photo viewer with the image count, the tapped position and
                            // the raw comma-separated string. The viewer receives the original
                            // string, not listgv.
                            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                              @Override
                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                intent.setClass(BlogGrop_DetailActivity.this,YExplorePhotoAlbumActivity.class);
                                intent.putExtra("num",listgv.size());
                                intent.putExtra("position",position);
                                intent.putExtra("imgs",myBlog.getImgUrl());
                                startActivity(intent);
                              }
                            });
                            title.setText(myBlog.getTitle());
                            name.setText(myBlog.getNickname());// 设置老师名字
                            // Shows only the first 16 characters of the creation time, so
                            // createTime must be at least that long or substring throws.
                            time.setText(myBlog.getCreateTime().substring(0, 16));
                            shiting.setText("  " + myBlog.getClickNum());// 设置试听人数
                            commentnum.setText(" (" + myBlog.getCommentNum() + getString(R.string.ping_jia_num1));// 设置评论人数
                            // playtime starts at zero, and playtimestart shows the full audio
                            // length converted from seconds by DateUtils.secToTime.
                            playtime.setText(DateUtils.secToTime(0));
                            playtimestart.setText(DateUtils.secToTime(myBlog.getAudioLength()));
                            String labels = myBlog.getLabelname();
                            String zhu = myBlog.getZhulabelname();
                            List<String> lab = new ArrayList<String>();
                            
                            // Tabs are built only when a main label exists: the main label first,
                            // then the first of the comma-separated extra labels. For example, a
                            // main label "A" with labels "B,C" gives tabs A and B. Without a main
                            // label, the group is cleared even when extra labels exist.
                            if (zhu != null && !zhu.equals("")) {
                                trg.removeAllViews();
                                lab.add(myBlog.getZhulabelname());
                                if (labels != null && !labels.equals("")) {
                                    trg.removeAllViews();
                                    String[] labname = labels.split(",");
                                    lab.add(labname[0]);
                                }
                                
                                for (int i = 0; i < lab.size(); i++) {
                                    trg.insert(i + "", i, lab.get(i), i, this);
                                }
                            } else {
                                trg.removeAllViews();
                            }
                            // The detail response reports the follow state as an int, and only 1
                            // counts as followed.
                            if (detailinfo.isFocus() == 1) {// 是否收藏
                            
                                shoucang.setImageResource(R.drawable.concerned);// 已收藏
                                isshoucang = true;
                            } else {
                                shoucang.setImageResource(R.drawable.not_concerned);
                                isshoucang = false;
                            }
                            // The avatar is loaded only for a non-empty path. Picasso fits the
                            // image to the view and shows video_bg while it loads.
                            if (myBlog.getImgpath() != null && !myBlog.getImgpath().equals("")) {
                                Picasso.with(BlogGrop_DetailActivity.this) // 设置头像
                                                                           .load(myBlog.getImgpath()).fit().placeholder(R.drawable.video_bg).into(touxiang);
                            }
                            text.setText(myBlog.getProfile());
                        }
                        /**
                         * Image addresses for the grid. setview appends to this list, and
                         * BlogGroup_gvAdapter shows it.
                         */
                        private List<String> listgv = new ArrayList<String>();// 播课配图的地址
                        
                        private List<SpannableStringBuilder> liststr = new ArrayList<SpannableStringBuilder>();
                        
                        @Override
                        public void onClick(View v) {
                            // One click dispatcher serves the activity's buttons and also the two
                            // report-dialog buttons, because setdialog registers this activity as
                            // their listener.
                            switch (v.getId()) {
                                case R.id.bloggroupdetail_iv_back:
                                    finish();
                                break;
                                case R.id.bloggroupdetaile_iv_share:
                                    Intent i = new Intent();
                                    i.setClass(BlogGrop_DetailActivity.this, ShareActivity.class);
                                    i.putExtra("blog", myBlog);
                                    startActivity(i);
                                    
                                break;
                                case R.id.bloggroupdetail_palyor_stop:// 点击音频播放或暂停
                                    playvoice();
                                break;
                                case R.id.bloggroupdetail_jubao:// 举报
                                    setdialog();
                                    
                                break;
                                // These two cases swap the input bar between typing mode (text
                                // field, voice button, send button) and recording mode (speak
                                // area, keyboard button). The send button becomes INVISIBLE rather
                                // than GONE, so it keeps its space in the bar.
                                case R.id.bloggroup_detail_btn_voice:// 点击键盘变成语音
                                    input.setVisibility(View.GONE);
                                    voice.setVisibility(View.GONE);
                                    pingjia.setVisibility(View.INVISIBLE);
                                    jianpan.setVisibility(View.VISIBLE);
                                    speak.setVisibility(View.VISIBLE);
                                break;
                                case R.id.bloggroup_detail_btn_jianpan:// 由语音变成键盘
                                    input.setVisibility(View.VISIBLE);
                                    voice.setVisibility(View.VISIBLE);
                                    pingjia.setVisibility(View.VISIBLE);
                                    jianpan.setVisibility(View.GONE);
                                    speak.setVisibility(View.GONE);
                                break;
                                case R.id.bloggroupdetail_btn_pingjia:
                                    String content = input.getText().toString();
                                    
                                    // Only an exactly empty string is refused. Text made only of
                                    // spaces is still sent.
                                    if (content.equals("")) {
                                        ToastSingle.showToast(BlogGrop_DetailActivity.this, getString(R.string.Y_wu_neirong));
                                    } else {
                                        sendcomment(content,"");
                                        input.setText("");
                                        InputMethodManager imm = (InputMethodManager) BlogGrop_DetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        // Hides the keyboard using the window token of the focused
                                        // view, which the input field usually is right after
                                        // typing.
                                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                    
                                break;
                                case R.id.bloggroupdetail_iv_shoucang:
                                    setconcern();
                                    
                                break;
                                // Cancel in the report dialog closes it. The dialog is built again
                                // on each report tap.
                                case R.id.dialog_bloggroupdetail_tv_quxiao:// 举报弹出框
                                    if (dialog != null) {
                                        dialog.cancel();
                                    }
                                    
                                break;
                                case R.id.dialog_bloggroupdetail_tv_queding:
                                    setJuBao();
                                    
                                break;
                                default:
                                break;
                            }
                        }
                        
                        /**
                         * Needs a network connection, or it only shows a toast. A playing comment
                         * clip is paused first, so only one player plays at a time. The clip's row
                         * is cleared using comentkey. On state 0, playUrl runs on a new thread so
                         * loading the URL stays off the main thread. The state becomes 1 and the
                         * stop icon shows even when the podcast has no audio URL.
                         */
                        private void playvoice() {
                            if (NetUtils.isNetOK(this)) {
                                if (isplay) {// 如果评论音频在播放,就先停止
                                    commentplay.pause();
                                    
                                    list.get(comentkey).setIsplay(false);
                                    adapter.notifyDataSetChanged();
                                    isplay = false;
                                    
                                }

                                
                                if (voicekey==0) {
                                  if(myBlog.getAudioUrl()!=null&&(!myBlog.getAudioUrl().equals(""))){
                                  new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                      player.playUrl(myBlog.getAudioUrl());
                                      L.i("TAG", "正常播放");
                                    }
                                  }).start();
                                  }else{
                                    L.i("TAG","无音频资源");
                                  }
                                  voicekey=1;
                                  playorstop.setImageResource(R.drawable.stop);
                                }else if (voicekey==1){
                                  //播放状态
                                  voicekey=2;
                                  player.pause();
                                  playorstop.setImageResource(R.drawable.play);
                                  L.i("TAG", "暂停");
                                }else if (voicekey==2){
                                  //暂停状态
                                  player.play();
                                  playorstop.setImageResource(R.drawable.stop);
                                  voicekey=1;
                                  L.i("TAG", "从暂停处播放");
                                }
                                // Re-attached on every tap. When the track ends, it resets the
                                // state to 0 and restores the play icon, so the next tap loads the
                                // URL again.
                                player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                  @Override
                                  public void onCompletion(MediaPlayer mp) {
                                    L.i("TAG", "setOnCompletionListener");
                                    playorstop.setImageResource(R.drawable.play);
                                    voicekey=0;
                                  }
                                });
                            } else {
                                ToastUtils.toastShow(getString(R.string.Y_jiancha_wangluo));
                            }
                            
                        }
                        
                        private void setface() {
                            // Hides the keyboard, then flips the emoji panel's visibility, and
                            // faceVisible records the new state.
                            InputMethodManager imm = (InputMethodManager) BlogGrop_DetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            if (faceVisible) {
                                face_ll.setVisibility(View.GONE);
                                faceVisible = false;
                            } else {
                                face_ll.setVisibility(View.VISIBLE);
                                faceVisible = true;
                            }
                            
                        }
                        
                        /**
                         * 举报功能
                         */
                        private void setJuBao() {
                            // 获取举报内容
                            jubaostr = jubaoet.getText().toString();
                            // Refuses an empty report. Otherwise it posts the creator id as the
                            // reported user, this user as the reporter, the podcast id, the text,
                            // and category "1".
                            if (jubaostr.equals("")) {
                                ToastSingle.showToast(this, getResources().getString(R.string.jubaostr));// 举报的内容为空
                            } else {
                                RequestParams rp = new RequestParams();
                                rp.addBodyParameter("sourceId", "" + myBlog.getCreatorId());// 被举报的人的id
                                rp.addBodyParameter("createUserId", "" + userid);// 举报人的id
                                rp.addBodyParameter("postId", "" + myBlog.getId());
                                rp.addBodyParameter("content", jubaostr);
                                rp.addBodyParameter("category", "1");
                                MyHttpRequest.Post("http://server.example/lionking/app/report/doReport", rp, JUBAO, new MyHttpCallBack() {
                                    
                                    @Override
                                    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                                        // Success closes the dialog. Failure keeps it open with
                                        // the typed text, so the user can try again.
                                        if (what == MyHttpRequest.SUCCESS) {
                                            dialog.dismiss();
                                            ToastSingle.showToast(BlogGrop_DetailActivity.this, getString(R.string.Y_ju_bao_suc));
                                        } else {
                                            ToastSingle.showToast(BlogGrop_DetailActivity.this, getString(R.string.Y_ju_bao_fail));
                                        }
                                        
                                    }
                                });
                            }
                        }
                        
                        private void setconcern() {
                            // Not followed means a follow request, and followed means a cancel
                            // request. The icon and isshoucang change only when the request
                            // succeeds. A failed cancel gives no message and leaves both
                            // unchanged.
                            if (!isshoucang) {// 没有收藏的情况下执行关注操作
                            
                                RequestParams rp = new RequestParams();
                                rp.addBodyParameter("postId", "" + myBlog.getId());
                                rp.addBodyParameter("creatorId", "" + userid);
                                MyHttpRequest.Post("http://server.example/lionking/app/cms/podcast/concernPodcast", rp, CONCERN, new MyHttpCallBack() {
                                  
                                  @Override
                                  public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                                    if (what == MyHttpRequest.SUCCESS) {
                                      L.i("TAG", "关注成功:" + data.toString());
                                      shoucang.setImageResource(R.drawable.concerned);
                                      isshoucang = true;
                                      ToastSingle.showToast(BlogGrop_DetailActivity.this, getString(R.string.Y_guan_zhu_suc));
                                    } else {
                                      ToastSingle.showToast(BlogGrop_DetailActivity.this, getString(R.string.Y_guan_zhu_fail));
                                    }
                                    
                                  }
                                });
                            } else {
                                // 取消关注
                                RequestParams rp = new RequestParams();
                                rp.addBodyParameter("postId", "" + myBlog.getId());
                                rp.addBodyParameter("creatorId", "" + userid);
                                MyHttpRequest.Post("http://server.example/lionking/app/cms/podcast/cancelCollectPost", rp, CONCERN, new MyHttpCallBack() {
                                  
                                  @Override
                                  public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                                    if (what == MyHttpRequest.SUCCESS) {
                                      L.i("TAG", "取消关注成功:" + data.toString());
                                      shoucang.setImageResource(R.drawable.not_concerned);
                                      isshoucang = false;
                                      ToastSingle.showToast(BlogGrop_DetailActivity.this, getString(R.string.Y_qu_guan_zhu_suc));
                                    }
                                  }
                                });
                            }
                            
                        }
                        
                        /**
                         * Serves text comments (audiourl empty) and voice comments (content empty). On
                         * success the first page is reloaded and replaces the list.
                         */
                        private void sendcomment(String content,String audiourl) {
                            // The dialog is shown here only for text comments. Voice comments
                            // arrive from the upload callback with empty content, after ACTION_UP
                            // has already shown it.
                            if(!content.equals("")){
                              MyprogressDialog.show();
                            }
                            RequestParams rp = new RequestParams();
                            rp.addBodyParameter("postid", "" + myBlog.getId());// 播课id
                            rp.addBodyParameter("userid", "" + userid);// 用户id
                            rp.addBodyParameter("content", content);// 评论内容
                            rp.addBodyParameter("audioUrl", audiourl);
                            mTime=Math.round(mTime);
                            // For a voice comment, this is the clip length measured in ACTION_UP.
                            // Otherwise it is whatever mTime last held.
                            rp.addBodyParameter("time", "" + mTime);
                            L.i("TAG", "上传的mTime:" + mTime);
                            MyHttpRequest.Post("http://server.example/lionking/app/student/home/url", rp, SEND_COMMENT, new MyHttpCallBack() {
                                
                                @Override
                                public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                                    if (what == MyHttpRequest.SUCCESS) {
                                      MyprogressDialog.dismiss();
                                        try {
                                            JSONObject js = new JSONObject(data.toString());
                                            // Only a "status" of "success" triggers the reload.
                                            // Any other status, or a body that is not valid JSON,
                                            // leaves the list as it was after the dialog closes.
                                            if (js.getString("status").equals("success")) {
                                                L.i("TAG", "评论上传成功");
                                                // 刷新页面，获取播课详情和评论
                                                getComments(1, 10, false);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        
                                    } else {
                                      MyprogressDialog.dismiss();
                                    }
                                    
                                }
                            });
                            
                        }
                        
                        /************************ 刷新评论 *************************/
                        private int pageIndex = 1;
                        
                        /**
                         * When isload is false, page 1 replaces the list (an empty one when the
                         * page has no comment list), resets pageIndex to 1, updates the comment
                         * count and shows the comment-success toast. When isload is true, the page
                         * is appended, and an empty or missing page shows "no more data" instead.
                         * A failed request shows the network toast.
                         */
                        private void getComments(int pageNumber, int pageSize, final boolean isload) {
                            // Reuses the detail endpoint but sends only the podcast id and the
                            // paging values, then reads the comment list and the comment count
                            // from the same BlogDetailInfo shape.
                            RequestParams rp = new RequestParams();
                            rp.addBodyParameter("podcastId", "" + myBlog.getId());
                            rp.addBodyParameter("pageNumber", "" + pageNumber);
                            rp.addBodyParameter("pageSize", "" + pageSize);
                            
                            MyHttpRequest.Post("http://server.example/lionking/app/cms/podcast/podcastDetail", rp, REFRESH_COMENT, new MyHttpCallBack() {
                                
                                @Override
                                public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                                    Gson gson = new Gson();
                                    L.i("TAG", "新增加的评论信息:" + data.toString());
                                    // A failed request hands back its message, not a body. The
                                    // page that failed is asked for again by the next load-more.
                                    if (what != MyHttpRequest.SUCCESS) {
                                        if (isload) {
                                            pageIndex--;
                                        }
                                        ToastUtils.toastShow(getString(R.string.Y_jiancha_wangluo));
                                        return;
                                    }
                                    BlogDetailInfo detailinfo = gson.fromJson(data.toString(), BlogDetailInfo.class);
                                    // Refresh path. It runs after a comment is posted, which is
                                    // why it also updates the comment count and shows the
                                    // comment-success toast.
                                    if (!isload) {
                                        pageIndex = 1;
                                        list = detailinfo.getCommentList();
                                        if (list == null) {
                                            list = new ArrayList<ReviewBean>();
                                        }
                                        
                                        commentnum.setText(" (" + detailinfo.getPodcastDetail().getCommentNum() + getString(R.string.ping_jia_num1));
                                        
                                        L.i("TAG", "getData1:" + list.toString());
                                        
                                        adapter = new LvAdapter(list, BlogGrop_DetailActivity.this);
                                        lv.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        ToastUtils.toastShow(getString(R.string.Y_ping_jia_suc));
                                    } else {
                                        
                                        if (detailinfo.getCommentList() != null && detailinfo.getCommentList().size() > 0) {
                                            // Load-more path. With a page size of 10, pageIndex 2
                                            // brings comments 11 to 20, which are appended to the
                                            // current list and shown through a new adapter over
                                            // that list.
                                            list.addAll(detailinfo.getCommentList());
                                            adapter = new LvAdapter(list, BlogGrop_DetailActivity.this);
                                            lv.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            ToastUtils.toastShow(getString(R.string.Y_no_more_data));
                                        }
                                        
                                    }
                                    
                                }
                            });
                            
                        }
                        
                        @Override
                        public void onRefresh() {
                        
                        }
                        
                        @Override
                        public void onLoadMore() {
                            // The page number is raised before the request. A failed request
                            // lowers it again in getComments, so the same page is asked for next
                            // time.
                            pageIndex++;
                            getComments(pageIndex, 10, true);
                            // The list's loading state stops as soon as the request is sent,
                            // without waiting for the response.
                            stopload();
                        }
                        
                        /**
                         * 分段加载停止的控制
                         */
                        private void stopload() {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                        }
                        
                        /**
                         * Passed to the podcast Player in initData. Being a field initialiser, it
                         * is set at construction, before initData runs.
                         */
                        private long mediaLengthInSeconds = 90L;
                        
                        @Override
                        protected void onRestart() {
                            super.onRestart();
                            L.i("TAG", "onRestart");
                        }
                        
                        @Override
                        protected void onResume() {
                            super.onResume();
                            L.i("TAG", "onPause");
                        }
                        
                        @Override
                        protected void onStop() {
                            super.onStop();
                            if (player != null && voicekey == 1) {
                                // Playing becomes state 2, so the next tap on the play button
                                // resumes instead of reloading. States 0 and 2 are kept.
                                voicekey=2;
                                player.pause();
                                playorstop.setImageResource(R.drawable.play);
                            }
                            // A playing comment clip is paused as well, and its row highlight at
                            // comentkey is cleared.
                            if (isplay) {
                                commentplay.pause();
                                
                                list.get(comentkey).setIsplay(false);
                                adapter.notifyDataSetChanged();
                                isplay = false;
                                
                            }
                            L.i("TAG", "onStop");
                            // Reports RESULT_OK with an empty Intent to a screen that started this
                            // one for a result.
                            setResult(RESULT_OK, new Intent());
                        }
                        
                        @Override
                        protected void onPause() {
                            super.onPause();
                            L.i("TAG", "onPause");
                        }
                        
                        @Override
                        protected void onDestroy() {
                            super.onDestroy();
                            // Stops both players and drops them, then deletes any recording file
                            // still waiting in mSoundData.
                            if (player != null) {// 对音频播放器进行释放
                                player.stop();
                                player = null;
                            }
                            if (commentplay != null) {
                                commentplay.stop();
                                commentplay = null;
                            }
                            L.i("TAG", "onDestroy");
                          deleteSoundFileUnSend();
                        }
                        
                        @Override
                        public boolean onKeyDown(int keyCode, KeyEvent event) {
                            L.i("TAG", "onKeyDown");
                            return super.onKeyDown(keyCode, event);
                        }
                        
                        /**
                         * Drives press-and-hold recording on the speak area. Down starts the
                         * recorder and the timer, move toggles cancel by slide distance, up stops
                         * and uploads or discards, and cancel releases everything.
                         */
                        class MyTouchListener implements View.OnTouchListener {
                            
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // 按住说话
                                boolean flag = false;
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:// 手指按下
                                        // The finger's start height, kept so ACTION_MOVE can
                                        // measure how far the finger slid upward.
                                        downY = event.getY();
                                        // Each press starts neither cancelled nor stopped by the
                                        // timer, whatever the last press left.
                                        isCanceled = false;
                                        isStop = false;
                                        if (CommonUtils.isExitsSdcard()) {
                                            
                                            // Each recording gets a new file under dataPath named
                                            // from getRandomFileName. The ".mp3" suffix is only
                                            // part of the name, because the output format below is
                                            // AMR_NB.
                                            mSoundData = dataPath + getRandomFileName() + ".mp3";
                                            
                                            // A recorder left from an earlier press is reset and
                                            // reused. Otherwise a new one is created, since
                                            // stopRecord and the cancel paths set it to null.
                                            if (mRecorder != null) {
                                                mRecorder.reset();
                                            } else {
                                                mRecorder = new MediaRecorder();
                                            }
                                            // MediaRecorder needs its audio source, then output
                                            // format, then output file and encoder set before
                                            // prepare, which is the order used here.
                                            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                                            
                                            mRecorder.setOutputFile(mSoundData);
                                            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                                            try {
                                                // An IOException from prepare is ignored here. The
                                                // start call below then fails, and the catch there
                                                // marks the press cancelled.
                                                mRecorder.prepare();
                                            } catch (IOException e) {
                                            }
                                            try {
                                                recordingContainer.setVisibility(View.VISIBLE);
                                                micAnimation = (AnimationDrawable) mic_image.getDrawable();
                                                micAnimation.start();
                                                recordingHint.setText(getString(R.string.move_up_to_cancel));
                                                recordingHint.setBackgroundColor(Color.TRANSPARENT);
                                                mRecorder.start();
                                                mStartTime = System.currentTimeMillis();
                                                // The first timer check runs one second after
                                                // recording starts.
                                                mHandler.postDelayed(runnable, 1000);
                                            } catch (Exception e) {
                                                
                                                L.i("TAG", "prepare() failed-Exception-" + e.toString());
                                                // A recorder that failed to prepare or start
                                                // recorded nothing: release drops it instead of
                                                // uploading.
                                                isCanceled = true;
                                                ToastUtils.toastShow("权限影响录音录音");
                                            }
                                            // Returning true for ACTION_DOWN keeps the later move
                                            // and up events of this gesture coming to this
                                            // listener. Without external storage, false is
                                            // returned and the rest of the gesture is not
                                            // delivered here.
                                            flag = true;
                                        } else {
                                            Toast.makeText(getApplicationContext(), "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case MotionEvent.ACTION_UP:// 手指抬起
                                        // The overlay is hidden on every release, whichever branch
                                        // follows.
                                        recordingContainer.setVisibility(View.INVISIBLE);
                                        // A cancelled recording is deleted instead of uploaded.
                                        // isCanceled can come from an upward slide, from a
                                        // recorder that failed to start, or from stopRecord.
                                        if (isCanceled) {
                                            // The recorder and its timer are let go before the
                                            // file is deleted.
                                            mHandler.removeCallbacks(runnable);
                                            if (mRecorder != null) {
                                                mRecorder.release();
                                                mRecorder = null;
                                            }
                                            deleteSoundFileUnSend();
                                            
                                            flag = true;
                                            
                                        } else {// 不是取消的话看是否已超时停止
                                            
                                            if (!isStop) {
                                                mEndTime = System.currentTimeMillis();
                                                // The clip length in whole seconds. For example,
                                                // 2,500 ms gives 2 and the clip is uploaded. 900 ms
                                                // gives 0, so stopRecord deletes the file and sets
                                                // isCanceled.
                                                mTime = (int) ((mEndTime - mStartTime) / 1000);
                                                stopRecord();
                                                
                                                micAnimation.stop();
                                                L.e("录音的时长:" + mTime);
                                                try {
                                                    L.e("录音数据:" + mSoundData);
                                                    // isCanceled is checked again because stopRecord may
                                                    // have set it, for a clip under one second or a
                                                    // recorder that failed to stop. Such a clip is not
                                                    // uploaded.
                                                    if (!isCanceled) {
                                                        L.e("录音上传");
                                                        L.e("");
                                                      MyprogressDialog.show();
                                                      // The object key is "PINGLUN" followed by the
                                                      // current milliseconds and ".mp3". The upload result
                                                      // arrives in upCompletionHandler, which posts the
                                                      // comment.
                                                      QcUploadImage.getInstance().upLoadImageBypath(mSoundData, "PINGLUN" + System.currentTimeMillis() + ".mp3", token, upCompletionHandler);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            
                                        }
                                        
                                        flag = true;
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        float moveY = event.getY();
                                        // The slide thresholds leave a gap. A rise of more than
                                        // 100 pixels cancels, and a rise of less than 20 restores.
                                        // For example, with downY 500, moveY 380 (a rise of 120)
                                        // cancels, 450 (a rise of 50) keeps the previous state,
                                        // and 490 (a rise of 10) restores.
                                        if (downY - moveY > 100) {// 上划取消
                                            isCanceled = true;
                                            recordingHint.setText(getString(R.string.release_to_cancel));
                                            recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                                        }
                                        if (downY - moveY < 20) {// 不上划
                                            isCanceled = false;
                                            recordingHint.setText(getString(R.string.move_up_to_cancel));
                                            recordingHint.setBackgroundColor(Color.TRANSPARENT);
                                            
                                        }
                                        
                                        flag = true;
                                        break;
                                    case MotionEvent.ACTION_CANCEL:// 手势被取消
                                        // The system took the gesture away. The recorder and timer
                                        // are released and the press is marked cancelled, while
                                        // the file is left for deleteSoundFileUnSend.
                                        ToastUtils.toastShow("权限影响录音录音");
                                        recordingContainer.setVisibility(View.INVISIBLE);
                                        mHandler.removeCallbacks(runnable);
                                        if (mRecorder != null) {
                                            mRecorder.release();
                                            mRecorder = null;
                                            System.gc();
                                        }
                                        isCanceled = true;
                                        flag = true;
                                        
                                        break;
                                    default:
                                        break;
                                }
                                return flag;
                                
                            }
                        }
                        
                        /*
                         * 录音时停止
                         */
                        public void stopRecord() {
                            
                            // A clip shorter than one whole second is deleted and marked cancelled
                            // before the recorder is stopped. Both ACTION_UP and the runnable set
                            // mTime before calling this.
                            if (mTime < 1) {
                                deleteSoundFileUnSend();
                                isCanceled = true;
                                Toast.makeText(BlogGrop_DetailActivity.this, getString(R.string.Y_record_short), Toast.LENGTH_SHORT).show();
                            }
                            try {
                                
                                mRecorder.stop();
                                mRecorder.reset();
                                mRecorder.release();
                                
                            } catch (Exception e) {
                                // If stop, reset or release throws, the clip is marked cancelled,
                                // so ACTION_UP does not upload it.
                                isCanceled = true;
                            }
                            // The timer is removed and the recorder reference dropped, so the next
                            // ACTION_DOWN builds a new MediaRecorder.
                            mHandler.removeCallbacks(runnable);
                            if (mRecorder != null) {
                                mRecorder = null;
                                System.gc();
                            }
                        }
                        
                        /**
                         * 取消语音
                         */
                        public void deleteSoundFileUnSend() {
                            // mTime is reset even when no file is pending. The path is cleared
                            // only after delete has been called, so a later call finds nothing to
                            // delete.
                            mTime = 0;
                            if (!"".equals(mSoundData)) {
                                try {
                                    File file = new File(mSoundData);
                                    file.delete();
                                    mSoundData = "";
                                    
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        
                        public void initSoundData() {
                            // Recordings go to a fixed folder on external storage, which is
                            // created on first use. The trailing slash lets ACTION_DOWN append a
                            // file name directly.
                            dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AsRecrod/Sounds/";
                            File folder = new File(dataPath);
                            
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                        }
                        
                        public String getRandomFileName() {
                            // A 14-digit timestamp to the second, followed by an unpadded random
                            // number from 0 to 999. For example, random 42 adds "42". Two names
                            // made in the same second match only if both draws are equal.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date curDate = new Date(System.currentTimeMillis());
                            String rel = formatter.format(curDate);
                            
                            return rel + new Random().nextInt(1000);
                            
                        }
                        
                      /**
                       * 播放评论音频的任务
                       */
                      class playtask implements Runnable {
                        String url;

                        public playtask(String url) {
                          this.url = url;
                        }

                        @Override
                        public void run() {
                          commentplay.playUrl(url);
                        }
                      }

                        class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {//音频进度条控制
                            int progress;
                            int progresstime;
                            
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                L.i("TAG", "progress:" + progress);
                                L.i("TAG", "max:" + seekBar.getMax());
                                progresstime = progress;
                                // Maps the bar position to milliseconds in the track. For example,
                                // a duration of 90,000 ms, progress 50 and max 100 give 45,000.
                                // The result is kept until the finger lifts.
                                this.progress = player.mediaPlayer.getDuration() * progress / seekBar.getMax();
                            }
                            
                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }
                            
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // The seek happens only when dragging ends, to the position the
                                // last progress change computed.
                                player.mediaPlayer.seekTo(progress);
                                double s = (progresstime) / seekBar.getMax();
                                Math.floor(myBlog.getAudioLength() * s + 0.5);
                            }
                            
                        }
                        
                        /**
                         * 评论音频的点击播放与暂停，并切换评论音频的显示状态
                         */
                        @Override
                        public void back(final int i) {
                            // i is a row index into list, which getComments may have replaced
                            // since the row was drawn. The podcast is paused first if it is
                            // playing, so that only one player plays at a time.
                            L.i("TAG", "back:" + i);
                            String audio_url = list.get(i).getAudio_url();
                            if (voicekey == 1) {
                                // 暂停播课音频播放器
                                voicekey=2;
                                player.pause();
                                playorstop.setImageResource(R.drawable.play);
                            }
                            if (NetUtils.isNetOK(BlogGrop_DetailActivity.this)) {
                                
                                // Tapping the row that was last started toggles it. Pause keeps
                                // the position in commentplay, and play resumes from that position
                                // instead of reloading.
                                if (comentkey == i) {// 多次点击
                                
                                    if (isplay) {
                                        commentplay.pause();
                                        
                                        list.get(i).setIsplay(false);
                                        adapter.notifyDataSetChanged();
                                        L.i("TAG", "多次点击暂停");
                                        isplay = false;
                                        
                                    } else {
                                        commentplay.play();
                                        list.get(i).setIsplay(true);
                                        adapter.notifyDataSetChanged();
                                        L.i("TAG", "多次点击从暂停出播放");
                                        isplay = true;
                                        commentplay.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                          @Override
                                          public void onCompletion(MediaPlayer mp) {
                                            list.get(i).setIsplay(false);
                                            adapter.notifyDataSetChanged();
                                          }
                                        });
                                    }
                                } else {// 第一次或点击其它重新播放
                                
                                    // A different row queues the new URL on the single thread. The
                                    // old row's highlight is cleared, and the new row becomes
                                    // comentkey.
                                    singlethread.execute(new playtask(audio_url));
                                    // 取消原来保存评论音频下标的音频变色
                                    if (comentkey != -1) {
                                        list.get(comentkey).setIsplay(false);
                                        
                                    }
                                    comentkey = i;
                                    isplay = true;
                                    list.get(i).setIsplay(true);
                                    adapter.notifyDataSetChanged();
                                    // Each start attaches a new completion listener, so only the
                                    // row it captured is un-highlighted when that clip ends.
                                    commentplay.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                      @Override
                                      public void onCompletion(MediaPlayer mp) {
                                        list.get(i).setIsplay(false);
                                        adapter.notifyDataSetChanged();
                                      }
                                    });
                                    L.i("TAG", "第一次或点击其他重新播放");
                                }
                            } else {
                                ToastUtils.toastShow(getString(R.string.Y_jiancha_wangluo));
                            }
                        
                        }
                        
                        class PageChange implements ViewPager.OnPageChangeListener {// 监听页面的变化
                            
                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                                
                            }
                            
                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                                
                            }
                            
                            @Override
                            public void onPageSelected(int arg0) {
                                // Marks only the dot at the selected page index, after clearing
                                // all the others in mDotsLayout.
                                for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                                    mDotsLayout.getChildAt(i).setSelected(false);
                                    
                                }
                                mDotsLayout.getChildAt(arg0).setSelected(true);
                            }
                            
                        }
                        
                        private ViewPager mViewPager;
                        private LinearLayout mDotsLayout;
                        private void setdialog() {
                            // A new dialog is built on each report tap and kept in dialog, so the
                            // cancel button and setJuBao's success callback close the one
                            // currently shown. Its buttons are routed through onClick.
                            dialog = new Dialog(this, R.style.FullHeightDialog);
                            View v = inflater.inflate(R.layout.dialog_bloggroupdetail, null);
                            
                            dialog.setContentView(v);
                            quxiao = (TextView) v.findViewById(R.id.dialog_bloggroupdetail_tv_quxiao);
                            queding = (TextView) v.findViewById(R.id.dialog_bloggroupdetail_tv_queding);
                            
                            jubaotv = (TextView) v.findViewById(R.id.dialog_bloggroupdetail_tv2);
                            
                            jubaoet = (EditText) v.findViewById(R.id.dialog_bloggroupdetail_et);
                            dialog.show();
                            quxiao.setOnClickListener(this);
                            queding.setOnClickListener(this);
                            
                        }
                        
                  }
