/*
 * Builds the screen for posting a star-rated review of a course and its teacher, with optional
 * text, photos and one voice clip. On start it requests an upload token and the teacher's profile
 * asynchronously, and fills the header when the profile arrives. On submit, each photo and the
 * clip are uploaded to Qiniu storage, and the shared upCompletionHandler collects finished keys in
 * imglist and mp3list. Once the expected number of keys is in, it posts a message so that setdata
 * sends the final form with the CDN URLs, rating and clip length. Selected photos live in the
 * static Bimp.tempSelectBitmap list, and the clip path lives in mSoundData, which onDestroy
 * deletes.
 */
package com.jalmetec.lionKing.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.HttpCallBack;
import com.jalmetec.lionKing.Http.HttpRequest;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.Phone.util.Bimp;
import com.jalmetec.lionKing.activity.mine.MineAudioIntroductionActivity;
import com.jalmetec.lionKing.activity.Phone.util.FileUtils;
import com.jalmetec.lionKing.activity.Phone.util.ImageItem;
import com.jalmetec.lionKing.activity.Phone.util.PublicWay;
import com.jalmetec.lionKing.activity.Phone.util.Res;
import com.jalmetec.lionKing.activity.askrequestchat.CommonUtils;
import com.jalmetec.lionKing.adapter.Picture_GridAdapter;
import com.jalmetec.lionKing.bean.PlubCommentRootBean;
import com.jalmetec.lionKing.bean.TeacherInfoBean;
import com.jalmetec.lionKing.circleimageview.GridViewForScrollView;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.MediaPlayUtil;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.StringUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.utils.qiniu.QcTokenInfo;
import com.jalmetec.lionKing.utils.qiniu.QcUploadImage;
import com.jalmetec.lionKing.view.TimeTextView;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论课程
 */
public class PlubCommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the album and gallery
     * codes only refresh the grid adapter on return.
     */
    public static final int Album_CheckPho = 2;
    /**
     * Request code for the recorder screen, whose result carries the clip path and its length in
     * seconds.
     */
    private static final int GET_VOICE = 0X5;
    private static final int TAKE_PICTURE = 0x000001;   //拍照
    public static final int Gallery_CheckPho = 3;       //相册
    /**
     * Message code posted once every pending upload of the current submit has completed; its value
     * is 0.
     */
    private static final int QINIU_ALLSUC = 0x00000;
    private TextView name, xingbie, again, location, voicetime, recordHint;
    private TimeTextView pubblog_tv_luyin_time;
    private ImageView headimg, back, voice, ivan, iv;
    private RelativeLayout record, rlvoice;
    private PopupWindow pop;
    private LinearLayout ll_popup, pvoice, llvoice;
    private View parentView;
    private GridViewForScrollView gv;
    private RatingBar rb;
    private EditText et;
    private Button commitbtn;
    private PlubCommentRootBean rootbean;
    private String userid, teacherid;
    private ProgressDialog dialog;
    private String token;
    private Picture_GridAdapter adapter;
    /**
     * Storage keys of uploads that succeeded during the current submit attempt; the completion
     * handler compares their sizes with the expected counts.
     */
    private List<String> imglist = new ArrayList<>();
    private List<String> mp3list = new ArrayList<>();
    private String audiourl = "";
    /**
     * Created with the activity, so setdata runs on that thread's looper even though completions
     * arrive through the upload library's callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QINIU_ALLSUC:
                    setdata();
                    break;

            }
        }
    };
    private String imgurl = "";
    /**
     * Rating sent as xingcount; it starts at 5.0 in initListener and follows every later star
     * change.
     */
    private float pingfen;
    private boolean ispingfen;
    private Bitmap bimap;//bitmap
    /**
     * Keeps pingfen in step with the stars; it fires only for changes made after it is attached.
     */
    private RatingBar.OnRatingBarChangeListener rbLis = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            pingfen = rating;
            ispingfen = true;
        }
    };
    /**
     * Called once per upload. With photos and a clip, the message fires when images plus clips
     * equal photos plus one; for example, 2 photos and a clip trigger it on the third successful
     * completion, in whatever order they arrive. A clip-only submit fires on its single mp3 key.
     * Keys are told apart by the img and mp3 substrings in the names built in getdata.
     */
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
            if (responseInfo.isOK()) {
                if (Bimp.tempSelectBitmap.size() > 0) {
                    if (key.contains("img")) {
                        imglist.add(key);
                    }
                    if (!mSoundData.equals("") && mSoundData != null) {
                        if (key.contains("mp3")) {
                            mp3list.add(key);
                        }
                        if (imglist.size() + mp3list.size() == Bimp.tempSelectBitmap.size() + 1) {
                            handler.sendEmptyMessage(QINIU_ALLSUC);
                        }
                    } else {
                        if (imglist.size() == Bimp.tempSelectBitmap.size()) {
                            handler.sendEmptyMessage(QINIU_ALLSUC);
                        }
                    }
                } else if (key.contains("mp3")) {
                    mp3list.add(key);
                    handler.sendEmptyMessage(QINIU_ALLSUC);
                } else {
                    handler.sendEmptyMessage(QINIU_ALLSUC);
                }
            } else {
                //失败
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.toastShow(getString(R.string.please_try_again));
                if (responseInfo.isCancelled()) {
                }
                if (responseInfo.isNetworkBroken()) {
                }
                if (responseInfo.isServerError()) {
                }
            }
        }
    };
    /**
     * Recorder for press-to-record. It is created on the first press and reset on later ones, then
     * released and nulled by stopRecord or by a cancelled touch.
     */
    private MediaRecorder mRecorder;
    private float downY;
    /**
     * Set by an upward slide, a stop error, a too-short take or a system cancel; on finger-up it
     * makes the take be discarded.
     */
    private boolean isCanceled;
    /**
     * isStop is set when the 180-second limit has already stopped the recorder, so finger-up skips
     * its own stop.
     */
    private boolean isrecord, isStop;
    /**
     * Path of the clip file to upload; the empty string means there is no clip.
     */
    private String mSoundData = "";
    /**
     * Folder for press-to-record files, set in initSoundData.
     */
    private String dataPath;
    /**
     * Clip length in whole seconds, sent as time. It is set from the recorder screen's result or
     * from press-to-record timing, and zeroed by deleteSoundFileUnSend.
     */
    private int mTime = 0;
    private Handler mHandler = new Handler();
    private long mStartTime;
    private long mEndTime;
    /**
     * Ticks once a second while recording. Past 180 seconds it stops the recorder itself and sets
     * isStop; for example, at 181 seconds it stops, and at 179 it reschedules for one second
     * later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                long endTime = System.currentTimeMillis();
                int time = (int) ((endTime - mStartTime) / 1000);
                if (time > 180) {
                    isStop = true;
                    mTime = time;
                    stopRecord();
                    Toast.makeText(PlubCommentActivity.this, "时间过长", Toast.LENGTH_SHORT).show();
                } else {
                    mHandler.postDelayed(this, 1000);
                    isStop = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Base64 text of the clip file, decoded back into a playable file each time the clip is
     * played.
     */
    private String mVoiceData;
    private MediaPlayUtil mMediaPlayUtil;
    private boolean isplay;
    private AnimationDrawable mImageAnim;

    @Override
    protected int initContentView() {
        return R.layout.activity_plub_comment;
    }

    @Override
    protected void initView() {
        // The selection list is static and keeps entries from earlier screens, so it is emptied
        // before this screen builds its grid.
        if (Bimp.tempSelectBitmap.size() > 0) {
            Bimp.tempSelectBitmap.clear();
        }
        // Id of the teacher being reviewed; it is sent as becuserid and used to load the header.
        teacherid = getIntent().getStringExtra("userId");
        // The stored id is an int, so a missing value becomes the string "-1".
        userid = String.valueOf(SharedPreferenceUtil.getInt(this, "USERIND", -1));
        initSoundData();
        Res.init(this);
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.icon_addpic_unfocused);
        // Registers this screen in a shared static list of activities.
        PublicWay.activityList.add(this);
        // The shown content view, attached to the window, serves as the anchor for showing the photo
        // popup.
        parentView = findViewById(android.R.id.content);
        name = (TextView) findViewById(R.id.plub_comment_name);
        xingbie = (TextView) findViewById(R.id.plub_comment_sex);
        location = (TextView) findViewById(R.id.plub_comment_location);
        pubblog_tv_luyin_time = (TimeTextView) findViewById(R.id.plub_tv_time);
        headimg = (ImageView) findViewById(R.id.plub_comment_iv);
        back = (ImageView) findViewById(R.id.comment_back);
        pvoice = (LinearLayout) findViewById(R.id.llforvoice);
        gv = (GridViewForScrollView) findViewById(R.id.noScrollgridview);
        record = (RelativeLayout) findViewById(R.id.plub_comment_iv_record);
        voice = (ImageView) findViewById(R.id.plub_comment_iv_voice);
        recordHint = (TextView) findViewById(R.id.plub_comment_tv_test);
        llvoice = (LinearLayout) findViewById(R.id.llforvoice);
        rlvoice = (RelativeLayout) findViewById(R.id.plub_rl_voice);
        ivan = (ImageView) findViewById(R.id.plub_iv_bofang_an);
        // The playing indicator's background must be an AnimationDrawable for this cast to
        // succeed.
        mImageAnim = (AnimationDrawable) ivan.getBackground();
        iv = (ImageView) findViewById(R.id.plub_iv_bofang);
        again = (TextView) findViewById(R.id.plub_voice_again);
        voicetime = (TextView) findViewById(R.id.plub_voice_time);
        rb = (RatingBar) findViewById(R.id.plub_rb);
        commitbtn = (Button) findViewById(R.id.plub_tijiao);
        et = (EditText) findViewById(R.id.pubblog_text_et);
        Init();
    }

    @Override
    protected void initListener() {
        record.setOnClickListener(this);
        again.setOnClickListener(this);
        rlvoice.setOnClickListener(this);
        commitbtn.setOnClickListener(this);
        // The default rating is five stars. pingfen is set to match here because the listener is
        // attached only after setRating.
        rb.setNumStars(5);
        rb.setRating((float) 5.0);
        pingfen = (float) 5.0;
        rb.setOnRatingBarChangeListener(rbLis);
        rb.getRating();
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.Y_shao_hou));
        // Both requests run asynchronously. The token is stored only when its response arrives,
        // and uploads in getdata pass whatever value it holds at that moment.
        gettoken();
        getinfo();

    }

    private void gettoken() {
        RequestParams rp = new RequestParams();
        MyHttpRequest.Post("http://app.example/lionking/app/qiniucloud/getToken", rp, 0, new MyHttpCallBack() {
            @Override
            public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                if (what == MyHttpRequest.SUCCESS) {
                    Gson gson = new Gson();
                    // The response body is parsed as JSON into the token holder.
                    QcTokenInfo qcTokenInfo = gson.fromJson(data.toString(), QcTokenInfo.class);
                    token = qcTokenInfo.getToken();
                }
            }
        });
    }

    private void getinfo() {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("userid", teacherid);
        L.i("TAGKECHENG_INFO:http://app.example/lionking/app/student/home/usercomment?userid=" + teacherid);
        MyHttpRequest.Post("http://app.example/lionking/app/student/home/usercomment", rp, 0, new MyHttpCallBack() {
            @Override
            public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                if (what == MyHttpRequest.SUCCESS) {
                    L.i("TAG", "data:" + data.toString());
                    Gson g = new Gson();
                    // The header is filled only after a successful response; otherwise the
                    // layout's own text stays.
                    rootbean = g.fromJson(data.toString(), PlubCommentRootBean.class);
                    setview();
                }
            }
        });
    }

    private void setview() {
        // Only the first entry of the returned list is shown.
        TeacherInfoBean info = rootbean.getList().get(0);
        // Picasso loads the picture only for a non-empty path, fitted to the view with a
        // placeholder shown while loading.
        if (info.getImgpath() != null && !info.getImgpath().equals("")) {
            Picasso.with(this)
                    .load(info.getImgpath()).fit().placeholder(R.drawable.bg).into(headimg);
        }
        name.setText(info.getNickname());
        // Sex 1 shows male and 2 shows female; any other value leaves the text as laid out.
        if (info.getSex() == 1) {
            xingbie.setText(getString(R.string.mine_gender_male));
        } else if (info.getSex() == 2) {
            xingbie.setText(getString(R.string.mine_gender_female));
        }
        // Country and province are joined with no separator.
        location.setText(info.getCountry() + info.getProvince());
    }

    private void getdata() {
        // A review needs at least one of text, a photo or a clip; otherwise a toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(et.getText()) && Bimp.tempSelectBitmap.size() == 0 && mSoundData.equals("")) {
            ToastUtils.toastShow(getString(R.string.Y_wu_neirong));
        } else {
            dialog.show();
            // With nothing to upload, the form goes out at once with an empty picUrl and audioUrl.
            if (Bimp.tempSelectBitmap.size() == 0 && (mSoundData.equals("") || mSoundData == null)) {
                setdata();
                L.i("TAG", "setdata");
            } else {
                // Each attempt counts only its own uploaded keys, so those of a failed attempt go.
                imglist.clear();
                mp3list.clear();
                if (Bimp.tempSelectBitmap.size() > 0) {
                    for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                        // Each key gets the current millis and the index; for example, index 1
                        // ends in _1.img. This keeps keys in one batch apart and gives them the
                        // img marker the completion handler looks for.
                        QcUploadImage.getInstance().upLoadImageBypath(Bimp.tempSelectBitmap.get(i).getImagePath(), "KeCheng_Ping_Lun" + System.currentTimeMillis() + "_" + i + ".img", token, upCompletionHandler);
                    }
                }
                if (!mSoundData.equals("") && mSoundData != null) {
                    // The clip key ends in .mp3, so the handler files it under mp3list.
                    QcUploadImage.getInstance().upLoadImageBypath(mSoundData, "KeCheng_Ping_Lun" + System.currentTimeMillis() + ".mp3", token, upCompletionHandler);
                }
            }
        }
    }

    private void setdata() {
        // Rebuilt on each send. Image keys become full CDN URLs joined by commas; for example,
        // keys a.img and b.img give the prefix plus a.img, a comma, then the prefix plus b.img.
        imgurl = "";
        if (imglist.size() == 0) {
            imgurl = "";
        } else {
            for (int i = 0; i < imglist.size(); i++) {
                if (i == 0) {
                    imgurl = "http://cdn.example/" + imglist.get(i);
                } else {
                    imgurl += "," + "http://cdn.example/" + imglist.get(i);
                }
            }
        }
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("userid", userid);
        rp.addBodyParameter("type", "2");
        rp.addBodyParameter("becuserid", teacherid);
        // The course id comes from the launching intent's courseId extra.
        rp.addBodyParameter("courserid", getIntent().getStringExtra("courseId"));
        rp.addBodyParameter("content", et.getText().toString());
        rp.addBodyParameter("picUrl", imgurl);
        // Only the first clip key is sent, as a full CDN URL.
        if (mp3list.size() == 0) {
            rp.addBodyParameter("audioUrl", "");
        } else {
            rp.addBodyParameter("audioUrl", "http://cdn.example/" + mp3list.get(0));
        }
        L.i("TAG", "mSoundData:" + mSoundData);
        // The float is sent as Java prints it; for example, 4 stars becomes "4.0".
        rp.addBodyParameter("xingcount", pingfen + "");
        // Clip length in seconds, or 0 when there is no clip.
        rp.addBodyParameter("time", mTime + "");
        HttpRequest.Post("http://app.example/lionking/app/student/home/savecoursecommet", rp, new HttpCallBack() {
            @Override
            public void handleHttpResult(int errCode, int what, Object data) {
                L.i("TAG", "data:" + data.toString());
                if (what == HttpRequest.SUCCESS) {
                    try {
                        JSONObject json = new JSONObject(data.toString());
                        // A success field equal to "success" closes the dialog and the screen.
                        if (json.getString("success").equals("success")) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a failed request, the response text itself is shown as a toast.
                    ToastUtils.toastShow(data.toString());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the clip file if one is set. This includes after a successful submit, since
        // finish also ends here.
        deleteSoundFileUnSend();
    }

    @Override
    public void onClick(View v) {
        // Intent shared by the cases that open the recorder screen.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.comment_back:
                finish();
                break;
            case R.id.plub_comment_iv_record:
                i.setClass(this, MineAudioIntroductionActivity.class);
                startActivityForResult(i, GET_VOICE);
                break;
            case R.id.plub_rl_voice:
                // Tapping the clip toggles playback. Stopping restores the still icon and resets
                // the timer text to minutes'seconds"; for example, mTime 75 gives 1'15".
                if (mVoiceData != "" && mVoiceData != null) {
                    if (mMediaPlayUtil.isPlaying()) {
                        mMediaPlayUtil.stop();
                        mImageAnim.stop();
                        iv.setVisibility(View.VISIBLE);
                        ivan.setVisibility(View.GONE);
                        pubblog_tv_luyin_time.stopRun();
                        pubblog_tv_luyin_time.setText(mTime / 60 + "'" + mTime % 60 + "\"");
                        pubblog_tv_luyin_time.setTime(mTime);
                    } else {
                        startAnim();
                        // The Base64 copy is decoded to a file and played; the timer view starts
                        // counting alongside.
                        mMediaPlayUtil.play(StringUtil.decoderBase64File(mVoiceData));
                        pubblog_tv_luyin_time.beginRun();
                    }
                }
                break;
            case R.id.plub_voice_again:
                // Playback is stopped first so that the old clip is not heard while a new one is
                // chosen.
                if (mMediaPlayUtil.isPlaying()) {
                    mMediaPlayUtil.stop();
                    mImageAnim.stop();
                    iv.setVisibility(View.VISIBLE);
                    ivan.setVisibility(View.GONE);
                    pubblog_tv_luyin_time.setText(mTime / 60 + "'" + mTime % 60 + "\"");
                    pubblog_tv_luyin_time.setTime(mTime);
                }
                i.setClass(this, MineAudioIntroductionActivity.class);
                startActivityForResult(i, GET_VOICE);
                break;
            case R.id.plub_tijiao:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before submitting so the progress dialog is not covered.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                getdata();
                break;
        }
    }

    /**
     * The same toggle as tapping the clip, but without touching the timer text.
     */
    private void playvoice() {
        if (mVoiceData != "" && mVoiceData != null) {
            if (mMediaPlayUtil.isPlaying()) {
                mMediaPlayUtil.stop();
                mImageAnim.stop();
                iv.setVisibility(View.VISIBLE);
                ivan.setVisibility(View.GONE);
            } else {
                startAnim();
                mMediaPlayUtil.play(StringUtil.decoderBase64File(mVoiceData));
            }
        }
    }

    /**
     * Swaps the still icon for the animated one. It registers a completion listener that swaps
     * back and resets the timer text when playback ends.
     */
    public void startAnim() {
        ivan.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        mImageAnim.start();
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                iv.setVisibility(View.VISIBLE);
                ivan.setVisibility(View.GONE);
                pubblog_tv_luyin_time.setText(mTime / 60 + "'" + mTime % 60 + "\"");
                pubblog_tv_luyin_time.setTime(mTime);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                getpic_from_camera(resultCode, data);
                break;
            case Album_CheckPho:
                adapter.update();
                break;
            case Gallery_CheckPho:
                adapter.update();
                break;
            case GET_VOICE:
                // A null intent or an empty path keeps the current clip, for example when the
                // recorder screen is left without recording.
                String soundPath = data == null ? null : data.getStringExtra("mSoundData");
                if (!TextUtils.isEmpty(soundPath)) {
                    try {
                        // Encoding can throw on an unreadable file; in that case the old duration,
                        // path and views stay as they were.
                        mVoiceData = StringUtil.encodeBase64File(soundPath);
                        mTime = data.getIntExtra("mTime", 0);
                        mSoundData = data.getStringExtra("mSoundData");
                        // The timer text uses secToTime, while the playback handlers reset it with
                        // the minutes'seconds" form.
                        pubblog_tv_luyin_time.setText(secToTime(mTime));
                        pubblog_tv_luyin_time.setTime(mTime);
                        // The record button gives way to the clip row once a clip exists.
                        record.setVisibility(View.GONE);
                        pvoice.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void getpic_from_camera(int resultCode, Intent data) {
        // Camera results are ignored once nine photos are selected or when the capture was
        // cancelled. The bitmap is the preview in the data extra, saved to a file named by the
        // current millis so its path can be uploaded.
        if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
            String fileName = String.valueOf(System.currentTimeMillis());
            Bitmap bm = (Bitmap) data.getExtras().get("data");
            String imagePath = FileUtils.saveBitmap(bm, fileName);
            ImageItem takePhoto = new ImageItem();
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(imagePath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
        }
    }

    private void getpermission() {
        // Asks for camera, location, audio, filesystem-mount and storage permissions together,
        // under request code 0.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0);
    }

    private void Init() {
        // Builds the bottom popup for choosing camera or album, then wires the photo grid to open
        // it.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the focusable popup can be closed by outside touches and
        // the back key.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button cameraButton = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button albumButton = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's parent layout outside its buttons closes it, as cancel does.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture result comes back under TAKE_PICTURE and is handled by
                // getpic_from_camera.
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(PlubCommentActivity.this, com.jalmetec.lionKing.activity.Phone.activity.AlbumActivity.class);
                startActivityForResult(intent, Album_CheckPho);
                overridePendingTransition(R.anim.activity_translate_in,
                        R.anim.activity_translate_out);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // A transparent selector hides the default press highlight on grid cells.
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new Picture_GridAdapter(PlubCommentActivity.this);
        // The adapter reads the shared selection list, which initView has just emptied.
        adapter.update();
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new Myitemclick());
    }

    /**
     * Passing true shows the idle record button and hides the clip row; passing false shows the
     * clip row instead.
     */
    private void setvoiceview(boolean recording) {
        if (recording) {
            llvoice.setVisibility(View.GONE);
            record.setVisibility(View.VISIBLE);
            voice.setImageResource(R.drawable.yuyin2);
            recordHint.setText("点击录音");
        } else {
            llvoice.setVisibility(View.VISIBLE);
            record.setVisibility(View.GONE);
        }
    }

    public void initSoundData() {
        // Press-to-record files go in this folder on external storage, which is created if absent.
        dataPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/AsRecrod/Sounds/";
        File folder = new File(dataPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The player is a shared instance, also used for playback toggling and the completion
        // listener.
        mMediaPlayUtil = MediaPlayUtil.getInstance();
    }

    /**
     * Returns a 14-digit timestamp followed by an unpadded random number from 0 to 999, so two
     * presses in the same second rarely share a name.
     */
    public String getRandomFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate) + new Random().nextInt(1000);
    }

    /**
     * A take under one second is deleted, marked cancelled and replaced by the record button, and
     * the recorder is still stopped afterwards. A stop failure also marks the take cancelled.
     * Removing the runnable ends the one-second checks.
     */
    public void stopRecord() {
        if (mTime < 1) {
            deleteSoundFileUnSend();
            isCanceled = true;
            Toast.makeText(this, "录音时间太短，长按开始录音", Toast.LENGTH_SHORT).show();
            setvoiceview(true);
        }
        try {
            mRecorder.stop();
            mRecorder.reset();
            mRecorder.release();
        } catch (Exception e) {
            isCanceled = true;
            Toast.makeText(this, "录音发生错误,请重新录音", Toast.LENGTH_LONG).show(); //发生错误了，那就是说要重新录制
        }
        mHandler.removeCallbacks(runnable);
        if (mRecorder != null) {
            mRecorder = null;
            System.gc();
        }
    }

    // 不保存语音
    public void deleteSoundFileUnSend() {
        // The duration is reset even when there is no file, so a later send reports 0.
        mTime = 0;
        if (!"".equals(mSoundData)) {
            try {
                File file = new File(mSoundData);
                file.delete();
                // The path is cleared only after the delete call, so getdata then sees no clip.
                mSoundData = "";
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 将秒数转换为时间
     */
    public static String secToTime(int time) {
        String timeStr;
        int minute;
        int second;

        // Negative input gives 00:00. Under 60 seconds only the seconds are shown with a ″ mark,
        // e.g. 45 gives 45″. From 60 to 119 it gives 1'ss", e.g. 75 gives 1'15". 120 and above
        // always give 2'0".
        if (time < 0) {
            return "00:00";
        } else {
            minute = time / 60;
            if (minute == 0) {
                second = time % 60;
                timeStr = unitFormat(second) + "″";
            } else if (minute == 1) {
                second = time % 60;
                timeStr = "1'" + unitFormat(second) + "\"";
            } else {
                timeStr = "2'" + "0\"";
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr;
        // Both branches give the plain decimal text with no padding; for example, 5 gives "5" and
        // 42 gives "42".
        if (i >= 0 && i < 10) {
            retStr = Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Press-and-hold recording: finger-down starts, an upward slide marks the take cancelled, and
     * finger-up either finishes it or discards it.
     */
    class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    //判断是否有SD卡
                    if (!CommonUtils.isExitsSdcard()) {
                        Toast.makeText(getApplicationContext(), "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    //生成路径
                    mSoundData = dataPath + getRandomFileName() + ".mp3";
                    // The existing recorder is reset rather than rebuilt, which returns it to the
                    // state where source and format can be set again.
                    if (mRecorder != null) {
                        mRecorder.reset();
                    } else {
                        mRecorder = new MediaRecorder();
                    }
                    //开始录音
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    // Container and encoder are both AMR narrow-band.
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    mRecorder.setOutputFile(mSoundData);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    try {
                        mRecorder.prepare();
                    } catch (IOException e) {
                    }
                    try {
                        voice.setImageResource(R.drawable.yuyin);
                        recordHint.setText("正在录音");
                        ToastUtils.toastShow("正在录音");
                        mRecorder.start();
                        mStartTime = System.currentTimeMillis();
                        // The first limit check runs one second after recording starts.
                        mHandler.postDelayed(runnable, 1000);
                    } catch (Exception e) {
                        L.i("TAG", "prepare() failed-Exception-" + e.toString());
                    }
                    handled = true;
                    break;
                case MotionEvent.ACTION_UP:
                    //如果当前手指已经滑动到不能录音的 界限了
                    if (isCanceled) {
                        deleteSoundFileUnSend();
                        ToastUtils.toastShow("取消录音");
                        voice.setImageResource(R.drawable.yuyin2);
                        recordHint.setText("点击录音");
                        handled = true;
                        break;
                    }
                    // Skipped when the 180-second limit has already stopped the recorder.
                    if (!isStop) {
                        ToastUtils.toastShow("录音结束");
                        mEndTime = System.currentTimeMillis();
                        // Whole seconds, truncated; for example, 2.9 seconds gives 2, and anything
                        // under 1 second makes stopRecord discard the take.
                        mTime = (int) ((mEndTime - mStartTime) / 1000);
                        stopRecord();
                        L.e("录音的时长:" + mTime);
                        voicetime.setText(mTime + "\"");
                        try {
                            L.e("录音数据:" + mSoundData);
                            if (mSoundData != null) {
                                // The finished file is Base64-encoded for playback, and the clip
                                // row replaces the record button.
                                mVoiceData = StringUtil.encodeBase64File(mSoundData);
                                setvoiceview(false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    handled = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    //上滑的位移足够大时，标记取消录音
                    if ((downY - moveY) > 100) {
                        isCanceled = true;
                    }
                    //当手指移动到录音界限内
                    if ((downY - moveY) < 20) {
                        isCanceled = false;
                    }
                    handled = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // When the system takes the gesture away, the tick is removed and the recorder
                    // is released without stopping, and the take is marked cancelled.
                    ToastUtils.toastShow("权限影响录音录音");
                    mHandler.removeCallbacks(runnable);
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                        System.gc();
                    }
                    isCanceled = true;
                    handled = true;
                    break;
            }
            return handled;
        }
    }

    class Myitemclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(parent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Only the cell just after the last selected photo opens the chooser popup; taps on
            // photo cells do nothing here.
            if (position == Bimp.tempSelectBitmap.size()) {
                ll_popup.startAnimation(AnimationUtils.loadAnimation(PlubCommentActivity.this,
                        R.anim.activity_translate_in));
                // The popup is anchored to the content view at the bottom, after its layout starts
                // the slide-in animation.
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            }

        }

    }
}
