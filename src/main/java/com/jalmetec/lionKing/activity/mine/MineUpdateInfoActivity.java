/*
 * Profile editing screen for the logged-in student. initData builds the photo-choice popup and
 * then POSTs the user id to load the current profile, which fills the widgets and several fields.
 * The user can change the avatar (camera then crop, or album), the password, the birthday, the
 * province and the audio introduction. Avatar and audio are uploaded right away after a token
 * request, and only their resulting URLs are kept. The complete button sends everything in one
 * update request. stringHeadIconKey, stringBirthday, stringProvince, stringAudioIntroduction and
 * intAudioTime are the shared state that the loader, the editors and updateInfoToNet all read and
 * write.
 */
package com.jalmetec.lionKing.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BaseActivity;
import com.jalmetec.lionKing.activity.Phone.activity.AlbumForHeadIconActivity;
import com.jalmetec.lionKing.activity.Phone.util.Bimp;
import com.jalmetec.lionKing.activity.Phone.util.Res;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKing.activity.mine.bean.MineStudentDetailInfoBean;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.GlideCircleTransform;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.MediaPlayUtil;
import com.jalmetec.lionKing.utils.MineImageCutUtils;
import com.jalmetec.lionKing.utils.PlayVoiceUtil;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.StringUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.view.CustomProgressDialog;
import com.jalmetec.lionKing.view.MinePickerView;
import com.jalmetec.lionKing.view.TimeTextView;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 *  修改个人信息Activity
 */
public class MineUpdateInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;// 返回
    private LinearLayout llHeadIcon;// 头像
    private TextView tvComplete;// 完成
    private LinearLayout llModifyPassword;// 修改密码
    private LinearLayout llBirthday;// 生日
    private LinearLayout llAddress;// 地址
    private LinearLayout llAudioIntrduce;// 音频介绍
    private EditText etNickname;// 昵称
    private RadioButton rbMale;// 男性
    private RadioButton rbFemale;// 女性
    private TextView tvBirthday;// 生日
    private TextView tvAddress;// 地址
    private EditText etSign;// 个性标签
    private TimeTextView tvAudioTime;// 音频
    private ImageView imgAudioPlay;// 播放音频

    /**
     * Set only by getDataFromNet, from the stored int under "USERIND" (default 2) turned into a
     * string. The password and update requests send it, so they rely on the profile load having
     * run first.
     */
    private String userId;// 个人ID
    /**
     * Full birthday string such as "1990-05-01 00:00:00", from the server or the birthday dialog;
     * tvBirthday shows only its first 10 characters. It is sent unchanged as the birthday
     * parameter.
     */
    private String stringBirthday;
    /**
     * Holds the avatar URL: the server's imgpath at load, or the media host plus the uploaded key
     * after a successful upload. It stays null if neither happened, and is sent as imgpath.
     */
    private String stringHeadIconKey;// 头像key值

    /**
     * Request codes that onActivityResult switches on; they must stay distinct from each other.
     */
    private final int AUDIO_INTRODUCTION = 3;// 音频介绍
    private final int RESULT_CAMERA_ONLY = 4;// 拍照结果
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 5;// 裁剪结果
    private final int GET_PHOTO_FROM_ALBUM = 6;// 获取相册图片

    /**
     * Reused for every launched activity (recorder, camera, crop, album); each launch overwrites
     * it.
     */
    private Intent intent;// Intent的使用

    /**
     * Camera output target; built in initView from the storage path plus a fixed name, so each
     * capture overwrites the last one. The crop step reads it.
     */
    private Uri imageUri;
    /**
     * Crop output target. The crop intent writes here because return-data is false, and the crop
     * result branch decodes the avatar from this file.
     */
    private Uri imageCropUri;

    /**
     * Alphabet for the 12 random letters at the start of each avatar upload key.
     */
    private final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Upload token from the latest token request; both avatar and audio uploads overwrite it
     * before use.
     */
    private String token;// 七牛云token

    private ImageView imgHeadIcon;// 头像显示

    /**
     * Kept as a field, so the show/hide state carries over to the next password dialog.
     */
    private boolean passwordVisible;// 密码是否明文显示

    /**
     * Each network operation creates a new progress dialog and stores it here. A callback
     * dismisses whichever dialog this field points to when it fires.
     */
    private CustomProgressDialog dialog;// Dialog
    /**
     * Shared by the password, birthday and address dialogs. Their buttons dismiss through this
     * field, so it must point at the dialog that is showing.
     */
    private AlertDialog alertDialog;

    /**
     * Content panel of the popup; it is animated in on show and its animation is cleared on every
     * dismiss path.
     */
    private LinearLayout ll_popup;// popupWindow布局
    private PopupWindow pop = null;// PopupWindow

    /**
     * Separately inflated copy of the screen layout, used only as the anchor for showAtLocation.
     */
    private View parentView;// PopupWindow依附的View

    /**
     * Rebuilt each time the birthday dialog opens; the picker listeners write the selected parts
     * into it and the confirm button reads it.
     */
    private MyBirthdayStringBean myBirthdayStringBean;// 生日
    /**
     * Record the last year and month chosen on the pickers, starting at 1988 and 7.
     */
    private Integer intPickerViewYear = 1988;
    private Integer intPickerViewMonth = 7;

    /**
     * Rebuilt from stringProvince and an empty city each time the address dialog opens.
     */
    private MyAddressStringBean myAddressStringBean;// 省市

    /**
     * Audio length in seconds. It is parsed from the server's "<n>s" text or taken from the
     * recorder result, and sent back as "<n>s".
     */
    private int intAudioTime;// 音频时长
    /**
     * Remote URL of the audio introduction; empty means there is none. It starts as "" so the
     * playback checks never see null before load.
     */
    private String stringAudioIntroduction = "";// 音频
    /**
     * Shown until the server returns its own province.
     */
    private String stringProvince = "北京";// 省
    private String stringCity = "房山";// 市

    /**
     * Shared player for the locally recorded audio, used when no remote URL exists yet.
     */
    private MediaPlayUtil mMediaPlayUtil;

    /**
     * Streams the remote audio URL; created lazily on the first play.
     */
    private Player player;
    /**
     * Local file path of the latest recording from the recorder activity. It is also used as the
     * upload key and is deleted in onDestroy.
     */
    private String stringSoundData;// 音频本地数据
    /**
     * Base64 of the recorded file; local playback decodes it again before playing.
     */
    private String stringVoiceData;// 音频Base64数据

    /**
     * The play icon's background animation, fetched each time playback starts. The stop paths call
     * stop on it, so they rely on a start having set it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Province choices for the address picker, appended from the server's comma-separated citys
     * list during the profile load.
     */
    private List<String> listProvince = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_update_info;
    }

    @Override
    protected void initView() {
        // Calls DateUtils.setStatusBlack on this activity before the views are bound.
        DateUtils.setStatusBlack(this);
        imgBack = (ImageView) findViewById(R.id.img_update_back);
        tvComplete = (TextView) findViewById(R.id.tv_update_complete);
        llHeadIcon = (LinearLayout) findViewById(R.id.ll_update_head_icon);
        llModifyPassword = (LinearLayout) findViewById(R.id.ll_update_modify_passsword);
        llBirthday = (LinearLayout) findViewById(R.id.ll_update_birthday);
        llAddress = (LinearLayout) findViewById(R.id.ll_update_address);
        llAudioIntrduce = (LinearLayout) findViewById(R.id.ll_update_audio_introduce);
        imgHeadIcon = (ImageView) findViewById(R.id.img_update_info_head_icon);
        etNickname = (EditText) findViewById(R.id.et_update_nickname);
        rbMale = (RadioButton) findViewById(R.id.rb_update_info_gender_male);
        rbFemale = (RadioButton) findViewById(R.id.rb_update_info_gender_female);
        tvBirthday = (TextView) findViewById(R.id.tv_update_birthday);
        tvAddress = (TextView) findViewById(R.id.tv_update_address);
        etSign = (EditText) findViewById(R.id.et_update_sign);
        tvAudioTime = (TimeTextView) findViewById(R.id.tv_update_audio_time);
        imgAudioPlay = (ImageView) findViewById(R.id.img_update_audio_play);
        mMediaPlayUtil = MediaPlayUtil.getInstance();

        // Both temp files live in the directory returned by getSDCardPath, which falls back to the
        // external storage directory when the mount scan finds nothing.
        String path = getSDCardPath();
        File file = new File(path + "/temp.jpg");
        imageUri = Uri.fromFile(file);
        File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(cropFile);

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Caps the nickname at 20 characters by dropping the last character. The delete
            // changes the Editable and runs this method again, so a paste that reaches 23
            // characters trims to 22, then 21, then 20.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length()>20) {
                    s.delete(text.length() - 1, text.length());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        llHeadIcon.setOnClickListener(this);
        llModifyPassword.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llAudioIntrduce.setOnClickListener(this);
        tvAudioTime.setOnClickListener(this);
        // Local recording finished: stop the countdown, release the player and restore the static
        // icon.
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                tvAudioTime.stopRun();
                mMediaPlayUtil.stop();
                imgAudioPlay.setImageResource(R.drawable.voice3);
                animationDrawable.stop();
            }
        });
    }

    @Override
    protected void initData() {
        // The popup anchor is inflated here, and setPopData runs before any click can reach
        // replaceHeadIcon, which needs pop and ll_popup.
        parentView = getLayoutInflater().inflate(R.layout.activity_mine_update_info, null);
        //设置PopupWindow数据
        setPopData();
        //获取网络数据
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_complete:// 完成
                // The drawing cache is switched on here and off again in uploadHeadIcon's token
                // callback.
                imgHeadIcon.setDrawingCacheEnabled(true);
                updateInfoToNet();

                break;
            case R.id.img_update_back:// 返回
                onBackPressed();
                break;
            case R.id.ll_update_head_icon:// 换头像
                replaceHeadIcon();
                break;
            case R.id.ll_update_modify_passsword:// 修改密码
                modifyPassword();
                break;
            case R.id.ll_update_birthday:// 修改生日
                modifyBirthday();
                break;
            case R.id.ll_update_address:// 修改地址
                modifyAddress();
                break;
            case R.id.ll_update_audio_introduce:// 更改音频
                updateAudioIntroduce();
                break;
            case R.id.tv_update_audio_time:// 播放音频
                audioPlayOrPause();
                break;
            default:
                break;
        }
    }

    /**
     * 获取网络数据
     */
    private void getDataFromNet() {
        // The int preference becomes a string by concatenation, for example 2 becomes "2".
        userId = SharedPreferenceUtil.getInt(LionKingApplication.getMainContext(), "USERIND", 2) + "";
        dialog = new CustomProgressDialog(this, getString(R.string.mine_progress_hint));
        dialog.show();
        try {
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("userID", userId);
            http.configCurrentHttpCacheExpiry(10000);
            http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/cms/Data/findstu", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    L.e(userId + responseInfo.result + "");
                    L.e("个人信息:" + responseInfo.result + "");
                    // Maps the response JSON onto the bean; any field missing from the response
                    // stays null and skips its block below.
                    MineStudentDetailInfoBean detailInfoBean = JSONObject.parseObject(responseInfo.result, MineStudentDetailInfoBean.class);
                    if (detailInfoBean.getImgpath() != null) {
                        stringHeadIconKey = detailInfoBean.getImgpath();
                        // Loads the avatar URL as a bitmap, center-cropped and made circular,
                        // showing the placeholder until it arrives.
                        Glide.with(getApplicationContext())
                                .load(detailInfoBean.getImgpath())
                                .asBitmap()
                                .placeholder(R.drawable.replace_head_icon)
                                .centerCrop()
                                .transform(new GlideCircleTransform(MineUpdateInfoActivity.this.getApplicationContext()))
                                .into(imgHeadIcon);
                    } else {
                        imgHeadIcon.setImageResource(R.drawable.replace_head_icon);
                    }
                    if (detailInfoBean.getNickname() != null) {
                        etNickname.setText(detailInfoBean.getNickname());
                    }
                    // A stored nickname equal to the hint text is shown as an empty field.
                    // updateInfoToNet sends the hint again when the field is empty, so an
                    // untouched placeholder name survives a save.
                    if (detailInfoBean.getNickname() != null && detailInfoBean.getNickname().equals(getString(R.string.mine_nickname_hint))) {
                        etNickname.setText("");
                    }
                    if (detailInfoBean.getBirthday() != null && !detailInfoBean.getBirthday().isEmpty()) {
                        stringBirthday = detailInfoBean.getBirthday();
                        // Needs at least 10 characters, for example "1990-05-01 00:00:00" becomes
                        // "1990-05-01"; a shorter string throws inside this callback.
                        tvBirthday.setText(detailInfoBean.getBirthday().substring(0, 10));
                    }
                    // "1" checks male and "2" checks female; any other value unchecks both, and
                    // null leaves the buttons as they are.
                    if (detailInfoBean.getSex() != null) {
                        if (detailInfoBean.getSex().equals("1")) {
                            rbMale.setChecked(true);
                        } else if (detailInfoBean.getSex().equals("2")) {
                            rbFemale.setChecked(true);
                        } else {
                            rbFemale.setChecked(false);
                            rbMale.setChecked(false);
                        }
                    }
                    if (detailInfoBean.getProvince() != null) {
                        stringProvince = detailInfoBean.getProvince();
                    }
                    // Any city from the server empties stringCity, so the label shows only the
                    // province. With no city, the default city stays appended.
                    if (detailInfoBean.getCity() != null) {
                        stringCity = "";
                    }
                    tvAddress.setText(stringProvince + stringCity);
                    if (detailInfoBean.getDescription() != null && !detailInfoBean.getDescription().isEmpty()) {
                        etSign.setText(detailInfoBean.getDescription());
                    }
                    if (detailInfoBean.getIntroduce_audio() != null && !detailInfoBean.getIntroduce_audio().isEmpty() && detailInfoBean.getAudio_time_length() != null && !detailInfoBean.getAudio_time_length().isEmpty()) {
                        // Takes the text before the first "s" as seconds, so "95s" gives 95. The
                        // label then reads "1′35″", while 35 gives "35″". Non-numeric text throws
                        // NumberFormatException.
                        intAudioTime = Integer.valueOf(detailInfoBean.getAudio_time_length().split("s")[0]);
                        tvAudioTime.setText(intAudioTime / 60 == 0 ? intAudioTime % 60 + "″" : intAudioTime / 60 + "′" + intAudioTime % 60 + "″");
                    }
                    if (detailInfoBean.getIntroduce_audio() != null) {
                        // Trimmed URL; a non-empty value makes audioPlayOrPause stream from the
                        // network.
                        stringAudioIntroduction = detailInfoBean.getIntroduce_audio().trim();
                    }
                    if (detailInfoBean.getCitys() != null && !detailInfoBean.getCitys().isEmpty()) {
                        // Each comma-separated name is appended, then the whole list is passed
                        // through MineImageCutUtils.changeIndex before the province picker uses
                        // it.
                        String[] cityArray = detailInfoBean.getCitys().split(",");
                        for (int i = 0; i < cityArray.length; i++) {
                            listProvince.add(cityArray[i]);
                        }
                        listProvince = MineImageCutUtils.changeIndex(listProvince);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.cancel();
                    L.e(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replaceNickname() {
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 8) {
                    s.delete(s.length() - 2, s.length() - 1);
                }
            }
        });
    }

    /**
     * 换头像
     */
    private void replaceHeadIcon() {
        // Slides the panel in, hides the soft keyboard from the focused view's window, then shows
        // the popup at the bottom of parentView.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));     //动画效果
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 修改密码
     */
    private void modifyPassword() {
        // Builds a password dialog whose confirm button checks the input and POSTs old and new
        // passwords with userId; the dialog closes only on success or cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.mine_alert_modify_password, null);
        builder.setView(rootView);
        final EditText etOldPassword = (EditText) rootView.findViewById(R.id.et_update_alert_old_password);// 老密码
        final EditText etModifyPassword = (EditText) rootView.findViewById(R.id.et_update_alert_modify_password);// 新密码
        final ImageView imgEye = (ImageView) rootView.findViewById(R.id.img_update_alert_eye);// 显示/隐藏密码
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_alert_cancel);// 取消
        TextView tvSure = (TextView) rootView.findViewById(R.id.tv_alert_sure);// 确定
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: old password empty, new password empty, then the new
                // length.
                if (etOldPassword.getText().toString().isEmpty()) {
                    ToastUtils.toastShow("请输入原密码");
                } else if (etModifyPassword.getText().toString().isEmpty()) {
                    ToastUtils.toastShow("请输入新密码");
                } else {
                    // The new password needs at least 6 characters: "abc12" is rejected with a
                    // toast, "abc123" is sent.
                    if (etModifyPassword.getText().toString().length() > 5) {
                        try {
                            dialog = new CustomProgressDialog(MineUpdateInfoActivity.this, getString(R.string.mine_progress_hint));
                            dialog.show();
                            HttpUtils httpUtils = new HttpUtils();
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("userID", userId);
                            params.addBodyParameter("oldPassWord", etOldPassword.getText().toString());
                            params.addBodyParameter("newPassWord", etModifyPassword.getText().toString());
                            httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/editPassWord/studentPassWord", params, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    JSONObject object = JSONObject.parseObject(responseInfo.result);
                                    // On success the toast shows and the dialog closes. Otherwise
                                    // the old-password field is cleared, and only code "1009" gets
                                    // a wrong-password message.
                                    if (object.getBoolean("success")) {
                                        ToastUtils.toastShow("密码修改成功");
                                        alertDialog.dismiss();
                                    } else {
                                        etOldPassword.setText("");
                                        if (object.getString("code").equals("1009")) {
                                            ToastUtils.toastShow("原密码错误！请重试");
                                        }
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    dialog.dismiss();
                                    L.e(s);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.toastShow("密码长度不少于6位！");
                    }
                }
            }
        });
        imgEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only the new-password field between masked and visible input types and
                // swaps the eye icon to match.
                if (passwordVisible) {
                    imgEye.setImageResource(R.drawable.iv_hidden_pwd);
                    etModifyPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    imgEye.setImageResource(R.drawable.iv_show_pwd);
                    etModifyPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                }
            }
        });


        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 修改生日
     */
    private void modifyBirthday() {
        // 没有保存过生日时才用默认值，取消后保存的生日不变
        if (stringBirthday == null || stringBirthday.equals("")) {
            stringBirthday = "1988-07-06 00:00:00";
        }
        // The picker bean always starts at 1988-07-16, so confirming without moving a picker saves
        // "1988-07-16 00:00:00" whatever was stored before.
        myBirthdayStringBean = new MyBirthdayStringBean("1988", "07", "16");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.mine_alert_modify_birthday, null);
        builder.setView(rootView);
        final TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_alert_cancel);// 取消
        TextView tvSure = (TextView) rootView.findViewById(R.id.tv_alert_sure);// 确定
        // The picker views belong to rootView, so wiring them does not depend on which dialog
        // instance is shown.
        alertDialog = builder.create();
        setBirthdayPickerView(rootView);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Confirm stores the bean text, for example year 1995, month 3 and day 9 give
                // "1995-03-09 00:00:00", and the label shows "1995-03-09".
                stringBirthday = myBirthdayStringBean.toString();
                tvBirthday.setText(myBirthdayStringBean.toString().substring(0, 10));
            }
        });


        // This second create replaces alertDialog, and it is this instance that is shown and that
        // the buttons dismiss.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 修改地址
     */
    private void modifyAddress() {
        // Starts from the current province with an empty city.
        myAddressStringBean = new MyAddressStringBean(stringProvince, "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.mine_alert_modify_address, null);
        builder.setView(rootView);
        final TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_alert_cancel);// 取消
        TextView tvSure = (TextView) rootView.findViewById(R.id.tv_alert_sure);// 确定
        alertDialog = builder.create();
        // Province selection updates stringProvince and the label immediately, so Cancel does not
        // undo a province chosen on the picker.
        setAddressPickerView(rootView);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Confirm copies only the province; the bean's city is not read here.
                stringProvince = myAddressStringBean.getProvince();
                tvAddress.setText(stringProvince);
            }
        });


        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 音频自我介绍
     */
    private void updateAudioIntroduce() {
        intent = new Intent(this, MineAudioIntroductionActivity.class);
        // The recorder's result comes back in the AUDIO_INTRODUCTION branch of onActivityResult.
        startActivityForResult(intent, AUDIO_INTRODUCTION);
    }

    /**
     * 播放或暂停音频
     */
    private void audioPlayOrPause() {
        // Two sources: a non-empty remote URL streams through player; otherwise, if a local
        // recording exists, mMediaPlayUtil plays it. Each click toggles between playing and
        // stopped.
        if (stringAudioIntroduction != null) {
            if (!stringAudioIntroduction.isEmpty()) {
                // The Player is created on first use, or when its media player is gone, with a
                // throwaway SeekBar. Audio is switched to the speaker only at that moment.
                if (player == null || player.mediaPlayer == null) {
                    PlayVoiceUtil.changeToSpeaker();
                    player = new Player(new SeekBar(MineUpdateInfoActivity.this));
                }
                // Re-registered on every click, so completion always restores the full duration
                // label, the icon and the animation.
                player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        tvAudioTime.stopRun();
                        tvAudioTime.setTime(intAudioTime);
                        // Durations over 60 seconds show minutes, for example 75 gives "1′15″".
                        tvAudioTime.setText(intAudioTime > 60 ? intAudioTime / 60 + "′" + intAudioTime % 60 + "″" : intAudioTime + "″");
                        player.stop();
                        imgAudioPlay.setImageResource(R.drawable.voice3);
                        animationDrawable.stop();
                    }
                });
                if (player.isplaying()) {
                    imgAudioPlay.setImageResource(R.drawable.voice3);
                    tvAudioTime.setTime(intAudioTime);
                    tvAudioTime.setText(intAudioTime > 60 ? intAudioTime / 60 + "′" + intAudioTime % 60 + "″" : intAudioTime + "″");
                    tvAudioTime.stopRun();
                    player.stop();
                    animationDrawable.stop();
                } else {
                    player.playUrl(stringAudioIntroduction);
                    imgAudioPlay.setImageResource(R.drawable.trans_bg);
                    // The cast needs the play icon's background to be an AnimationDrawable; the
                    // countdown and the animation start together.
                    animationDrawable = (AnimationDrawable) imgAudioPlay.getBackground();
                    tvAudioTime.setTime(intAudioTime);
                    tvAudioTime.beginRun();
                    animationDrawable.start();
                }

            } else {
                if (stringSoundData != null && !stringSoundData.isEmpty()) {
                    if (mMediaPlayUtil.isPlaying()) {
                        imgAudioPlay.setImageResource(R.drawable.voice3);
                        tvAudioTime.setTime(intAudioTime);
                        tvAudioTime.stopRun();
                        mMediaPlayUtil.stop();
                        animationDrawable.stop();
                    } else {
                        // Plays whatever StringUtil.decoderBase64File returns for the stored
                        // base64 recording.
                        mMediaPlayUtil.play(StringUtil.decoderBase64File(stringVoiceData));
                        imgAudioPlay.setImageResource(R.drawable.trans_bg);
                        animationDrawable = (AnimationDrawable) imgAudioPlay.getBackground();
                        tvAudioTime.setTime(intAudioTime);
                        tvAudioTime.beginRun();
                        animationDrawable.start();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码为成功时候
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AUDIO_INTRODUCTION:
                    try {
                        // The result carries the recording's file path. It is encoded to base64
                        // right away so local playback works before the upload finishes.
                        stringSoundData = data.getStringExtra("mSoundData");
                        stringVoiceData = StringUtil.encodeBase64File(stringSoundData);
                        dialog = new CustomProgressDialog(this, getString(R.string.mine_progress_hint));
                        dialog.show();
                        //获取七牛token
                        HttpUtils httpUtils = new HttpUtils();
                        // First gets an upload token. On success it uploads the recorded file,
                        // using its own path as the key.
                        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/qiniucloud/getToken", new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                JSONObject object = JSONObject.parseObject(responseInfo.result);
                                if (object.getBoolean("success")) {
                                    token = object.getString("token");
                                    UploadManager uploadManager = new UploadManager();
                                    uploadManager.put(stringSoundData, stringSoundData, token, new UpCompletionHandler() {
                                        @Override
                                        public void
                                        complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject res) {
                                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                                            Log.e("七牛上传音频成功：\n", key + ",\r\n " + info + ",\r\n " + res);
                                            if (info.isOK()) {
                                                // The stored URL is the media host plus the returned
                                                // key; updateInfoToNet sends it as introduceAudio.
                                                stringAudioIntroduction = "http://media.example/" + key;
                                            } else {
                                                ToastUtils.toastShow(getString(R.string.please_try_again));
                                            }
                                            dialog.dismiss();
                                            Log.e("七牛音频key值：", stringAudioIntroduction);
                                        }
                                    }, null);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                dialog.dismiss();
                                L.e(s);
                            }
                        });
                        // Duration and label are set right after the request is sent, without
                        // waiting for the upload; a missing mTime extra gives 0.
                        intAudioTime = data.getIntExtra("mTime", 0);
                        tvAudioTime.setText(intAudioTime / 60 == 0 ? intAudioTime % 60 + "″" : intAudioTime / 60 + "′" + intAudioTime % 60 + "″");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_CAMERA_ONLY:
                    // Sends the captured photo at imageUri to the system crop activity, asking for
                    // a 1:1 crop scaled to 700×700 and written to imageCropUri.
                    intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 700);
                    intent.putExtra("outputY", 700);
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true); // no face detection
                    startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT:
                    try {
                        // Decodes the cropped file, rounds its corners and uploads it; a decode or
                        // stream error is only printed.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageCropUri));
                        uploadHeadIcon(MineImageCutUtils.getRoundedCornerBitmap(bitmap));

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                default:
                    break;
            }
        }
        if (requestCode == GET_PHOTO_FROM_ALBUM) {
            // The album activity fills Bimp.tempSelectBitmap; only the first picked bitmap is
            // used, and an empty list means nothing was picked.
            if (Bimp.tempSelectBitmap.size() > 0) {
                L.e(Bimp.tempSelectBitmap.size() + "");
                uploadHeadIcon(MineImageCutUtils.getRoundedCornerBitmap(Bimp.tempSelectBitmap.get(0).getBitmap()));
            }
        }
    }

    /**
     * 上传头像
     *
     * @param bitmap
     */
    private void uploadHeadIcon(final Bitmap bitmap) {
        // Requests a token, builds a random key, uploads the JPEG bytes, and on success shows the
        // bitmap and stores its URL for the final update.
        dialog = new CustomProgressDialog(this, getString(R.string.mine_progress_hint));
        dialog.show();
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10000);
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/qiniucloud/getToken", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject object = JSONObject.parseObject(responseInfo.result);
                if (object.getBoolean("success")) {
                    token = object.getString("token");
                    imgHeadIcon.setDrawingCacheEnabled(false);
                    String key = "";
                    // Math.random()*26 truncates to an index from 0 to 25, so the key starts with
                    // 12 uppercase letters.
                    for (int i = 0; i < 12; i++) {
                        char ch = CHARS.charAt((int) (Math.random() * 26));
                        key += ch;
                    }
                    // nextInt(8999) yields 0 to 8998, so the suffix is 1000 to 9998; a key looks
                    // like "QWERTYUIOPAS4821".
                    key = key + (new Random().nextInt(8999) + 1000);
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(getBitmapByte(bitmap), key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            Log.e("七牛上传图片成功：\n", key + ",\r\n " + info + ",\r\n " + res);
                            if (info.isOK()) {
                                // Only a successful upload changes the stored avatar URL and the
                                // shown image.
                                stringHeadIconKey = "http://media.example/" + key;
                                imgHeadIcon.setImageBitmap(bitmap);
                            } else {
                                ToastUtils.toastShow(getString(R.string.please_try_again));
                            }
                            dialog.dismiss();
                            Log.e("七牛图片key值：", stringHeadIconKey);
                        }
                    }, null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                Log.e("七牛上传图片失败：\n", e.toString() + "\n" + s);
                ToastUtils.toastShow(getString(R.string.please_try_again));
                // A failed token request resets the shown image to the placeholder but leaves
                // stringHeadIconKey unchanged.
                imgHeadIcon.setImageResource(R.drawable.replace_head_icon);
            }
        });

    }

    /**
     * 选择图片pop
     */
    private void setPopData() {
        Button btnCamera;
        Button btnPhoto;
        Button btnCancel;
        /**
         *  popuwindow弹窗
         */
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the area around the panel closes the popup like Cancel does.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With EXTRA_OUTPUT set, the camera writes the full image to imageUri, which the
                // RESULT_CAMERA_ONLY branch then sends to crop.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("return-data", false);
                //指定存储路径，这样就可以保存原图了
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(intent, RESULT_CAMERA_ONLY);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到相册
                Res.init(LionKingApplication.getMainContext());
                intent = new Intent(MineUpdateInfoActivity.this, AlbumForHeadIconActivity.class);
                // Clears the shared selection before opening the album, so onActivityResult sees
                // only bitmaps picked in this visit.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                startActivityForResult(intent, GET_PHOTO_FROM_ALBUM);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * 上传修改好的信息
     */
    private void updateInfoToNet() {// 女2  男1  未知0
        // Sends every edited value in one POST; success closes the screen through onBackPressed,
        // and failure shows the server's resMessage or the error text.
        dialog = new CustomProgressDialog(this, getString(R.string.mine_progress_hint));
        dialog.show();
        HttpUtils http = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userId", userId);
        // An empty nickname is sent as the hint text, which getDataFromNet turns back into an
        // empty field on the next load.
        requestParams.addBodyParameter("nickname", etNickname.getText().toString().isEmpty() ? getString(R.string.mine_nickname_hint) : etNickname.getText().toString());
        requestParams.addBodyParameter("imgpath", stringHeadIconKey);
        requestParams.addBodyParameter("birthday", stringBirthday);
        // Sex codes are 1 for male, 2 for female and 0 when neither button is checked.
        String sex = "0";
        if (rbMale.isChecked()) {
            sex = "1";
        } else if (rbFemale.isChecked()) {
            sex = "2";
        }
        requestParams.addBodyParameter("sex", sex);
        requestParams.addBodyParameter("province", stringProvince);
        requestParams.addBodyParameter("city", "");
        requestParams.addBodyParameter("description", etSign.getText().toString());
        requestParams.addBodyParameter("introduceAudio", stringAudioIntroduction);
        // Sent as "<seconds>s", for example 35 becomes "35s", the same form getDataFromNet parses.
        requestParams.addBodyParameter("audioTimeLength", intAudioTime + "s");
        http.configCurrentHttpCacheExpiry(10000);
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/lionking/app/cms/Data/updateStudent", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject object = JSONObject.parseObject(responseInfo.result);
                if (object.getBoolean("success")) {
                    MineUpdateInfoActivity.this.onBackPressed();
                } else {
                    ToastUtils.toastShow("更新学生信息失败\n" + object.getString("resMessage"));
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ToastUtils.toastShow("更新学生信息失败\n" + s);
            }
        });
    }

    // 头像转字节数组
    public byte[] getBitmapByte(Bitmap bitmap) {
        // Compresses at JPEG quality 100. Closing a ByteArrayOutputStream has no effect, so
        // toByteArray still returns the data.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();

    }

    /**
     * 设置生日PickerView
     */
    private void setBirthdayPickerView(View rootView) {
        // Fills the year (1960 to 2016), month (1 to 12) and day pickers, passes years and months
        // through changeIndex, and recomputes the days when the year or month changes.
        final MinePickerView pickerViewYear = (MinePickerView) rootView.findViewById(R.id.picker_view_year);
        final MinePickerView pickerViewMonth = (MinePickerView) rootView.findViewById(R.id.picker_view_month);
        final MinePickerView pickerViewDay = (MinePickerView) rootView.findViewById(R.id.picker_view_day);
        List<String> listYear = new ArrayList<>();
        for (int i = 1960; i < 2017; i++) {
            listYear.add(i + "");
        }
        listYear = MineImageCutUtils.changeIndex(listYear);
        pickerViewYear.setData(listYear);
        List<String> listMonth = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            listMonth.add(i + "");
        }
        listMonth = MineImageCutUtils.changeIndex(listMonth);
        pickerViewMonth.setData(listMonth);
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(Calendar.YEAR, pickerViewYear.getTextToInt());
        // Calendar months start at 0, so the picker's month is decreased by 1.
        time.set(Calendar.MONTH, pickerViewMonth.getTextToInt() - 1);
        final List<String> listDay = new ArrayList<>();
        // Day count for the shown year and month from getActualMaximum, for example February 2016
        // gives 29 and February 2015 gives 28.
        for (int i = 1; i <= time.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            listDay.add(i + "");
        }
        // Rotates the day list by half. For 31 days the split is (31+1)/2 = 16, so the list
        // becomes 17..31 followed by 1..16; for 30 days it becomes 16..30 followed by 1..15.
        List<String> temp = new ArrayList<>();
        for (int i = (listDay.size() + 1) / 2; i < listDay.size(); i++) {
            temp.add(listDay.get(i));
        }
        for (int i = 0; i < (listDay.size() + 1) / 2; i++) {
            temp.add(listDay.get(i));
        }
        // Refills listDay in place instead of replacing it, because the listeners below capture
        // this same final list.
        listDay.clear();
        for (int i = 0; i < temp.size(); i++) {
            listDay.add(temp.get(i));
        }
        pickerViewDay.setData(listDay);
        pickerViewYear.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                intPickerViewYear = Integer.valueOf(text);
                Calendar time = Calendar.getInstance();

                time.clear();
                time.set(Calendar.YEAR, pickerViewYear.getTextToInt());
                time.set(Calendar.MONTH, pickerViewMonth.getTextToInt() - 1);
                // The decrement and increment cancel out, so index 0 is removed until the list is
                // empty.
                for (int i = 0; listDay.size() > 0; i--, i++) {
                    listDay.remove(i);
                }
                for (int i = 1; i <= time.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    listDay.add(i + "");
                }
                List<String> temp = new ArrayList<>();
                for (int i = (listDay.size() + 1) / 2; i < listDay.size(); i++) {
                    temp.add(listDay.get(i));
                }
                for (int i = 0; i < (listDay.size() + 1) / 2; i++) {
                    temp.add(listDay.get(i));
                }
                listDay.clear();
                for (int i = 0; i < temp.size(); i++) {
                    listDay.add(temp.get(i));
                }
                pickerViewDay.setData(listDay);
                // Writes the current year, month and day back to the bean after any year change,
                // zero-padding values under 10, so 7 becomes "07".
                myBirthdayStringBean.setYear(pickerViewYear.getTextToInt() + "");
                myBirthdayStringBean.setMonth(pickerViewMonth.getTextToInt() < 10 ? "0" + pickerViewMonth.getTextToInt() : pickerViewMonth.getTextToInt() + "");
                myBirthdayStringBean.setDay(pickerViewDay.getTextToInt() < 10 ? "0" + pickerViewDay.getTextToInt() : pickerViewDay.getTextToInt() + "");
            }
        });
        pickerViewMonth.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                intPickerViewMonth = Integer.valueOf(text);
                Calendar time = Calendar.getInstance();
                time.clear();
                time.set(Calendar.YEAR, pickerViewYear.getTextToInt());
                time.set(Calendar.MONTH, pickerViewMonth.getTextToInt() - 1);
                for (int i = 0; listDay.size() > 0; i--, i++) {
                    listDay.remove(i);
                }
                for (int i = 1; i <= time.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    listDay.add(i + "");
                }
                List<String> temp = new ArrayList<>();
                for (int i = (listDay.size() + 1) / 2; i < listDay.size(); i++) {
                    temp.add(listDay.get(i));
                }
                for (int i = 0; i < (listDay.size() + 1) / 2; i++) {
                    temp.add(listDay.get(i));
                }
                listDay.clear();
                for (int i = 0; i < temp.size(); i++) {
                    listDay.add(temp.get(i));
                }
                pickerViewDay.setData(listDay);
                // Same bean update as for the year; setMonth and setDay pad again only when one
                // character is left, so "07" stays "07".
                myBirthdayStringBean.setYear(pickerViewYear.getTextToInt() + "");
                myBirthdayStringBean.setMonth(pickerViewMonth.getTextToInt() < 10 ? "0" + pickerViewMonth.getTextToInt() : pickerViewMonth.getTextToInt() + "");
                myBirthdayStringBean.setDay(pickerViewDay.getTextToInt() < 10 ? "0" + pickerViewDay.getTextToInt() : pickerViewDay.getTextToInt() + "");
            }
        });
        pickerViewDay.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // A day change needs no recount, only the bean update.
                myBirthdayStringBean.setYear(pickerViewYear.getTextToInt() + "");
                myBirthdayStringBean.setMonth(pickerViewMonth.getTextToInt() < 10 ? "0" + pickerViewMonth.getTextToInt() : pickerViewMonth.getTextToInt() + "");
                myBirthdayStringBean.setDay(pickerViewDay.getTextToInt() < 10 ? "0" + pickerViewDay.getTextToInt() : pickerViewDay.getTextToInt() + "");
            }
        });


    }

    /**
     * 设置地址PickerView
     */
    private void setAddressPickerView(View rootView) {
        // Fills the province picker from listProvince and the city picker from one fixed entry of
        // MineGlobalConstants.cities.
        final MinePickerView pickerViewProvince = (MinePickerView) rootView.findViewById(R.id.picker_view_province);
        final MinePickerView pickerViewCity = (MinePickerView) rootView.findViewById(R.id.picker_view_city);
        List<String> listCity = new ArrayList<>();
        String[] cities = MineGlobalConstants.cities;
        // Uses the middle array entry, split on "|", skipping its first part. An entry "P|x|y"
        // splits into 3 parts, and indexes 0 and 1 add "x" and "y".
        for (int i = 0; i < cities[cities.length / 2].split("\\|").length; i++) {
            if (i != cities[cities.length / 2].split("\\|").length - 1) {
                listCity.add(cities[cities.length / 2].split("\\|")[i + 1]);
            }
        }
        pickerViewProvince.setData(listProvince);
        pickerViewCity.setData(listCity);
        pickerViewProvince.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Province selection updates the bean, the label and stringProvince immediately,
                // without waiting for Confirm.
                myAddressStringBean.setProvince(text);
                tvAddress.setText(text);
                stringProvince = text;
            }
        });
        pickerViewCity.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // City selection copies both picker texts into the bean when a province text
                // exists.
                if (pickerViewProvince.getText() != null) {
                    myAddressStringBean.setProvince(pickerViewProvince.getText());
                    myAddressStringBean.setCity(pickerViewCity.getText());
                }
            }
        });
    }

    /**
     * Runs "cat /proc/mounts" and returns the mount point of the first line containing both
     * "sdcard" and ".android_secure", with "/.android_secure" removed. Otherwise, or on any
     * exception, it returns the external storage directory.
     */
    private String getSDCardPath() {

        String cmd = "cat /proc/mounts";

        Runtime run = Runtime.getRuntime();// 返回与当前 Java 应用程序相关的运行时对象

        try {

            Process process = run.exec(cmd);// 启动另一个进程来执行命令

            BufferedInputStream in = new BufferedInputStream(process.getInputStream());

            BufferedReader inBr = new BufferedReader(new InputStreamReader(in));

            String lineStr;

            while ((lineStr = inBr.readLine()) != null) {

                // 获得命令执行后在控制台的输出信息

                if (lineStr.contains("sdcard")

                        && lineStr.contains(".android_secure")) {

                    // Splits on single spaces, so field 1 is the mount point, for example
                    // "/mnt/sdcard/.android_secure" becomes "/mnt/sdcard".
                    String[] strArray = lineStr.split(" ");

                    // Only lines with at least 5 fields are accepted.
                    if (strArray != null && strArray.length >= 5) {
                        // 把sdcard路径和“/.android_secure”分割；
                        return strArray[1].replace("/.android_secure", "");
                    }

                }

                // 检查命令是否执行失败
                if (process.waitFor() != 0 && process.exitValue() == 1) {
                }

            }

            inBr.close();
            in.close();

        } catch (Exception e) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops whichever player is still running so playback and the countdown do not outlive the
        // screen.
        if (mMediaPlayUtil.isPlaying()) {
            tvAudioTime.stopRun();
            mMediaPlayUtil.stop();
            animationDrawable.stop();
        }
        if (player != null && player.mediaPlayer != null) {
            if (player.isplaying()) {
                tvAudioTime.stopRun();
                player.stop();
                animationDrawable.stop();
            }
        }
        // Deletes the local recording file, whether or not it was uploaded.
        if (stringSoundData != null && !stringSoundData.isEmpty()) {
            File soundFile = new File(stringSoundData);
            soundFile.delete();
        }

        // Empties the shared album selection so a later screen does not pick up this screen's
        // bitmaps.
        if (Bimp.tempSelectBitmap.size() > 0) {
            Bimp.tempSelectBitmap.clear();
        }
    }

    /**
     * 地址JavaBean
     */
    public class MyAddressStringBean {
        /**
         * Province and city chosen in the address dialog. toString joins them with no separator,
         * so province "P" with city "C" gives "PC", and a null city gives "Pnull".
         */
        private String province;// 省
        private String city;// 市

        public MyAddressStringBean() {
        }

        public MyAddressStringBean(String province, String city) {
            this.province = province;
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        @Override
        public String toString() {
            return province + city;
        }
    }

    /**
     * 生日JavaBean
     */
    public class MyBirthdayStringBean {
        /**
         * Year, month and day held as strings and joined by toString into the form that
         * stringBirthday stores.
         */
        private String year;
        private String month;
        private String day;

        public MyBirthdayStringBean() {
        }

        public MyBirthdayStringBean(String year, String month, String day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            // Pads a single-character month, "7" to "07"; longer values pass unchanged.
            this.month = month.length() == 1 ? "0" + month : month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            // Pads a single-character day the same way, "9" to "09".
            this.day = day.length() == 1 ? "0" + day : day;
        }

        @Override
        public String toString() {
            // Produces "1995-03-09 00:00:00", whose first 10 characters are the date the label
            // shows.
            return year + "-" + month + "-" + day + " 00:00:00";
        }
    }

}
