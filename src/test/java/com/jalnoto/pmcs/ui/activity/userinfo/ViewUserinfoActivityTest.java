package com.jalnoto.pmcs.ui.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.ui.activity.chat.ChatActivity;
import com.jalnoto.pmcs.ui.activity.contact.ApplyAddFriendActivity;
import com.jalnoto.pmcs.ui.activity.template.AddUserToTasksActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Another user's profile, as a chat's members, contacts and search open it. */
public class ViewUserinfoActivityTest extends MeTabTest {

    private ViewUserinfoActivity view;

    private void openProfile(int userId, int chatId) {
        ViewUserinfoActivity.start(home, userId, chatId);
        view = (ViewUserinfoActivity) follow(home);
        waitFor(() -> ((ViewGroup) view.findViewById(R.id.content_list_ll)).getChildCount() > 0);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the profile's item with that title. */
    private String item(String title) {
        ViewGroup items = view.findViewById(R.id.content_list_ll);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.equals(((TextView) items.getChildAt(i).findViewById(R.id.title_tv)).getText().toString())) {
                return ((TextView) items.getChildAt(i).findViewById(R.id.content_tv)).getText().toString();
            }
        }
        return null;
    }

    private Intent click(int id) {
        view.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aFriendsProfileShowsTheirDetailsAndLeadsOn() {
        String me = user("我");
        String wang = user("老王");
        server.makeFriends(server.userId(me), server.userId(wang));
        start(me);
        openProfile(server.userId(wang), 3);

        assertEquals("老王", text(R.id.name_tv));
        assertEquals("昵称：老王", text(R.id.nickname_tv));
        assertEquals(wang, item("妙行号："));
        assertEquals("未填写", item("地区："));
        // the ability chart comes, covered for a non-VIP: the cover tells what VIP gives
        waitFor(() -> view.findViewById(R.id.chart_vew).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.chart_vew_cover).performClick();
        assertEquals("VIP才能查看", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_vip_tips_message)).getText().toString());

        Intent tasks = click(R.id.add_user_to_tasks_bt);
        assertEquals(AddUserToTasksActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(3, tasks.getIntExtra("chat_id", 0));
        assertEquals(server.userId(wang), tasks.getIntExtra("user_id", 0));
        Intent remark = click(R.id.rmark_name_rl);
        assertEquals(ModifyRemarkNameActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals(server.userId(wang), remark.getIntExtra("user_id", 0));
        Intent chat = click(R.id.enter_msg_bt);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(server.userId(wang), chat.getIntExtra("chat_id", 0));
        assertEquals(0, chat.getIntExtra("chat_type", -1));
        assertEquals("老王", chat.getStringExtra("CHAT_NAME"));
    }

    @Test
    public void aStrangersProfileOffersToAddThem() {
        String me = user("我");
        String zhao = user("老赵");
        start(me);
        openProfile(server.userId(zhao), 0);

        assertEquals("添加联系人", text(R.id.enter_msg_bt));
        assertEquals(View.GONE, view.findViewById(R.id.rmark_name_rl).getVisibility());
        assertEquals(null, item("妙行号："));
        Intent apply = click(R.id.enter_msg_bt);
        assertEquals(ApplyAddFriendActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(server.userId(zhao), ((UserInfoBean) apply.getParcelableExtra("DATA")).getUserId());
        assertFalse(view.isFinishing());
    }

    @Test
    public void myOwnProfileOpensTheEditorAndShowsTheChange() {
        String me = user("小孙");
        start(me);
        openProfile(server.userId(me), 0);
        assertEquals(View.GONE, view.findViewById(R.id.enter_msg_bt).getVisibility());
        view.onRightClick(null);
        EditUserinfoActivity edit = (EditUserinfoActivity) follow(view);
        TextView nickname = edit.findViewById(R.id.nickname_et);
        waitFor(() -> "小孙".equals(nickname.getText().toString()));
        nickname.setText("孙大");
        edit.onRightClick(null);
        waitFor(() -> "昵称：孙大".equals(text(R.id.nickname_tv)));
    }
}
