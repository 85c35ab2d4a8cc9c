package com.jalnoto.pmcs.ui.activity.template;


import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Members taken out of a group by its creator, from the group's settings. */
public class AddGroupUserToTmeplateActivityTest extends TaskSheetTest {

    @Test
    public void aRemovedMembersTasksGoToTheMemberPicked() {
        int teamId = groupWithZhao();
        server.tasks.addTask(zhaoId, 1, teamId, "周报", new int[]{meId}, "进度", "完成一半");
        logIn(mePhone);
        RecyclerView members = members(group(teamId, "我、老王、老赵"));
        members.getChildAt(1).performClick();
        AddGroupUserToTmeplateActivity remove = (AddGroupUserToTmeplateActivity) follow((Activity) members.getContext());
        RecyclerView list = remove.findViewById(R.id.recyclerview);
        item(list, "老赵").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_member_transfer).performClick();
        item(list, "我").performClick();
        confirm();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        ChatActivity team = group(teamId, "我、老王");
        waitFor(() -> "(2)".equals(((TextView) team.findViewById(R.id.number_tv)).getText().toString()));
        TemplateHomeActivity sheet = openFirstTask(team, 1);
        chooseFromMenu(sheet.findViewById(R.id.more_ib), "删除任务"); // only the task's creator may delete it
    }
}
