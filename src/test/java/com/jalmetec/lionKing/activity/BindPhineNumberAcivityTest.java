/*
 * Follows a first-time third-party sign-in. The login screen sends the user to the phone-binding
 * screen for a result. There a verification code is requested, a wrong code is rejected and the
 * stored one accepted, and the result is fed back to the login screen, which must then be signed
 * in to both the app and the IM service. A repeat sign-in with the same third-party account then
 * goes straight in without binding.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.TeamService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static com.jalmetec.lionKing.activity.LoginActivityTest.assertToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindPhineNumberAcivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void newThirdPartyUserBindsAPhoneThenEntersTheAppAndTheImAsThePasswordLoginDoes() throws Exception {
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // Installs a package entry under the sign-in app's package name in the shadow package
        // manager before the login screen is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Stores a user id in the platform's local data before its icon is tapped.
        ShareSDK.getPlatform(QQ.NAME).getDb().putUserId("qq-user-7");
        login.findViewById(R.id.sf_qq_img).performClick();
        Intent bindIntent = Backend.nextForResult(login, BindPhineNumberAcivity.class);

        BindPhineNumberAcivity bind = Robolectric.buildActivity(BindPhineNumberAcivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_phone)).setText("13800000002");
        bind.findViewById(R.id.tv_bind_get_code).performClick();
        // The server keeps the code it issued per phone number, and waiting for it keeps the next
        // lines from reading null.
        Backend.waitFor(() -> backend.server.store.captchaFor("13800000002") != null);
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText("000000".equals(backend.server.store.captchaFor("13800000002")) ? "111111" : "000000");
        // The code typed just above always differs from the stored one (000000 becomes 111111,
        // anything else becomes 000000), so this tap must fail with code_error.
        bind.findViewById(R.id.btn_bind).performClick();
        assertToast(bind, R.string.code_error);
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText(backend.server.store.captchaFor("13800000002"));
        bind.findViewById(R.id.btn_bind).performClick();
        Backend.waitFor(bind::isFinishing);
        // Robolectric does not deliver results between activities by itself, so the binding
        // screen's result code and intent are handed to the login screen by hand, under the intent
        // it was started with.
        shadowOf(login).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        LoginActivityTest.assertLoggedIn(login);
        // After binding, the stored user index (2) and the IM account id both point at the same
        // second student.
        assertEquals(2, SharedPreferenceUtil.getInt(bind, "USERIND", -1));
        assertEquals("student2", LionKingApplication.getYunXinUserID());
        assertNotNull(Backend.answer(NIMClient.getService(TeamService.class).queryTeamList()));

        // The next sign-in with the same account is answered 1000 and signs in to the IM as well.
        NIMClient.getService(AuthService.class).logout();
        // Clearing the cached user info makes the next login screen start signed out.
        LionKingApplication.getInstance().setUserInfo(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.sf_qq_img).performClick();
        LoginActivityTest.assertLoggedIn(again);
        assertEquals("小红", LionKingApplication.getUserInfo().getUser().getNickname());
        assertNotNull(Backend.answer(NIMClient.getService(TeamService.class).queryTeamList()));
    }
}
