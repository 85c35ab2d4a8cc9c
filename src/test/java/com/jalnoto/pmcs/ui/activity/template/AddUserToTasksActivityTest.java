package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A group member added to the group's tasks from the member's profile. */
public class AddUserToTasksActivityTest extends TaskSheetTest {

    @Test
    public void aMemberAddedToATaskIsAmongItsUsers() {
        int teamId = groupWithZhao();
        server.tasks.addTask(meId, 1, teamId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        RecyclerView members = members(group(teamId, "我、老王、老赵"));
        item(members, "老赵").performClick();
        Activity profile = follow((Activity) members.getContext());
        waitFor(() -> profile.findViewById(R.id.add_user_to_tasks_bt).isShown());
        profile.findViewById(R.id.add_user_to_tasks_bt).performClick();
        AddUserToTasksActivity add = (AddUserToTasksActivity) follow(profile);
        item(add.findViewById(R.id.recyclerview), "周报").performClick();
        add.findViewById(R.id.confirm_tv).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        TemplateHomeActivity sheet = openFirstTask(group(teamId, "我、老王、老赵"), 1);
        item(sheet.findViewById(R.id.recyclerview), "老赵");
    }
}
