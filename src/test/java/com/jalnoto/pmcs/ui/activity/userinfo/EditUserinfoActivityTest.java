package com.jalnoto.pmcs.ui.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.ui.activity.login.LoginActivity;
import com.ypx.imagepicker.ImagePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

/** Editing my profile from the Me tab. */
public class EditUserinfoActivityTest extends MeTabTest {

    private EditUserinfoActivity edit;

    /** Opens my profile's editor from the Me tab, once my profile has come. */
    private void openEditor(String nickname) {
        edit = (EditUserinfoActivity) open(R.id.userinfo_ll);
        waitFor(() -> nickname.equals(text(R.id.nickname_et)));
    }

    private String text(int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    /** Waits for the dialog's list to show the entry, then clicks it. */
    private static void pick(Dialog dialog, int listId, String entry) {
        RecyclerView list = dialog.findViewById(listId);
        waitFor(() -> find(list, entry) != null);
        find(list, entry).performClick();
    }

    private static View find(RecyclerView list, String entry) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (entry.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void newNicknameShowsOnTheMeTabAfterARestart() throws Exception {
        String me = user("小李");
        start(me);
        assertEquals("小李", meTabNickname());
        openEditor("小李");
        // my ability chart, from the personal exponent
        waitFor(() -> edit.findViewById(R.id.chart_vew).getVisibility() == View.VISIBLE);
        ((TextView) edit.findViewById(R.id.nickname_et)).setText("李大");
        edit.onRightClick(null);
        waitFor(edit::isFinishing);
        assertEquals("李大", server.user(me).get("userName"));
        waitFor(() -> "李大".equals(meTabNickname()));
        closeHome();
        freshProcess();
        start(me);
        assertEquals("李大", meTabNickname());
    }

    @Test
    public void myAbilityChartCountsMyGroupsAndMyTaskChanges() {
        String me = user("小钱");
        int group = server.chats.addGroup(server.userId(me), server.userId(user("小孙")));
        server.tasks.addTask(server.userId(me), 1, group, "周报", new int[0], "进度", "一半");
        start(me);
        openEditor("小钱");
        WebView chart = edit.findViewById(R.id.chart_vew);
        waitFor(() -> chart.getVisibility() == View.VISIBLE);
        String drawn = shadowOf(chart).getLastLoadDataWithBaseURL().data;
        assertTrue(drawn.contains("团队参与活跃指数:1") && drawn.contains("任务处理活跃指数:1") && drawn.contains("工作压力指数:1"));
    }

    @Test
    public void areaSexAndIdentityArePickedFromLists() {
        String me = user("小周");
        start(me);
        openEditor("小周");
        edit.findViewById(R.id.region_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.rv_address_list, "广东省");
        pick(dialog, R.id.rv_address_list, "深圳市");
        assertEquals("广东省-深圳市", text(R.id.region_et));
        edit.findViewById(R.id.sex_ll).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.rv_menu_list, "女");
        edit.findViewById(R.id.identity_ll).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.rv_menu_list, "学生");
        edit.onRightClick(null);
        waitFor(edit::isFinishing);
        Map<String, Object> saved = server.user(me);
        assertEquals("深圳市", saved.get("city"));
        assertEquals("440000", saved.get("provinceCoder"));
        assertEquals("女", saved.get("userSex"));
        assertEquals("2", saved.get("identity"));
        openEditor("小周");
        assertEquals("广东省-深圳市", text(R.id.region_et));
        assertEquals("学生", text(R.id.identity_et));
    }

    @Test
    public void anEmptyNicknameIsNotSaved() {
        String me = user("小吴");
        start(me);
        openEditor("小吴");
        ((TextView) edit.findViewById(R.id.nickname_et)).setText("");
        edit.onRightClick(null);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("小吴", server.user(me).get("userName"));
    }

    @Test
    public void aNewPictureIsUploadedAndBecomesMyAvatar() throws Exception {
        String me = user("小郑");
        start(me);
        openEditor("小郑");
        File picture = new File(edit.getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        ImagePicker.setNextPick(Collections.singletonList(picture.getAbsolutePath()));
        edit.findViewById(R.id.log_sign_photo).performClick();
        edit.onRightClick(null);
        waitFor(edit::isFinishing);
        String thumbnail = (String) server.user(me).get("thumbnail");
        assertNotNull(server.object("sample-img-icon", thumbnail));
        waitFor(() -> thumbnail.equals(LoginManager.getThumbnail()));
    }

    @Test
    public void deletingTheAccountIsAskedForAndLogsOut() {
        String me = user("小冯");
        start(me);
        openEditor("小冯");
        edit.findViewById(R.id.resset_account_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        waitFor(() -> !LoginManager.isLogin());
        assertTrue(server.profiles.resetRequested(me));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
