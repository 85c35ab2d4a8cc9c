package com.jalnoto.pmcs.ui.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;

/**
 * desc : 任务模板列表（一行一个模板：头像、标题、来源）
 */
public final class TemplateListAdapter extends BaseQuickAdapter<TaskInfoBean, BaseViewHolder> implements LoadMoreModule {

    //是否显示来自哪里
    public boolean showFrom;

    public TemplateListAdapter() {
        super(R.layout.item_widget_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskInfoBean taskInfoBean) {
        setUpData(helper, taskInfoBean, showFrom);
    }

    /**
     * 填充 item_widget_list 的一行
     */
    public static void setUpData(BaseViewHolder helper, TaskInfoBean taskInfoBean, boolean showFrom) {
        helper.setText(R.id.title_tv, taskInfoBean.getNameCharSequence());
        helper.setGone(R.id.character_tv, true);
        helper.setGone(R.id.from_ll, !showFrom);
        helper.setText(R.id.from_tv, taskInfoBean.getFrom());
        AppCompatImageView headIV = helper.findView(R.id.header_iv);
        UIUtils.setUserAvatar(MyApplication.getApplication(), taskInfoBean.getThumbnail(), headIV);
    }
}
