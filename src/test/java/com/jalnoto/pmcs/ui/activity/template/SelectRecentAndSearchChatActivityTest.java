package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A task shared from the sheet's menu to a recent chat. */
public class SelectRecentAndSearchChatActivityTest extends TaskSheetTest {

    @Test
    public void aSharedTaskShowsInTheChatItWasSharedTo() {
        String zhaoPhone = phone();
        zhaoId = server.addUser(zhaoPhone, "secret", "老赵");
        server.activate(zhaoPhone);
        server.addPrivateMessage(zhaoId, meId, "你好");
        server.tasks.addTask(meId, 1, groupId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        TemplateHomeActivity sheet = openFirstTask(group(), 1);
        chooseFromMenu(sheet.findViewById(R.id.more_ib), "分享任务");
        SelectRecentAndSearchChatActivity select = (SelectRecentAndSearchChatActivity) follow(sheet);
        item(select.findViewById(R.id.rv_status_list), "老赵").performClick();
        select.findViewById(R.id.cancel_bt).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ((TextView) share.findViewById(R.id.et_share_work)).setText("请看一下");
        share.findViewById(R.id.tv_share_confirm).performClick();
        waitFor(select::isFinishing);

        logIn(zhaoPhone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chat_id", meId);
        intent.putExtra("chat_type", 0);
        intent.putExtra("CHAT_NAME", "我");
        ChatActivity chat = launch(ChatActivity.class, intent);
        View shared = item(chat.findViewById(R.id.rv_status_list), "周报");
        assertEquals("任务分享", ((TextView) shared.findViewById(R.id.tip_tv)).getText().toString());
        assertTrue(((TextView) shared.findViewById(R.id.content_tv)).getText().toString().contains("请看一下"));

        // Zhao may look at the task shared to him
        shared.findViewById(R.id.msg_content_ll).performClick();
        TemplateHomeActivity opened = (TemplateHomeActivity) follow(chat);
        RecyclerView widgets = opened.findViewById(R.id.content_recyclerview);
        waitFor(() -> widgets.getChildCount() == 1);
    }
}
