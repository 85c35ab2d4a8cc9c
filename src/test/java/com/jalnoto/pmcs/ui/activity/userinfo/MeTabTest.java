package com.jalnoto.pmcs.ui.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.utils.MySharedPreferences;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.launch.SplashActivity;
import com.jalnoto.pmcs.ui.activity.login.LoginActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Base of the profile and VIP tests: a user starts the app, logs in and opens the Me tab. */
public abstract class MeTabTest extends StandInTest {

    private static int sNextPhone;

    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;

    protected static String phone() {
        return String.format("136014%05d", ++sNextPhone);
    }

    /** A new activated user. */
    protected static String user(String userName) {
        String phone = phone();
        server.addUser(phone, "secret", userName);
        server.activate(phone);
        return phone;
    }

    /** Starts the app from its launcher screen (logging in when it asks) and shows the Me tab. */
    protected void start(String phone) {
        MySharedPreferences preferences = MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.putBoolean("USER_AGREEMENT", true);
        preferences.putString("APP_VERSION", AppUtils.getAppVersionName());
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            LoginActivity login = launch(LoginActivity.class, next);
            ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
            ((TextView) login.findViewById(R.id.et_login_password)).setText("secret");
            login.findViewById(R.id.btn_login_commit).performClick();
            waitFor(login::isFinishing);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        home = controller.get();
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
    }

    /** Clicks a view of the Me tab and launches the screen it starts. */
    protected Activity open(int id) {
        home.findViewById(id).performClick();
        return follow(home);
    }

    protected String meTabNickname() {
        return ((TextView) home.findViewById(R.id.nickname_tv)).getText().toString();
    }

    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
