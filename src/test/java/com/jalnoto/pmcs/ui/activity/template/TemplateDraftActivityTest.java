package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** Drafts: a sheet saved as a draft, found again in the Me tab's drafts. */
public class TemplateDraftActivityTest extends TaskSheetTest {

    /** Saves a new sheet of the group as a draft, with its first widget filled in. */
    private void saveDraft(String title, String content) {
        ChatActivity chat = group();
        chat.findViewById(R.id.relative_widget_ib).performClick();
        waitFor(() -> chat.findViewById(R.id.title_ll) != null);
        chat.findViewById(R.id.title_ll).performClick();
        TemplateHomeActivity sheet = (TemplateHomeActivity) follow(chat);
        ((EditText) sheet.findViewById(R.id.title_name_et)).append(title);
        ((BottomNavigationView) sheet.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_01);
        RecyclerView widgets = sheet.findViewById(R.id.bottom_content_fl).findViewById(R.id.recyclerview);
        waitFor(() -> widgets.findViewHolderForAdapterPosition(0) != null);
        pause();
        widgets.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView added = sheet.findViewById(R.id.content_recyclerview);
        waitFor(() -> added.getChildCount() == 1);
        ((EditText) field(sheet, 0, R.id.content_et)).setText(content);
        sheet.findViewById(R.id.store_ib).performClick();
        waitFor(sheet::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedDraftReopensInTheSheet() {
        logIn(mePhone);
        saveDraft("周报", "还没写完");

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

    @Test
    public void theDraftsSearchFindsADraftByAWordAndNotByNone() {
        logIn(mePhone);
        saveDraft("周报", "还没写完");
        saveDraft("月报", "开头");
        TemplateDraftActivity mine = (TemplateDraftActivity) fromMeTab(mePhone, R.id.draft_sb);
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() > 2);
        ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0).performClick(); // the search bar above the drafts
        android.app.Activity search = follow(mine);
        EditText word = search.findViewById(R.id.tel_et);
        word.setText("");
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertEquals("搜索不能为空", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message)).getText().toString());

        word.setText("月");
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_status_list);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> drafts = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) found.getAdapter();
        waitFor(() -> !drafts.getData().isEmpty());
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object task : drafts.getData()) {
            names.add(((com.jalnoto.pmcs.http.response.TaskInfoBean) task).getName());
        }
        assertEquals(java.util.Collections.singletonList("月报"), names);
    }
}
