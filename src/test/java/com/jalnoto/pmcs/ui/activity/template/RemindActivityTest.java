package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.RemindListApi;
import com.jalnoto.pmcs.http.response.RemindBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Reminders on a widget of the sheet, set from the widget's menu. */
public class RemindActivityTest extends TaskSheetTest {

    /** The reminder screen of the sheet's first widget, its form shown. */
    private static RemindActivity newReminder(TemplateHomeActivity sheet) {
        chooseFromMenu(field(sheet, 0, R.id.more_acib), "设置提醒");
        RemindActivity remind = (RemindActivity) follow(sheet);
        waitFor(() -> remind.findViewById(R.id.add_remind_fl).isShown());
        return remind;
    }

    /** Picks Wang as the one to remind, and types what to remind of. */
    private static void remindWang(RemindActivity remind, String content) {
        remind.findViewById(R.id.remind_user_rl).performClick();
        AddGroupUserToTmeplateActivity users = (AddGroupUserToTmeplateActivity) followForResult(remind);
        RecyclerView list = users.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("老王".equals(((TextView) list.getChildAt(i).findViewById(R.id.title_tv)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        users.getTitleBar().getRightView().performClick();
        returnResult(remind, users);
        ((TextView) remind.findViewById(R.id.remind_dec_et)).setText(content);
    }

    /** Picks this day next year in the time picker. */
    private static void pickNextYear(RemindActivity remind) {
        remind.findViewById(R.id.remind_date_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup container = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) container.getChildAt(1)).getChildAt(0)).setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        container.getChildAt(2).performClick();
    }

    private static String reminders(TemplateHomeActivity sheet) {
        TextView button = field(sheet, 0, R.id.remind_bt);
        return button.isShown() ? button.getText().toString() : "";
    }

    /** My weekly report, opened after I set Wang a reminder on its first widget for this day next year. */
    private TemplateHomeActivity sheetWithAReminder() {
        server.tasks.addTask(meId, 1, groupId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        TemplateHomeActivity sheet = openFirstTask(group(), 1);
        RemindActivity remind = newReminder(sheet);
        pickNextYear(remind);
        remindWang(remind, "记得交周报");
        remind.findViewById(R.id.store_bt).performClick();
        waitFor(remind::isFinishing);
        return sheet;
    }

    @Test
    public void aReminderIsSetListedEditedAndDeleted() {
        TemplateHomeActivity sheet = sheetWithAReminder();
        assertEquals("1个提醒", reminders(sheet));
        sheet.finish();

        // edited, then deleted
        TemplateHomeActivity edit = openFirstTask(group(), 1);
        assertEquals("1个提醒", reminders(edit));
        field(edit, 0, R.id.remind_bt).performClick();
        RemindActivity editing = (RemindActivity) follow(edit);
        waitFor(() -> editing.findViewById(R.id.delete_bt).isShown());
        assertEquals("记得交周报", ((TextView) editing.findViewById(R.id.remind_dec_et)).getText().toString());
        ((TextView) editing.findViewById(R.id.remind_dec_et)).setText("周五前交周报");
        editing.findViewById(R.id.store_bt).performClick();
        waitFor(editing::isFinishing);
        edit.finish();

        TemplateHomeActivity again = openFirstTask(group(), 1);
        field(again, 0, R.id.remind_bt).performClick();
        RemindActivity shown = (RemindActivity) follow(again);
        waitFor(() -> shown.findViewById(R.id.delete_bt).isShown());
        assertEquals("周五前交周报", ((TextView) shown.findViewById(R.id.remind_dec_et)).getText().toString());
        shown.findViewById(R.id.delete_bt).performClick();
        confirm();
        waitFor(shown::isFinishing);
        again.finish();

        assertEquals("", reminders(openFirstTask(group(), 1)));
    }

    @Test
    public void aReminderWithoutATimeIsNotSet() {
        server.tasks.addTask(meId, 1, groupId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        TemplateHomeActivity sheet = openFirstTask(group(), 1);
        RemindActivity remind = newReminder(sheet);
        remindWang(remind, "记得交周报");
        remind.findViewById(R.id.store_bt).performClick();
        assertEquals("提醒时间不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(remind.isFinishing());
        remind.finish();
        sheet.finish();
        assertEquals("", reminders(openFirstTask(group(), 1)));
    }

    @Test
    public void remindersGoWithTheirTaskWhenTheRecycleBinIsEmptied() {
        TemplateHomeActivity sheet = sheetWithAReminder();
        chooseFromMenu(sheet.findViewById(R.id.more_ib), "删除任务");
        confirm();
        waitFor(sheet::isFinishing);
        RecycledActivity bin = (RecycledActivity) fromMeTab(mePhone, R.id.recycled_sb);
        waitFor(() -> ((RecyclerView) bin.findViewById(R.id.rv_status_list)).getChildCount() > 1);
        bin.getTitleBar().getRightView().performClick();
        confirm();
        waitFor(bin::isFinishing);

        // Wang's reminders, as his login loads them (EaseMsgHelper)
        logIn(wangPhone);
        List<String> answers = new ArrayList<>();
        new RemindListApi().setIsAll(1).post(MyApplication.getApplication(), new HttpResultCallback<HttpData<CommonContents<RemindBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<RemindBean>> data) {
                answers.add(data.getContents().getRemindlist().size() + " reminders");
            }

            @Override
            public void onFailure(HttpData<CommonContents<RemindBean>> data, String msg) {
                answers.add(msg);
            }
        });
        waitFor(() -> !answers.isEmpty());
        assertEquals("0 reminders", answers.get(0));
    }
}
