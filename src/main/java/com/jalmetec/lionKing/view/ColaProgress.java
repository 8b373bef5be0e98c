/*
 * A dialog with no title, which a touch outside does not cancel, that shows a tip text beside a
 * frame animation picked by drawable id. The constructor stores the text and id, and onCreate
 * inflates the layout, fills the views and starts the animation.
 */
package com.jalmetec.lionKing.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

public class ColaProgress extends Dialog {
	public static ColaProgress colaProgress;
	private ImageView mImageView;
	private Context mContext;
	private TextView message;
	private int mResid;
	private String mLoadingTip;
	private AnimationDrawable mAnimation;

	public ColaProgress(Context context, String content, int id) {
		super(context);
		this.mContext = context;// 获取上下文
		mLoadingTip = content;// 获取提示文字
		mResid = id;// 帧动画id
		ColorDrawable cd = new ColorDrawable();
		cd.setColor(context.getResources().getColor(R.color.trans));
		this.getWindow().setBackgroundDrawable(new ColorDrawable());
		// Window features must be requested before content is set, and the content is set later in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);// 点击外部不可取消
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because initData uses the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.layout_colaprogress);
		message = (TextView) findViewById(R.id.message);
		mImageView = (ImageView) findViewById(R.id.imageView);
	}

	private void initData() {
		// The id must name an animation-list drawable, because the background is cast to
		// AnimationDrawable below.
		mImageView.setBackgroundResource(mResid);// 设置进度样式
		message.setText(mLoadingTip);

		mAnimation = (AnimationDrawable) mImageView.getBackground();

		mAnimation.start();

	}
}
