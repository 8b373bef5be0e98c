/*
 * Drives the "mine" tab: on each resume it posts the stored user id to fetch the nickname, balance
 * and avatar and fills them into the root view. Taps on entry views open the matching screens, and
 * the sign-out view posts a logout request. ENTRIES and SCREENS are parallel arrays, so the view
 * at index i opens the activity at the same index. Sign-out clears local state only after the
 * server reports success.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.AboutActivity;
import com.jalmetec.lionKing.activity.AskListActivity;
import com.jalmetec.lionKing.activity.CourseStatisticsActivity;
import com.jalmetec.lionKing.activity.LoginActivity;
import com.jalmetec.lionKing.activity.MessageActivity;
import com.jalmetec.lionKing.activity.MessagePushActivity;
import com.jalmetec.lionKing.activity.MyScheduleActivity;
import com.jalmetec.lionKing.activity.VersonActivity;
import com.jalmetec.lionKing.activity.mine.MineContactCustomerServiceActivity;
import com.jalmetec.lionKing.activity.mine.MineMyTeacherActivity;
import com.jalmetec.lionKing.activity.mine.MineMyWalletActivity;
import com.jalmetec.lionKing.activity.mine.MineUpdateInfoActivity;
import com.jalmetec.lionKing.activity.mine.bean.MineStudentInfoBean;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.global.Global;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.squareup.picasso.Picasso;

/**
 * 我的-Fragment：头像、昵称、余额，各个功能的入口和退出登录
 */
public class TabEFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view kept for the async callback, which looks up the nickname, balance and avatar views
     * in it.
     */
    private View view;

    /** 入口和打开的界面，顺序一一对应 */
    private static final int[] ENTRIES = {R.id.mine_update_info, R.id.mine_wallet, R.id.mine_teachers, R.id.mine_schedule,
            R.id.mine_statistics, R.id.mine_questions, R.id.mine_messages, R.id.mine_push, R.id.mine_service,
            R.id.mine_about, R.id.mine_version};
    /**
     * Must keep the same length and order as ENTRIES; both hold 11 items.
     */
    private static final Class<?>[] SCREENS = {MineUpdateInfoActivity.class, MineMyWalletActivity.class, MineMyTeacherActivity.class,
            MyScheduleActivity.class, CourseStatisticsActivity.class, AskListActivity.class, MessageActivity.class,
            MessagePushActivity.class, MineContactCustomerServiceActivity.class, AboutActivity.class, VersonActivity.class};

    @Override
    public View getRootView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_tab_e, null);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Wired separately because sign-out runs a request instead of opening a screen.
        view.findViewById(R.id.mine_sign_out).setOnClickListener(this);
        return view;
    }

    // 从各个界面回来时刷新余额等信息
    @Override
    public void onResume() {
        super.onResume();
        getStudentInfo();
    }

    /**
     * Reads the stored int id, -1 when none is saved, and turns it into text, so a missing id is
     * sent as "-1".
     */
    private String userId() {
        return SharedPreferenceUtil.getInt(ct, "USERIND", -1) + "";
    }

    private void getStudentInfo() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", userId());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.MINE_STUDENT_SIMPLE_INFOMATION, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                MineStudentInfoBean info = JSON.parseObject(responseInfo.result, MineStudentInfoBean.class);
                // Skips the update when the reply does not parse to a bean or the fragment is no
                // longer attached to an activity.
                if (info == null || getActivity() == null) {
                    return;
                }
                ((TextView) view.findViewById(R.id.mine_nickname)).setText(info.getNickname());
                ((TextView) view.findViewById(R.id.mine_balance)).setText(info.getAccout_balance());
                // An avatar is loaded only for a non-empty path; the placeholder shows while it
                // loads.
                if (info.getImgpath() != null && !info.getImgpath().isEmpty()) {
                    Picasso.with(ct).load(info.getImgpath()).placeholder(R.drawable.replace_head_icon).into((ImageView) view.findViewById(R.id.mine_head));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure only shows a toast, and the values already on screen stay.
                ToastUtils.toastShow(getString(R.string.tip_network_error));
            }
        });
    }

    private void signOut() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.SIGN_OUT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Resets the stored id to -1, the value userId treats as absent, logs out of the
                // messaging auth service, calls the application's exit and then opens the login
                // screen.
                SharedPreferenceUtil.saveInt(ct, "USERIND", -1);
                NIMClient.getService(AuthService.class).logout();
                LionKingApplication.getInstance().exit();
                startActivity(new Intent(ct, LoginActivity.class));
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure nothing local is cleared and the user only sees a toast.
                ToastUtils.toastShow(getString(R.string.tip_network_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checked first, so the sign-out view never reaches the ENTRIES lookup.
        if (v.getId() == R.id.mine_sign_out) {
            signOut();
            return;
        }
        // Looks up the clicked id in ENTRIES and opens SCREENS at the same index; an id not in the
        // list opens nothing.
        for (int i = 0; i < ENTRIES.length; i++) {
            if (ENTRIES[i] == v.getId()) {
                startActivity(new Intent(ct, SCREENS[i]));
            }
        }
    }
}
