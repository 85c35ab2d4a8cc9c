package com.jalnoto.pmcs.ui.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.ui.activity.login.LoginActivity;

/** Base of the friends tests: users with their own phones, logged in through the login screen. */
abstract class ContactTest extends StandInTest {

    private static int sNextPhone;

    /** A new activated user; returns the phone. */
    static String newUser(String userName) {
        String phone = String.format("135100%05d", ++sNextPhone);
        server.addUser(phone, "secret", userName);
        server.activate(phone);
        return phone;
    }

    static void logIn(String phone) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "secret");
        login.findViewById(R.id.btn_login_commit).performClick();
        waitFor(login::isFinishing);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
