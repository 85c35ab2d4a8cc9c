package com.jalnoto.pmcs.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.base.utils.MySharedPreferences;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.launch.GuideActivity;
import com.jalnoto.pmcs.ui.activity.launch.SplashActivity;
import com.ypx.imagepicker.ImagePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

/** Getting in and out: registration, login, activation code, password change, logout, restart. */
public class LoginActivityTest extends StandInTest {

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static Dialog activeCodeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.et_active_code) != null ? dialog : null;
    }

    private static LoginActivity tryLogin(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login_commit).performClick();
        return login;
    }

    private static void logIn(String phone, String password) {
        LoginActivity login = tryLogin(phone, password);
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertTrue(LoginManager.isLogin());
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String phone = "13700000001";
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        type(register, R.id.et_register_phone, phone);
        register.findViewById(R.id.cv_register_countdown).performClick();
        waitFor(() -> server.smsCode(phone) != null);
        type(register, R.id.et_register_code, server.smsCode(phone));
        type(register, R.id.et_register_password, "secret1");
        register.findViewById(R.id.btn_register_commit).performClick();
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        Activity auth = follow(register);
        type(auth, R.id.real_name_et, "张三");
        type(auth, R.id.user_id_et, "110105194912310021");
        type(auth, R.id.user_nickname_et, "小张");
        File picture = new File(auth.getCacheDir(), "me.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        ImagePicker.setNextPick(Collections.singletonList(picture.getAbsolutePath()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        auth.findViewById(R.id.log_sign_photo).performClick();
        auth.findViewById(R.id.btn_register_commit).performClick();

        // registered with the picture; its automatic login stops at the activation code
        waitFor(() -> activeCodeDialog() != null);
        Map<String, Object> user = server.user(phone);
        assertEquals("张三", user.get("userRealName"));
        assertEquals("小张", user.get("userName"));
        assertNotNull(server.object("sample-img-icon", (String) user.get("thumbnail")));

        server.activate(phone);
        activeCodeDialog().findViewById(R.id.tv_active_code_cancel).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        logIn(phone, "secret1");
        assertEquals("小张", LoginManager.getUserName());
    }

    /** The login button shows on the white page, in the app's blue. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLoginButtonShowsOnThePage() {
        View commit = launch(LoginActivity.class, new Intent()).findViewById(R.id.btn_login_commit);
        assertEquals(ContextCompat.getColor(commit.getContext(), R.color.btn_blue_normal), pixel(commit, .1f, .5f));
    }

    @Test
    public void wrongPasswordIsRefused() {
        server.addUser("13700000002", "secret2", "Li");
        server.activate("13700000002");
        LoginActivity login = tryLogin("13700000002", "wrong");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefused() {
        server.addUser("13700000003", "secret3", "Zhao");
        server.activate("13700000003");
        LoginActivity login = tryLogin("13700000003", "");
        waitFor(() -> "账号和密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void activationCodeIsRefused() {
        server.addUser("13700000004", "secret4", "Qian");
        tryLogin("13700000004", "secret4");
        waitFor(() -> activeCodeDialog() != null);
        Dialog dialog = activeCodeDialog();
        ((TextView) dialog.findViewById(R.id.et_active_code)).setText("PMCS-0001");
        dialog.findViewById(R.id.tv_active_code_confirm).performClick();
        waitFor(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(LoginManager.isLogin());

        // cancelling logs out
        dialog.findViewById(R.id.tv_active_code_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void changedPasswordLogsIn() {
        server.addUser("13700000006", "secret6", "Zhou");
        server.activate("13700000006");
        logIn("13700000006", "secret6");
        ModifyPwdActivity modify = launch(ModifyPwdActivity.class, new Intent());
        type(modify, R.id.et_modify_old_password, "secret6");
        type(modify, R.id.et_modify_password, "newSecret6");
        modify.findViewById(R.id.btn_modify_commit).performClick();
        waitFor(() -> !LoginManager.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        logIn("13700000006", "newSecret6");
    }

    @Test
    public void loggedInUsersRestartGoesHome() throws Exception {
        server.addUser("13700000007", "secret7", "Wu");
        server.activate("13700000007");
        logIn("13700000007", "secret7");
        freshProcess();
        MySharedPreferences preferences = MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.putBoolean("USER_AGREEMENT", true);
        preferences.putString("APP_VERSION", AppUtils.getAppVersionName());
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitFor(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartShowsTheGuideThenLogin() {
        MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean("USER_AGREEMENT", true);
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitFor(splash::isFinishing);
        Activity guide = follow(splash);
        assertEquals(GuideActivity.class, guide.getClass());
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.vp_guide_pager)).getAdapter().getCount());
        guide.findViewById(R.id.btn_guide_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
