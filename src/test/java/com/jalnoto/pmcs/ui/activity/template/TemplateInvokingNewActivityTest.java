package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;

import org.junit.Test;

/** A new task made from an existing one, from the chat's "调用新建". */
public class TemplateInvokingNewActivityTest extends TaskSheetTest {

    @Test
    public void aTaskMadeFromAnotherKeepsItsWidgets() {
        server.tasks.addTask(meId, 1, groupId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        ChatActivity chat = group();
        chat.findViewById(R.id.relative_widget_ib).performClick();
        waitFor(() -> chat.findViewById(R.id.title01_ll) != null);
        chat.findViewById(R.id.title01_ll).performClick();
        TemplateInvokingNewActivity invoking = (TemplateInvokingNewActivity) follow(chat);
        item(invoking.findViewById(R.id.rv_status_list), "周报").performClick();
        TemplateHomeActivity sheet = (TemplateHomeActivity) follow(invoking);
        RecyclerView content = sheet.findViewById(R.id.content_recyclerview);
        waitFor(() -> content.getChildCount() == 1);
        ((TextView) sheet.findViewById(R.id.title_name_et)).append("二");
        sheet.findViewById(R.id.send_ib).performClick();
        waitFor(sheet::isFinishing);

        TemplateHomeActivity copy = openFirstTask(group(), 1);
        String title = ((TextView) copy.findViewById(R.id.title_name_et)).getText().toString();
        assertEquals("周报二", title.substring(title.indexOf('\u2005') + 1));
        assertEquals("完成一半", ((TextView) field(copy, 0, R.id.content_et)).getText().toString());
    }
}
