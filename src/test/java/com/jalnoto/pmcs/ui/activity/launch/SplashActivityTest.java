package com.jalnoto.pmcs.ui.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.base.utils.MySharedPreferences;
import com.hjq.http.EasyConfig;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.config.IntentKey;
import com.jalnoto.pmcs.ui.activity.login.LoginActivity;
import com.jalnoto.pmcs.ui.activity.other.BrowserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class SplashActivityTest extends StandInTest {

    private static MySharedPreferences preferences() {
        return MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void agreeingRecordsTheAgreementAndGoesOnToLogin() {
        preferences().putString("APP_VERSION", AppUtils.getAppVersionName());
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertTrue(preferences().getBoolean("USER_AGREEMENT"));
        waitFor(() -> splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingLeaves() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(false, preferences().getBoolean("USER_AGREEMENT"));
    }

    @Test
    public void agreementLinksOpenTheBrowser() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_phoneNum);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        int[] urls = {R.string.user_service_agreement_url, R.string.user_privacy_policy_url};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(splash.getString(urls[i]), next.getStringExtra(IntentKey.URL));
        }
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        StandInServer releases = new StandInServer(0);
        releases.start();
        releases.addVersion("99.0.0", "新版本", "http://files.example/pmcs.apk", false);
        preferences().putBoolean("USER_AGREEMENT", true);
        EasyConfig.getInstance().setServer(releases.url());
        launch(SplashActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_name)).getText().toString().contains("99.0.0"));
        releases.stop();
    }
}
