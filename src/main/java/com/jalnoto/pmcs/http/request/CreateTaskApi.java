package com.jalnoto.pmcs.http.request;

import com.hjq.http.annotation.HttpIgnore;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class CreateTaskApi extends BaseApi<CreateTaskApi> {
    private String name = "";
    private String controls = "";
    private int chat_type;
    private int chat_id;
    private String to_users = null;
    private int task_type = 1;
    private int taskId = 0;//任务id  编辑时必传  默认0
    private String teach_id ;  //资源分享时传
    private String hide = null;  //保密状态  1 公开 2 保密 3 对团队保密
    private int locknum = 0;  //锁任务  1 锁   0非锁
    private String sortJson = null;  //分组数据集json字符串
    private String colour = null;   //标签颜色
    private String addtags = null;  //标签名称
    private String add_users = null;
    private String delete_users = null;

    private @HttpIgnore boolean isDraft;//是否草稿
    private @HttpIgnore boolean isNotice;//是否是通知

    @Override
    public String getApi() {
        if(isDraft){
            return taskId > 0?"projectDraft/draftEdit":"projectDraft/draftCreate";
        }else if(isNotice){
            return "projectChat/editNotice";
        }
        else{
            return taskId > 0?"projectTask/editTask":"projectTask/createTask";
        }
    }
}
