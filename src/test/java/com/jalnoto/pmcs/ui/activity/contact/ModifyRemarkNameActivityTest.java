package com.jalnoto.pmcs.ui.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.ui.activity.userinfo.ModifyRemarkNameActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** A friend's remark name, set from the friend's profile. */
public class ModifyRemarkNameActivityTest extends ContactTest {

    private static ViewUserinfoActivity profile(int userId) {
        ViewUserinfoActivity profile = launch(ViewUserinfoActivity.class, new Intent().putExtra("user_id", userId));
        waitFor(() -> profile.findViewById(R.id.rmark_name_rl).getVisibility() == View.VISIBLE);
        return profile;
    }

    @Test
    public void remarkNameShowsWhereTheFriendsNameShows() {
        String me = newUser("我");
        int friendId = server.userId(newUser("小陈"));
        server.makeFriends(server.userId(me), friendId);
        server.addPrivateMessage(friendId, server.userId(me), "你好");
        logIn(me);
        waitFor(() -> ContactsInfoManager.getInstance().get("" + friendId) != null);

        ViewUserinfoActivity profile = profile(friendId);
        assertEquals("未填写", text(profile, R.id.rmark_name_tv));
        profile.findViewById(R.id.rmark_name_rl).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).peekNextStartedActivityForResult();
        ModifyRemarkNameActivity remark = (ModifyRemarkNameActivity) follow(profile);
        type(remark, R.id.remark_name_et, "陈老师");
        remark.getTitleBar().getRightView().performClick();
        waitFor(remark::isFinishing);
        shadowOf(profile).receiveResult(request.intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());

        assertEquals("陈老师", text(profile, R.id.name_tv));
        assertEquals("陈老师", text(profile, R.id.rmark_name_tv));
        // the friends' names that chats and task sheets show (ContactsInfoManager), and the server's, at the next visit
        assertEquals("陈老师", ContactsInfoManager.getInstance().getFriendRemark("" + friendId, "小陈"));
        assertEquals("陈老师", text(profile(friendId), R.id.name_tv));
        RecyclerView conversations = openHome(me, "secret").findViewById(R.id.rv_status_list);
        waitFor(() -> conversations.getChildCount() > 0);
        assertEquals("陈老师", ((TextView) conversations.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }
}
