package com.jalnoto.pmcs.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.template.BuyConsultActivity;

import org.junit.Test;

/** Contact us, from the Me tab: each kind of enquiry opens the consult form of its type. */
public class ContactUsActivityTest extends StandInTest {

    @Test
    public void purchaseOpensThePurchaseConsult() {
        server.addUser("13617200001", "secret", "买家");
        server.activate("13617200001");
        HomeActivity home = openHome("13617200001", "secret");
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        home.findViewById(R.id.contact_pmcs_sb).performClick();
        ContactUsActivity contact = (ContactUsActivity) follow(home);
        contact.findViewById(R.id.purchase_commit_tv).performClick();
        Intent consult = shadowOf(contact).getNextStartedActivity();
        assertEquals(BuyConsultActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals(3, consult.getIntExtra("type", 0));
        assertEquals(0, consult.getIntExtra("id", -1));
    }
}
