package com.jalnoto.pmcs.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.other.BrowserActivity;

import org.junit.Test;

/** About, from the Me tab: the version, and the agreement opening in the browser screen. */
public class AboutActivityTest extends StandInTest {

    @Test
    public void showsTheVersionAndOpensTheServiceAgreement() {
        server.addUser("13617100001", "secret", "读者");
        server.activate("13617100001");
        HomeActivity home = openHome("13617100001", "secret");
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        home.findViewById(R.id.about_pmcs_sb).performClick();
        AboutActivity about = (AboutActivity) follow(home);
        assertEquals("当前版本号2.10.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());

        TextView agreement = about.findViewById(R.id.tv_login_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        BrowserActivity browser = (BrowserActivity) follow(about);
        assertEquals(about.getString(R.string.user_service_agreement_url),
                shadowOf((android.webkit.WebView) browser.findViewById(R.id.wv_browser_view)).getLastLoadedUrl());
    }
}
