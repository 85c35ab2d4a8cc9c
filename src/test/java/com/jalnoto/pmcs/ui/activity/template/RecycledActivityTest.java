package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The recycle bin of the Me tab. */
public class RecycledActivityTest extends TaskSheetTest {

    @Test
    public void theRecycleBinListsADeletedTaskAndEmpties() throws InterruptedException {
        server.tasks.addTask(meId, 1, groupId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        TemplateHomeActivity sheet = openFirstTask(group(), 1);
        chooseFromMenu(sheet.findViewById(R.id.more_ib), "删除任务");
        confirm();
        waitFor(sheet::isFinishing);

        RecycledActivity bin = (RecycledActivity) fromMeTab(mePhone, R.id.recycled_sb);
        RecyclerView list = bin.findViewById(R.id.rv_status_list);
        waitFor(() -> list.getChildCount() > 1);
        assertEquals("周报", ((TextView) list.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        bin.getTitleBar().getRightView().performClick();
        confirm();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message) != null);
        assertEquals("清空成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message)).getText().toString());
        waitFor(bin::isFinishing);

        Thread.sleep(1000); // @SingleClick: a second tap on the same item within a second counts as the first
        RecycledActivity again = (RecycledActivity) fromMeTab(mePhone, R.id.recycled_sb);
        awaitAnswers();
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_status_list)).getChildCount());
    }
}
