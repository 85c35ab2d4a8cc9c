package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.ui.adapter.ChatMsgSimpleAdapter;

/**
 * 聊天里一条任务消息的全部更新内容：任务名、更新列表，点任务名进入任务
 */
public final class ChatMsgSimpleShowDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TaskLogBean mTaskLogBean;
        private final TextView mTitleView;
        private final TextView mCloseView;

        private OnListener mListener;

        public Builder(Context context, ChatMsgSimpleAdapter adapter, TaskLogBean taskLogBean) {
            super(context);
            setContentView(R.layout.chat_msg_simple_show_dialog);
            mTaskLogBean = taskLogBean;
            mTitleView = findViewById(R.id.tv_msg_simple_title);
            mCloseView = findViewById(R.id.tv_msg_simple_close);
            RecyclerView recyclerView = findViewById(R.id.rv_msg_simple_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            mTitleView.setText(taskLogBean.getTaskNameSpannable());
            setOnClickListener(mTitleView, mCloseView);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            dismiss();
            if (view == mTitleView && mListener != null) {
                mListener.skipTemplatePage(getDialog(), mTaskLogBean, null);
            }
        }
    }

    public interface OnListener {

        /**
         * 点击任务名时回调
         */
        void skipTemplatePage(BaseDialog dialog, TaskLogBean bean, TaskLogDetailBean detailBean);
    }
}
