/*
 * A progress dialog with a see-through window that shows a loading message over an animated
 * background image. The constructor only stores the message. onCreate inflates the layout and
 * looks up the views, then sets the text and starts an animation loaded from resources on the
 * background image.
 */
package com.jalmetec.lionKing.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

/**
 * 自定义ProgressDialog
 */
public class CustomProgressDialog extends ProgressDialog {
	private Context mContext;
	private String oldLoadingTip;// 之前的加载信息
	private String mLoadingTip;// 加载信息
	private TextView mLoadingTv;// 显示加载文本
	private int count = 0; // 点的个数

	private int mResid;// 动画的 id
	private AnimationDrawable mAnimation;
	private int style;
	private ImageView img_audio_animation_bg;// 背景的动画的,以下的是图标
	private ImageView img_audio_start_record;

	/**
	 * 构造方法
	 */
	public CustomProgressDialog(Context context, String content) {
		super(context);
		this.mContext = context;
		this.mLoadingTip = content;
		ColorDrawable cd = new ColorDrawable();
		cd.setColor(context.getResources().getColor(R.color.trans));
		// A ColorDrawable built with no color draws nothing, so only the inflated layout shows.
		this.getWindow().setBackgroundDrawable(new ColorDrawable());

		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initData() {
		setContent(mLoadingTip);
		img_audio_animation_bg.setImageResource(R.drawable.yellow_bg);
		// LinearInterpolator keeps the animation's speed constant over each cycle, with no easing
		// at the ends.
		Animation operatingAnim = AnimationUtils.loadAnimation(mContext,R.anim.mine_recording);
		if (operatingAnim != null) {
			operatingAnim.setInterpolator(new LinearInterpolator());
			img_audio_animation_bg.startAnimation(operatingAnim);
		}
	}

	/**
	 * 设置加载提示的文本
	 * 
	 * @param str
	 */
	public void setContent(String str) {
		// mLoadingTv is assigned only in initView during onCreate, so calling this before the
		// dialog has been created finds it null.
		mLoadingTv.setText(str);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		setContentView(R.layout.customprogressdialog);
		mLoadingTv = (TextView) findViewById(R.id.id_tv_loadingmsg);
		img_audio_animation_bg = (ImageView) findViewById(R.id.img_audio_animation_bg);
		img_audio_start_record = (ImageView) findViewById(R.id.img_audio_start_record);
	}

}
