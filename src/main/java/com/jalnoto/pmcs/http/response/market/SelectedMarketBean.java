package com.jalnoto.pmcs.http.response.market;

import android.text.SpannableStringBuilder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalnoto.pmcs.http.response.PackageBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场条目：轮播图（type + content），或一个任务模板 / 教学包 / 讲师
 */
public class SelectedMarketBean implements MultiItemEntity {

    public static final int ITEM_TASK = 1;
    public static final int ITEM_PACKAGE = 2;
    public static final int ITEM_USER = 3;

    /** 轮播图类型：1 任务模板 2 教学包 3 活动（网页） */
    private int type;
    /** 轮播图内容：模板 id、教学包 id 或网址 */
    private String content;
    private String pic;
    private String title;

    private TaskInfoBean task;
    private PackageBean ppackage;
    private UserInfoBean userInfo;

    /** 搜索时高亮关键字后的标题 */
    private transient SpannableStringBuilder titleSpannableString;

    public static List<SelectedMarketBean> convertFromPackageList(List<PackageBean> packages) {
        List<SelectedMarketBean> list = new ArrayList<>();
        if (packages != null) {
            for (PackageBean packageBean : packages) {
                SelectedMarketBean bean = new SelectedMarketBean();
                bean.ppackage = packageBean;
                bean.title = packageBean.getTitle();
                bean.pic = packageBean.getWebpic();
                list.add(bean);
            }
        }
        return list;
    }

    public static List<SelectedMarketBean> convertFromTaskList(List<TaskInfoBean> tasks) {
        List<SelectedMarketBean> list = new ArrayList<>();
        if (tasks != null) {
            for (TaskInfoBean task : tasks) {
                SelectedMarketBean bean = new SelectedMarketBean();
                bean.task = task;
                bean.title = task.getName();
                list.add(bean);
            }
        }
        return list;
    }

    public static List<SelectedMarketBean> convertFromUserList(List<UserInfoBean> users) {
        List<SelectedMarketBean> list = new ArrayList<>();
        if (users != null) {
            for (UserInfoBean user : users) {
                SelectedMarketBean bean = new SelectedMarketBean();
                bean.userInfo = user;
                bean.title = user.getUserName();
                bean.pic = user.getThumbnail();
                list.add(bean);
            }
        }
        return list;
    }

    /** 1 任务模板 2 教学包 3 讲师 */
    @Override
    public int getItemType() {
        if (task != null) {
            return ITEM_TASK;
        }
        if (ppackage != null) {
            return ITEM_PACKAGE;
        }
        return ITEM_USER;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public TaskInfoBean getTask() {
        return task;
    }

    public PackageBean getPpackage() {
        return ppackage;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public SpannableStringBuilder getTitleSpannableString() {
        return titleSpannableString;
    }

    public void setTitleSpannableString(SpannableStringBuilder titleSpannableString) {
        this.titleSpannableString = titleSpannableString;
    }
}
