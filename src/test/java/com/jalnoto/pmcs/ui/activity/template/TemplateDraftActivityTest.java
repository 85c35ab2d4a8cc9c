package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Drafts: a sheet saved as a draft, found again in the Me tab's drafts. */
public class TemplateDraftActivityTest extends TaskSheetTest {

    @Test
    public void aSavedDraftReopensInTheSheet() {
        logIn(mePhone);
        ChatActivity chat = group();
        chat.findViewById(R.id.relative_widget_ib).performClick();
        waitFor(() -> chat.findViewById(R.id.title_ll) != null);
        chat.findViewById(R.id.title_ll).performClick();
        TemplateHomeActivity sheet = (TemplateHomeActivity) follow(chat);
        ((EditText) sheet.findViewById(R.id.title_name_et)).append("周报");
        ((BottomNavigationView) sheet.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_01);
        RecyclerView widgets = sheet.findViewById(R.id.bottom_content_fl).findViewById(R.id.recyclerview);
        waitFor(() -> widgets.findViewHolderForAdapterPosition(0) != null);
        widgets.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) field(sheet, 0, R.id.content_et)).setText("还没写完");
        sheet.findViewById(R.id.store_ib).performClick();
        waitFor(sheet::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        TemplateDraftActivity drafts = (TemplateDraftActivity) fromMeTab(mePhone, R.id.draft_sb);
        RecyclerView list = drafts.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() > 1);
        assertEquals("周报", ((TextView) list.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        list.getChildAt(1).performClick();
        TemplateHomeActivity draft = (TemplateHomeActivity) follow(drafts);
        RecyclerView content = draft.findViewById(R.id.content_recyclerview);
        waitFor(() -> content.getChildCount() == 1);
        assertEquals("还没写完", ((TextView) field(draft, 0, R.id.content_et)).getText().toString());
    }
}
