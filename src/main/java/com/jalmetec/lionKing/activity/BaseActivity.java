/*
 * Base for the app's screens. Its onCreate fixes common window settings, registers the screen with
 * the application and prepares a progress dialog. It then sets the layout given by the subclass
 * and runs the subclass hooks initView, initListener and initData, in that order. onResume records
 * the current screen as foreground; onDestroy unregisters it and clears the record if it still
 * points to it.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.utils.DateUtils;

//基类的activity
public abstract class BaseActivity extends FragmentActivity {

  /**
   * Static, so it is shared by all subclasses and holds the last resumed screen.
   */
  private   static Activity mForegroundActivity;
    protected ProgressDialog progressDialog;
    protected SharedPreferences SP;
    protected FragmentManager FM;

    public static Activity getForegroundActivity() {
        return mForegroundActivity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is set, which is why it comes before setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with removeActvity in onDestroy.
        LionKingApplication.getInstance().addActvity(this);
        DateUtils.setStatusBlack(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //软键盘隐藏
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候....");
        // Cancelling the dialog, for example with the back key, closes the whole screen.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        FM=getSupportFragmentManager();
        // Subclasses supply only the layout id; the base class inflates it here.
        setContentView(initContentView());
        // Binds view injections after the layout is set, so the views exist before the hooks below
        // run.
        ButterKnife.bind(this);
        // Hook order: views first, then listeners, then data, so initData can use views found in
        // initView.
        initView();
        initListener();
        initData();

    }
    /**
     * Skips show when already showing, so repeated calls open only one dialog.
     */
    protected void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so after returning to an older screen the record points back to it.
        mForegroundActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LionKingApplication.getInstance().removeActvity(this);
        // A screen finishing after it started the next one leaves that one as the foreground.
        if (mForegroundActivity == this) {
            mForegroundActivity = null;
        }
    }

    protected abstract int initContentView();
    protected abstract void initView();
    protected abstract void initListener();
    protected abstract void initData();
}
