package com.jalnoto.pmcs.ui.activity.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The activation codes from the Me tab: the user's codes, and a new code that binding refuses. */
public class ActiveHomeActivityTest extends StandInTest {

    private static int sNextPhone;

    private ActiveHomeActivity active;

    /** A user who holds one code, on the activation screen opened from the Me tab. */
    @Before
    public void openFromMeTab() {
        String phone = String.format("136170%05d", ++sNextPhone);
        String held = String.format("H%07d", sNextPhone);
        server.addUser(phone, "secret", "激活者");
        server.activation.addCode(held, 365);
        server.activation.bind(phone, held);
        HomeActivity home = openHome(phone, "secret");
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        home.findViewById(R.id.active_code_sb).performClick();
        active = (ActiveHomeActivity) follow(home);
        assertNotNull(active);
    }

    private RecyclerView list(int id) {
        return active.findViewById(id);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersCodesAndBindingANewOneIsRefused() {
        waitFor(() -> list(R.id.rv_status_list).getChildCount() > 0 && list(R.id.rv_status_list).getChildAt(0).findViewById(R.id.code_active_tv) != null);
        View held = list(R.id.rv_status_list).getChildAt(0);
        assertEquals(String.format("H%07d", sNextPhone), text(held, R.id.code_active_tv));
        assertEquals("vip会员365天", text(held, R.id.vip_days_tv));

        String code = String.format("N%07d", sNextPhone);
        server.activation.addCode(code, 30);
        ((EditText) active.findViewById(R.id.et_active_code)).setText(code);
        assertEquals(View.VISIBLE, active.findViewById(R.id.btn_active).getVisibility());
        active.findViewById(R.id.btn_active).performClick();
        waitFor(() -> active.findViewById(R.id.confirm_active) != null && active.findViewById(R.id.confirm_active).isShown());
        RecyclerView unlocks = list(R.id.recyclerview);
        assertEquals("会员权益", ((TextView) unlocks.getChildAt(0)).getText().toString());
        assertEquals("vip会员30天", ((TextView) unlocks.getChildAt(1)).getText().toString());

        active.findViewById(R.id.confirm_active).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        waitFor(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(active.findViewById(R.id.confirm_active).isShown());
    }

    @Test
    public void aCodeOfTheWrongLengthIsNotLookedUp() {
        EditText input = active.findViewById(R.id.et_active_code);
        input.setText("1234567");
        assertEquals(View.GONE, active.findViewById(R.id.btn_active).getVisibility());
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("激活码长度错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message)).getText().toString());
        assertEquals(View.GONE, active.findViewById(R.id.root_fl).getVisibility());
    }
}
