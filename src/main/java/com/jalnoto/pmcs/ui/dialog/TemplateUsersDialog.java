package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.helper.UserInfoManager;
import com.jalnoto.pmcs.http.response.ReadtaskUsers;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 任务单的全部参与人：头像、名字（有备注用备注）、是否已读；点一个人看他的资料
 */
public final class TemplateUsersDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context, List<TaskUserBean> users, Map<String, ReadtaskUsers> readUsers,
                       int chatType, int chatId) {
            super(context);
            setContentView(R.layout.template_users_dialog);
            // userId 为 0 的是“添加”格子，不是人
            List<TaskUserBean> data = new ArrayList<>();
            for (TaskUserBean user : users) {
                if (user.getUserId() != 0) {
                    data.add(user);
                }
            }
            TextView titleView = findViewById(R.id.tv_pay_title);
            titleView.setText("参与人（" + data.size() + "）");
            RecyclerView recyclerView = findViewById(R.id.rv_pay_list);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            UserAdapter adapter = new UserAdapter(readUsers, chatType, chatId);
            adapter.setList(data);
            adapter.setOnItemClickListener((a, view, position) -> {
                dismiss();
                ViewUserinfoActivity.start(context, adapter.getItem(position).getUserId(), chatType == 1 ? chatId : 0);
            });
            recyclerView.setAdapter(adapter);
        }
    }

    private static final class UserAdapter extends BaseQuickAdapter<TaskUserBean, BaseViewHolder> {

        private final Map<String, ReadtaskUsers> mReadUsers;
        private final int mChatType;
        private final int mChatId;

        private UserAdapter(Map<String, ReadtaskUsers> readUsers, int chatType, int chatId) {
            super(R.layout.item_template_users_dialog);
            mReadUsers = readUsers;
            mChatType = chatType;
            mChatId = chatId;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TaskUserBean item) {
            UIUtils.setUserAvatar(getContext(), item.getThumbnail(), holder.getView(R.id.imageview_iv));
            String userName = UserInfoManager.getInstance().getFriendRemark(mChatType, mChatId, item.getUserId(), item.getUserName());
            holder.setText(R.id.title_tv, TextUtils.isEmpty(userName) ? " " : userName);
            holder.setGone(R.id.read_flag_tv, !(item.getIsread() == 1 || mReadUsers.containsKey(item.getUserId() + "")));
        }
    }
}
