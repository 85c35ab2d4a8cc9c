package com.jalnoto.pmcs.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.template.BuyConsultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Contact us, from the Me tab: each kind of enquiry opens the consult form of its type. */
public class ContactUsActivityTest extends StandInTest {

    private static ContactUsActivity open(String phone) {
        server.activate(phone);
        HomeActivity home = openHome(phone, "secret");
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        home.findViewById(R.id.contact_pmcs_sb).performClick();
        return (ContactUsActivity) follow(home);
    }

    @Test
    public void purchaseOpensThePurchaseConsult() {
        server.addUser("13617200001", "secret", "买家");
        ContactUsActivity contact = open("13617200001");
        contact.findViewById(R.id.purchase_commit_tv).performClick();
        Intent consult = shadowOf(contact).getNextStartedActivity();
        assertEquals(BuyConsultActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals(3, consult.getIntExtra("type", 0));
        assertEquals(0, consult.getIntExtra("id", -1));
    }

    /** A user whose package is published in the market is a signed lecturer: no sign-up consult. */
    @Test
    public void aLecturerIsSignedAlready() {
        server.market.publishPackage(server.addUser("13617200002", "secret", "王老师"), "入门包", "<p>一课</p>", "", 990, 1);
        ContactUsActivity contact = open("13617200002");
        TextView sign = contact.findViewById(R.id.sign_teacher_commit_tv);
        assertEquals("已是讲师", sign.getText().toString());
        sign.performClick();
        assertEquals("您已是签约讲师", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());
    }
}
