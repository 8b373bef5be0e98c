/*
 * Shares a MyBlog taken from the "blog" extra. Each platform button calls the matching ShareUtils
 * method with this activity as the PlatformActionListener. The result arrives in onComplete,
 * onError or onCancel, and each one shows a toast; only a completed share closes the screen.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.MyBlog;
import com.jalmetec.lionKing.utils.ShareUtils;
import com.jalmetec.lionKing.utils.ToastUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享播课到微信、QQ、微博
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    private MyBlog blog;

    @Override
    protected int initContentView() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        // Read in initView so it is set before any click. If the extra is absent, it stays null.
        blog = (MyBlog) getIntent().getSerializableExtra("blog");
    }

    @Override
    protected void initListener() {
        for (int id : new int[]{R.id.iv_share_weixin, R.id.iv_share_qq, R.id.iv_share_weibo, R.id.tv_share_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // The cover is the first comma-separated image URL, so "a.jpg,b.jpg" gives "a.jpg", and no
        // image URL gives null. It is computed on every click, including cancel.
        String cover = blog.getImgUrl() == null ? null : blog.getImgUrl().split(",")[0];
        switch (v.getId()) {
            case R.id.iv_share_weixin:
                ShareUtils.shareWeCHAT(this, blog.getProfile(), blog.getTitle(), cover, blog.getAudioUrl(), cover, this);
                break;
            case R.id.iv_share_qq:
                ShareUtils.shareQQ(this, blog.getProfile(), blog.getTitle(), cover, blog.getAudioUrl(), this);
                break;
            case R.id.iv_share_weibo:
                // On this platform the text is the title followed directly by the audio URL, with
                // no separator.
                ShareUtils.shareWeiBo(this, blog.getTitle(), blog.getTitle() + blog.getAudioUrl(), blog.getAudioUrl(), cover, this);
                break;
            case R.id.tv_share_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        toast(R.string.share_success);
        // Only a completed share closes the screen; after an error or cancel the user can try
        // again.
        finish();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        toast(R.string.share_fail);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast(R.string.share_cancel);
    }

    /** 分享的回调可能不在主线程 */
    private void toast(final int message) {
        // runOnUiThread runs the toast at once on the main thread and posts it from any other
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastShow(getString(message));
            }
        });
    }
}
