package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The courseware of a teaching task, on the sheet's teaching tab. */
public class TeachShowFragmentTest extends TaskSheetTest {

    @Test
    public void theCoursewareOpensOnceClaimedFree() {
        int taskId = server.tasks.addTask(meId, 1, groupId, "第一课", new int[]{wangId}, "目标", "认识项目");
        server.taskExtras.addCourseware(taskId, 2, null, "讲义.pdf");
        server.taskExtras.addCourseware(taskId, 3, "课程视频|https://www.36ve.com/lesson/1", null);
        logIn(wangPhone);
        TemplateHomeActivity sheet = openFirstTask(group(), 1);
        ((BottomNavigationView) sheet.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_04);
        View teaching = sheet.findViewById(R.id.bottom_content_fl);
        RecyclerView list = teaching.findViewById(R.id.recyclerview);
        item(list, "讲义.pdf");
        assertEquals("文件", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());

        TextView claim = teaching.findViewById(R.id.buy_bt);
        assertEquals("免费领取", claim.getText().toString());
        claim.performClick();
        waitFor(() -> teaching.findViewById(R.id.buy_fl).getVisibility() == View.GONE);
        assertEquals("免费领取", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message)).getText().toString());

        // a link of the outside resource host opens as it is
        item(list, R.id.title_name_tv, "课程视频").performClick();
        waitFor(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        assertEquals("https://www.36ve.com/lesson/1", shadowOf(sheet).getNextStartedActivity().getStringExtra("url"));
    }
}
