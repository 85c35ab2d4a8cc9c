package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;

import org.junit.Test;

/** A task's discussion, opened from the sheet's discussion button. */
public class TemplateChatActivityTest extends TaskSheetTest {

    /** The discussion that the sheet's button opens over the sheet, once it has loaded ("no more" shows). */
    private static View discussion(TemplateHomeActivity sheet) {
        sheet.findViewById(R.id.iv_image_rl).performClick();
        View discussion = sheet.getSupportFragmentManager().findFragmentByTag("root_ll").getView();
        waitFor(() -> discussion.findViewById(R.id.load_more_load_end_view) != null
                && discussion.findViewById(R.id.load_more_load_end_view).isShown());
        return discussion;
    }

    /** The newest message shown (below the "no more" header), once there is one. */
    private static View lastMessage(View discussion) {
        RecyclerView list = discussion.findViewById(R.id.rv_status_list);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(list.getChildCount() - 1).findViewById(R.id.content_tv) != null);
        return list.getChildAt(list.getChildCount() - 1);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void aTaskMessageReachesAnotherMemberOfTheTask() {
        server.tasks.addTask(wangId, 1, groupId, "周报", new int[]{meId}, "进度", "完成一半");
        logIn(mePhone);
        View mine = discussion(openFirstTask(group(), 1));
        ((TextView) mine.findViewById(R.id.msg_content_et)).setText("周五前交");
        mine.findViewById(R.id.send_bt).performClick();
        assertEquals("周五前交", text(lastMessage(mine), R.id.content_tv));

        // Wang taps the message in the group's chat, which opens the task's discussion
        logIn(wangPhone);
        ChatActivity chat = group();
        RecyclerView messages = chat.findViewById(R.id.rv_status_list);
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        messages.scrollToPosition(2);
        item(messages, R.id.content_tv, "周五前交").findViewById(R.id.msg_content_ll).performClick();
        TemplateChatActivity wangs = (TemplateChatActivity) follow(chat);
        View message = lastMessage(wangs.findViewById(R.id.chat_template_fragment_root_ll));
        assertEquals("周五前交", text(message, R.id.content_tv));
        assertEquals("我", text(message, R.id.name_tv));
    }
}
