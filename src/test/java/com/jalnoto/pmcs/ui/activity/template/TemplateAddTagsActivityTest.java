package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;

import org.junit.Test;

/** A task's tags, set from the sheet's menu. */
public class TemplateAddTagsActivityTest extends TaskSheetTest {

    private static TemplateAddTagsActivity tags(TemplateHomeActivity sheet) {
        chooseFromMenu(sheet.findViewById(R.id.more_ib), "设置标签");
        return (TemplateAddTagsActivity) followForResult(sheet);
    }

    /** The first tag in the list of that id, once there is one. */
    private static String firstTag(RecyclerView list) {
        waitFor(() -> list.getChildCount() > 0);
        return ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void aTagAddedToATaskIsListed() {
        server.setVip(mePhone, true);
        server.tasks.addTask(meId, 1, groupId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        TemplateHomeActivity sheet = openFirstTask(group(), 1);
        TemplateAddTagsActivity tags = tags(sheet);
        EditText name = tags.findViewById(R.id.tel_et);
        name.requestFocus();
        name.setText("紧急");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tags.getTitleBar().getRightView().performClick();
        returnResult(sheet, tags);
        assertEquals("紧急", firstTag(sheet.findViewById(R.id.tags_rv)));
        sheet.finish();

        TemplateHomeActivity again = openFirstTask(group(), 1);
        assertEquals("紧急", firstTag(again.findViewById(R.id.tags_rv)));
        assertEquals("紧急", firstTag(tags(again).findViewById(R.id.rv_status_list)));
    }
}
