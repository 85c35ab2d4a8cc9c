package com.jalnoto.pmcs.ui.activity.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.ImageShowBigUtilsTest;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;
import com.maning.imagebrowserlibrary.view.photoview.PhotoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ypx.imagepicker.ImagePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** The task sheet, opened from a chat as the user does: create, edit, lock, delete and restore, colour, related area, screens. */
public class TemplateHomeActivityTest extends TaskSheetTest {

    /** Me and Wang also talk to each other. */
    @Before
    public void talk() {
        server.addPrivateMessage(wangId, meId, "开始吧");
    }

    /** The chat with the other user, as the conversation list opens it. */
    private static ChatActivity chat(int otherId, String otherName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chat_id", otherId);
        intent.putExtra("chat_type", 0);
        intent.putExtra("CHAT_NAME", otherName);
        return launch(ChatActivity.class, intent);
    }

    /** The chat's tasks, as its task button shows them (pulled to refresh). */
    private static BaseQuickAdapter<?, ?> taskList(ChatActivity chat) {
        chat.findViewById(R.id.relative_widget_ib).performClick();
        View tasks = chat.findViewById(R.id.bottom_content_fl);
        SmartRefreshLayout refresh = tasks.findViewById(R.id.rl_status_refresh);
        refresh.autoRefresh();
        waitFor(() -> !refresh.getState().isOpening);
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) tasks.findViewById(R.id.recyclerview)).getAdapter();
    }

    /** A new task sheet, from the "new task" entry of the chat's tasks. */
    private static TemplateHomeActivity newTask(ChatActivity chat) {
        chat.findViewById(R.id.relative_widget_ib).performClick();
        waitFor(() -> chat.findViewById(R.id.title_ll) != null);
        chat.findViewById(R.id.title_ll).performClick();
        return (TemplateHomeActivity) follow(chat);
    }

    private static RecyclerView content(TemplateHomeActivity sheet) {
        return sheet.findViewById(R.id.content_recyclerview);
    }

    private static String text(TemplateHomeActivity sheet, int position, int id) {
        return ((TextView) field(sheet, position, id)).getText().toString();
    }

    /** The title as typed, after the state and level icons. */
    private static String title(TemplateHomeActivity sheet) {
        String text = ((EditText) sheet.findViewById(R.id.title_name_et)).getText().toString();
        return text.substring(text.indexOf('\u2005') + 1);
    }

    /** Picks a widget from the sheet's widget tab, once the sheet's answers (whether it may be edited) are in. */
    private static void pickWidget(TemplateHomeActivity sheet, int position) {
        awaitAnswers();
        ((BottomNavigationView) sheet.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_01);
        RecyclerView widgets = sheet.findViewById(R.id.bottom_content_fl).findViewById(R.id.recyclerview);
        waitFor(() -> widgets.findViewHolderForAdapterPosition(position) != null);
        pause();
        widgets.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> content(sheet).getChildCount() == content(sheet).getAdapter().getItemCount());
    }

    /** The text of the hint dialog (success or error) that shows last, once it shows. */
    private static String hint() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message)).getText().toString();
    }

    @Test
    public void taskWithTwoWidgetsIsFoundAgainInTheChat() {
        logIn(mePhone);
        TemplateHomeActivity sheet = newTask(chat(wangId, "老王"));
        ((EditText) sheet.findViewById(R.id.title_name_et)).append("周报");
        pickWidget(sheet, 0);
        pickWidget(sheet, 1);
        ((EditText) field(sheet, 0, R.id.remark_et)).setText("进度");
        ((EditText) field(sheet, 0, R.id.content_et)).setText("完成一半");
        ((EditText) field(sheet, 1, R.id.remark_et)).setText("工时");
        ((EditText) field(sheet, 1, R.id.content_et)).setText("42");
        sheet.findViewById(R.id.send_ib).performClick();
        waitFor(sheet::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        TemplateHomeActivity again = openFirstTask(chat(wangId, "老王"), 2);
        assertEquals("周报", title(again));
        assertEquals("进度", text(again, 0, R.id.remark_et));
        assertEquals("完成一半", text(again, 0, R.id.content_et));
        assertEquals("工时", text(again, 1, R.id.remark_et));
        assertEquals("42", text(again, 1, R.id.content_et));
    }

    @Test
    public void sheetWithoutTitleIsNotPublished() {
        logIn(mePhone);
        TemplateHomeActivity sheet = newTask(chat(wangId, "老王"));
        pickWidget(sheet, 0);
        ((EditText) field(sheet, 0, R.id.content_et)).setText("没有标题");
        sheet.findViewById(R.id.send_ib).performClick();
        assertEquals("请输入任务标题", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isFinishing());
        assertEquals(0, taskList(chat(wangId, "老王")).getData().size());
    }

    @Test
    public void editedAndDeletedWidgetsStaySoAfterReopening() {
        server.tasks.addTask(meId, 0, wangId, "周报", new int[]{wangId}, "进度", "完成一半", "工时", "4");
        logIn(mePhone);
        TemplateHomeActivity sheet = openFirstTask(chat(wangId, "老王"), 2);
        field(sheet, 0, R.id.content_et).requestFocus();
        View done = field(sheet, 0, R.id.complete_bt);
        waitFor(done::isShown);
        ((EditText) field(sheet, 0, R.id.content_et)).setText("全部完成");
        done.performClick();
        waitFor(() -> !done.isShown());
        ((BottomNavigationView) sheet.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_03);
        RecyclerView history = sheet.findViewById(R.id.bottom_content_fl).findViewById(R.id.recyclerview);
        waitFor(() -> history.getChildCount() > 0);
        assertTrue(((TextView) history.getChildAt(0).findViewById(R.id.title02_tv)).getText().toString().startsWith("更新 文本 [进度]"));
        chooseFromMenu(field(sheet, 1, R.id.more_acib), "删除");
        confirm();
        waitFor(() -> content(sheet).getChildCount() == 1);
        sheet.finish();

        TemplateHomeActivity again = openFirstTask(chat(wangId, "老王"), 1);
        assertEquals("进度", text(again, 0, R.id.remark_et));
        assertEquals("全部完成", text(again, 0, R.id.content_et));
    }

    @Test
    public void anotherMembersEditIsRefusedWhileTheLockIsHeld() {
        server.tasks.addTask(meId, 0, wangId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(wangPhone);
        TemplateHomeActivity wangs = openFirstTask(chat(meId, "我"), 1);
        field(wangs, 0, R.id.content_et).requestFocus();
        View wangsDone = field(wangs, 0, R.id.complete_bt);
        waitFor(wangsDone::isShown);

        logIn(mePhone);
        TemplateHomeActivity mine = openFirstTask(chat(wangId, "老王"), 1);
        field(mine, 0, R.id.content_et).requestFocus();
        assertEquals("老王正在编辑该控件", hint());
        assertFalse(field(mine, 0, R.id.complete_bt).isShown());
    }

    @Test
    public void deletedTaskComesBackFromTheRecycleBin() throws InterruptedException {
        int taskId = server.tasks.addTask(meId, 0, wangId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        TemplateHomeActivity sheet = openFirstTask(chat(wangId, "老王"), 1);
        chooseFromMenu(sheet.findViewById(R.id.more_ib), "删除任务");
        confirm();
        waitFor(sheet::isFinishing);
        assertEquals(0, taskList(chat(wangId, "老王")).getData().size());

        // the recycle bin opens the deleted task with FROM 2
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateHomeActivity.class);
        intent.putExtra("chat_type", 0);
        intent.putExtra("chat_id", wangId);
        intent.putExtra("CHAT_NAME", "老王");
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("FROM", TemplateHomeActivity.FROM_RECYCLED);
        TemplateHomeActivity recycled = launch(TemplateHomeActivity.class, intent);
        waitFor(() -> content(recycled).getChildCount() == 1);
        Thread.sleep(1000); // @SingleClick: a second tap on "more" within a second counts as the first
        chooseFromMenu(recycled.findViewById(R.id.more_ib), "恢复");
        confirm();
        waitFor(recycled::isFinishing);

        TemplateHomeActivity back = openFirstTask(chat(wangId, "老王"), 1);
        assertEquals("周报", title(back));
    }

    @Test
    public void colourMarkStaysWithTheTask() {
        server.tasks.addTask(meId, 0, wangId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        TemplateHomeActivity sheet = openFirstTask(chat(wangId, "老王"), 1);
        sheet.findViewById(R.id.color_select_ll).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        RecyclerView palette = colours.findViewById(R.id.rv_pay_list);
        waitFor(() -> palette.getChildCount() > 3);
        palette.getChildAt(3).performClick();
        colours.findViewById(R.id.confirm_tv).performClick();
        assertEquals("设置成功", hint());
        sheet.finish();

        TemplateHomeActivity again = openFirstTask(chat(wangId, "老王"), 1);
        ViewGroup marks = again.findViewById(R.id.colors_ll);
        assertTrue(marks.isShown());
        assertEquals(Color.parseColor("#088200"), ((ColorDrawable) marks.getChildAt(0).getBackground()).getColor());
        assertEquals(View.GONE, marks.getChildAt(1).getVisibility());
    }

    @Test
    public void relatedAreaKeepsItsWidgetsUntilDeleted() {
        server.tasks.addTask(meId, 0, wangId, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        TemplateHomeActivity sheet = openFirstTask(chat(wangId, "老王"), 1);
        chooseFromMenu(field(sheet, 0, R.id.more_acib), "关联");
        TemplateHomeActivity area = (TemplateHomeActivity) follow(sheet);
        pickWidget(area, 0);
        ((EditText) field(area, 0, R.id.content_et)).setText("第一步");
        area.findViewById(R.id.send_ib).performClick();
        waitFor(area::isFinishing);
        sheet.finish();

        TemplateHomeActivity again = openFirstTask(chat(wangId, "老王"), 1);
        View related = field(again, 0, R.id.relative_bt);
        assertTrue(related.isShown());
        related.performClick();
        TemplateHomeActivity areaAgain = (TemplateHomeActivity) follow(again);
        waitFor(() -> content(areaAgain).getChildCount() == 1);
        assertEquals("第一步", text(areaAgain, 0, R.id.content_et));
        chooseFromMenu(areaAgain.findViewById(R.id.more_ib), "删除关联区");
        confirm();
        waitFor(areaAgain::isFinishing);
        assertFalse(related.isShown());
    }

    @Test
    public void nonVipPickingTheScreenWidgetGetsTheVipTip() {
        logIn(mePhone);
        TemplateHomeActivity sheet = newTask(chat(wangId, "老王"));
        pickWidget(sheet, 10);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.findViewById(R.id.tv_vip_tips_message)).getText().toString().contains("仅限VIP会员使用"));
        assertEquals(0, content(sheet).getAdapter().getItemCount());
    }

    /** Each widget type shows an icon of its own colour, and a new sheet's title its label icon. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetTypesAndTheTitleShowTheirIcons() {
        logIn(mePhone);
        TemplateHomeActivity sheet = newTask(chat(wangId, "老王"));
        ((BottomNavigationView) sheet.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_01);
        RecyclerView widgets = sheet.findViewById(R.id.bottom_content_fl).findViewById(R.id.recyclerview);
        waitFor(() -> widgets.findViewHolderForAdapterPosition(10) != null);
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i <= 10; i++) {
            colours.add(pixel(widgets.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tip_iv), .5f, .5f));
        }
        assertEquals(11, colours.size());
        assertFalse(colours.contains(Color.TRANSPARENT));
        Editable title = ((EditText) sheet.findViewById(R.id.title_name_et)).getText();
        Bitmap label = ((BitmapDrawable) title.getSpans(0, 1, ImageSpan.class)[0].getDrawable()).getBitmap();
        assertEquals(0xFF, Color.alpha(label.getPixel(label.getWidth() / 2, label.getHeight() / 2)));
    }

    @Test
    public void vipShowsTheTaskOnTheirScreenAndEndsIt() {
        server.setVip(mePhone, true);
        String screenNo = "S-" + meId;
        server.tasks.addScreen(meId, screenNo, "一号桌");
        logIn(mePhone);
        TemplateHomeActivity sheet = newTask(chat(wangId, "老王"));
        ((EditText) sheet.findViewById(R.id.title_name_et)).append("上课");
        pickWidget(sheet, 10);
        ((EditText) field(sheet, 0, R.id.content_et)).setText("分组练习");
        field(sheet, 0, R.id.screen_time_minute_et).requestFocus();
        ((TextView) field(sheet, 0, R.id.screen_time_minute_et)).setText("30");
        field(sheet, 0, R.id.screen_device_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_pay_list) != null);
        Dialog devices = ShadowDialog.getLatestDialog();
        RecyclerView list = devices.findViewById(R.id.rv_pay_list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        devices.findViewById(R.id.confirm_tv).performClick();
        sheet.findViewById(R.id.send_ib).performClick();
        waitFor(sheet::isFinishing);

        TemplateHomeActivity again = openFirstTask(chat(wangId, "老王"), 1);
        field(again, 0, R.id.start_screen_bt).performClick();
        waitFor(() -> field(again, 0, R.id.end_screen_bt).isShown());
        assertEquals("上课", server.tasks.shownTask(screenNo));
        field(again, 0, R.id.end_screen_bt).performClick();
        confirm();
        waitFor(() -> field(again, 0, R.id.start_screen_bt).isShown());
        assertEquals(null, server.tasks.shownTask(screenNo));
    }

    @Test
    public void aPrivateTaskIsSeenOnlyByItsMembers() {
        int threeOfUs = groupWithZhao();
        server.tasks.addTask(meId, 1, threeOfUs, "周报", new int[]{wangId}, "进度", "完成一半");
        logIn(mePhone);
        TemplateHomeActivity sheet = openFirstTask(group(threeOfUs, "我、老王、老赵"), 1);
        chooseFromMenu(sheet.findViewById(R.id.more_ib), "公开模式");
        Dialog privacy = ShadowDialog.getLatestDialog();
        RecyclerView modes = privacy.findViewById(R.id.rv_pay_list);
        waitFor(() -> modes.getChildCount() == 2);
        modes.getChildAt(1).performClick();
        privacy.findViewById(R.id.confirm_tv).performClick();
        awaitAnswers();

        // Wang takes part in it; Zhao is only in the group
        logIn(wangPhone);
        assertEquals(1, taskList(group(threeOfUs, "我、老王、老赵")).getData().size());
        logIn(zhaoPhone);
        assertEquals(0, taskList(group(threeOfUs, "我、老王、老赵")).getData().size());
    }

    @Test
    public void aGroupMemberOutsideAPublicTaskReadsItOnly() {
        int threeOfUs = groupWithZhao();
        server.tasks.addTask(meId, 1, threeOfUs, "周报", new int[]{wangId}, "进度", "完成一半");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // the user touches the screen
        logIn(zhaoPhone);
        TemplateHomeActivity sheet = openFirstTask(group(threeOfUs, "我、老王、老赵"), 1);
        View title = sheet.findViewById(R.id.title_name_et);
        title.requestFocus();
        assertEquals("您没有权限编辑", ShadowToast.getTextOfLatestToast());
        assertFalse(title.hasFocus());
        assertEquals(View.GONE, sheet.findViewById(R.id.send_ib).getVisibility());
        assertEquals("完成一半", text(sheet, 0, R.id.content_et));
    }

    @Test
    public void aPictureUploadedToAPictureControlOpensLargeAndIsSaved() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene.jpg");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        logIn(mePhone);
        TemplateHomeActivity sheet = newTask(chat(wangId, "老王"));
        ((EditText) sheet.findViewById(R.id.title_name_et)).append("现场");
        pickWidget(sheet, 8);
        ImagePicker.setNextPick(Collections.singletonList(picture.getAbsolutePath()));
        field(sheet, 0, R.id.add_content_ib).performClick();
        sheet.findViewById(R.id.send_ib).performClick();
        waitFor(sheet::isFinishing);

        // the control shows the picture from the server in its list style, and opens it large
        RecyclerView pictures = field(openFirstTask(chat(wangId, "老王"), 1), 0, R.id.pic_recyclerview);
        waitFor(() -> pictures.getChildCount() == 1
                && ((ImageView) pictures.getChildAt(0).findViewById(R.id.imageview_iv)).getDrawable() instanceof BitmapDrawable);
        pictures.getChildAt(0).performClick();
        View browser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> ImageShowBigUtilsTest.find(browser, PhotoView.class) != null);
        PhotoView large = ImageShowBigUtilsTest.find(browser, PhotoView.class);
        waitFor(() -> large.getDrawable() != null);
        ImageShowBigUtilsTest.longPressSaves(large, "scene.jpg");
    }
}
