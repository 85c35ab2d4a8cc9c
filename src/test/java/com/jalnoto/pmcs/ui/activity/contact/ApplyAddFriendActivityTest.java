package com.jalnoto.pmcs.ui.activity.contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;

import org.junit.Test;

/**
 * Friend requests: asked from a user's profile, answered from the request list
 * (AddFriendRecordActivity, which nothing in the program opens: started directly).
 */
public class ApplyAddFriendActivityTest extends ContactTest {

    /** The logged-in user asks the other one from the profile's "添加联系人" button. */
    private static void ask(String phone, String remark, String words) {
        ViewUserinfoActivity profile = launch(ViewUserinfoActivity.class, new Intent().putExtra("user_id", server.userId(phone)));
        waitFor(() -> "添加联系人".equals(text(profile, R.id.enter_msg_bt)));
        profile.findViewById(R.id.enter_msg_bt).performClick();
        ApplyAddFriendActivity apply = (ApplyAddFriendActivity) follow(profile);
        type(apply, R.id.friend_remark_et, remark);
        type(apply, R.id.slogan_et, words);
        apply.findViewById(R.id.enter_msg_bt).performClick();
        waitFor(apply::isFinishing);
    }

    private static RecyclerView list(AddFriendRecordActivity records) {
        return records.findViewById(R.id.rv_status_list);
    }

    /** The request list, loaded; row 0 is its header. */
    private static AddFriendRecordActivity records() {
        AddFriendRecordActivity records = launch(AddFriendRecordActivity.class, new Intent());
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list(records).getAdapter()).getData().size() > 0);
        return records;
    }

    private static String result(AddFriendRecordActivity records) {
        return ((TextView) list(records).getChildAt(1).findViewById(R.id.tips_view_result_tv)).getText().toString();
    }

    /** a asks b; b opens the request in the list and answers it with the button; returns b's list. */
    private static AddFriendRecordActivity askAndAnswer(String a, String b, String remark, String words, int button) {
        logIn(a);
        ask(b, remark, words);
        logIn(b);
        AddFriendRecordActivity records = records();
        View row = list(records).getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tips_view_tv).getVisibility());
        row.performClick();
        ViewAddFriendRecordActivity request = (ViewAddFriendRecordActivity) follow(records);
        request.findViewById(button).performClick();
        waitFor(request::isFinishing);
        return records;
    }

    @Test
    public void acceptedRequestMakesBothFriends() {
        String a = newUser("阿甲");
        String b = newUser("阿乙");
        AddFriendRecordActivity records = askAndAnswer(a, b, "乙同学", "我是甲", R.id.agree_tv);
        waitFor(() -> "已添加".equals(result(records)));
        assertEquals("阿甲", ((TextView) list(records).getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("我是甲", ((TextView) list(records).getChildAt(1).findViewById(R.id.content_tv)).getText().toString());

        // both lists of friends (FriendsListApi, loaded at login into ContactsInfoManager) hold the other
        logIn(b);
        waitFor(() -> ContactsInfoManager.getInstance().get("" + server.userId(a)) != null);
        logIn(a);
        waitFor(() -> ContactsInfoManager.getInstance().get("" + server.userId(b)) != null);
        assertEquals("乙同学", ContactsInfoManager.getInstance().getFriendRemark("" + server.userId(b), "阿乙"));
    }

    @Test
    public void rejectedRequestLeavesThemApart() {
        String a = newUser("阿丙");
        String b = newUser("阿丁");
        AddFriendRecordActivity records = askAndAnswer(a, b, "", "", R.id.reject_tv);
        waitFor(() -> "已拒绝".equals(result(records)));

        logIn(a);
        // still no friend: the profile offers to ask again, the sender's list tells the answer
        ViewUserinfoActivity profile = launch(ViewUserinfoActivity.class, new Intent().putExtra("user_id", server.userId(b)));
        waitFor(() -> "添加联系人".equals(text(profile, R.id.enter_msg_bt)));
        assertEquals("对方已拒绝", result(records()));
    }

    /** Asking twice: the receiver sees one request from that user, the newer one. */
    @Test
    public void askingTwiceShowsOneRequest() {
        String a = newUser("阿戊");
        String b = newUser("阿己");
        logIn(a);
        ask(b, "", "第一次");
        ask(b, "", "第二次");

        logIn(b);
        AddFriendRecordActivity records = records();
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list(records).getAdapter()).getData().size());
        assertEquals("第二次", ((TextView) list(records).getChildAt(1).findViewById(R.id.content_tv)).getText().toString());
    }
}
