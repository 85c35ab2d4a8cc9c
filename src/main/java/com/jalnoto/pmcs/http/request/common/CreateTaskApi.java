package com.jalnoto.pmcs.http.request.common;

import com.hjq.http.annotation.HttpIgnore;

/**
 * @describe： 创建/编辑任务、草稿及群通知
 */
public final class CreateTaskApi extends BaseApi<CreateTaskApi> {
    //内容
    private String name = "";
    /**
     * 自定义字段
     * [{"id":"4","value":""},{"id":"5","value":""}]
     */
    private String controls = "";

    /**
     * 执行人
     */
    private String to_users = null;

    /**
     * 任务类型  1:任务  2:确认单 3:办事恭  4:笔记本
     * // 如果带了group会100005
     */
    private int task_type = 1;
    /**
     * 要编辑的ID
     */
    private int taskId = 0;
    /**
     * 隐藏类型： 1自己 2群里
     */
    private String hide = null;
    /**
     *  是否锁屏， 1 锁屏，0 不锁屏
     */
    private int locknum = 0;

    /**
     * 附加数据
     */
    private String sortJson = null;
    /**
     * 任务颜色
     */
    private String colour = null;
    /**
     * 附件ID ；;;;;;分隔
     */
    private String addtags = null;
    /**
     * 添加协助人
     */
    private String add_users = null;
    /**
     * 删除协助人
     */
    private String delete_users = null;
    /**
     * 如果时流转中转任务编辑时需要传备注等级说明   Level10:B1;
     */
    private String levelStatus = null;
    /**
     * 流转ID和相应的标识   流转ID:    'vic_{$v['wf_id']}=> 1
     *
     * 如果时流程审批任务编辑时需要传流程ID和相应的标识
     */
    private String processStatus = null;

    /**
     *  如果是群通知，则附加群通知所在群ID
     */
    private int chat_id;

    /**
     * 如果是群通知，则附加群通知所在群类型
     */
    private int chat_type;
    /**
     * 草稿箱任务创建/编辑时需要用到 /projectDraft/draftCreate /projectDraft/draftEdit
     */
    @HttpIgnore
    private boolean isDraft;
    /**
     * 是否群通报
     */
    @HttpIgnore
    private boolean isNotice;

    /**
     * Underscored fields such as to_users, task_type and teach_id are the request keys themselves,
     * so their spelling must match the server.
     */
    private String teach_id;
    /**
     *  设置是否为草稿任务
     * @param isDraft 是草稿
     * @return
     */
    public CreateTaskApi setDraft(boolean isDraft) {
        // isDraft and isNotice are not sent; they only steer getApi.
        this.isDraft = isDraft;
        return this;
    }

    public CreateTaskApi setNotice(boolean notice) {
        isNotice = notice;
        return this;
    }

    /**
     * 设置任务内容
     * @param name 任务内容
     * @return
     */
    public CreateTaskApi setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 设置 自定义字段
     * @param controls [{"id":"4","value":""},{"id":"5","value":""}]
     * @return
     */
    public CreateTaskApi setControls(String controls) {
        this.controls = controls;
        return this;
    }

    /**
     * 执行人
     * @param to_users
     * @return
     */
    public CreateTaskApi setTo_users(String to_users) {
        this.to_users = to_users;
        return this;
    }

    /**
     * 任务类型  1:任务  2:确认单 3:办事恭  4:笔记本
     * // 如果带了group会100005
     * @param task_type
     * @return
     */
    public CreateTaskApi setTask_type(int task_type) {
        this.task_type = task_type;
        return this;
    }

    /**
     * 要编辑的ID
     * @param task_id
     * @return
     */
    public CreateTaskApi setTaskId(int task_id) {
        // This value decides between create and edit. Any value above 0 switches to an edit
        // endpoint, and 0 or a negative value creates.
        this.taskId = task_id;
        return this;
    }

    /**
     * 隐藏类型： 1自己 2群里
     * @param hide
     * @return
     */
    public CreateTaskApi setHide(String hide) {
        this.hide = hide;
        return this;
    }

    /**
     * 是否锁屏， 1 锁屏，0 不锁屏
     * @param locknum
     * @return
     */
    public CreateTaskApi setLocknum(int locknum) {
        this.locknum = locknum;
        return this;
    }

    /**
     * 附加数据
     * @param sortJson
     * @return
     */
    public CreateTaskApi setSortJson(String sortJson) {
        this.sortJson = sortJson;
        return this;
    }

    /**
     * 任务颜色
     * @param colour
     * @return
     */
    public CreateTaskApi setColour(String colour) {
        this.colour = colour;
        return this;
    }

    /**
     * 附件ID ；;;;;;分隔
     * @param addtags
     * @return
     */
    public CreateTaskApi setAddtags(String addtags) {
        this.addtags = addtags;
        return this;
    }

    /**
     * 添加协助人
     * @param add_users
     * @return
     */
    public CreateTaskApi setAdd_users(String add_users) {
        this.add_users = add_users;
        return this;
    }

    /**
     * 删除协助人
     * @param delete_users
     * @return
     */
    public CreateTaskApi setDelete_users(String delete_users) {
        this.delete_users = delete_users;
        return this;
    }

    public CreateTaskApi setLevelStatus(String levelStatus) {
        this.levelStatus = levelStatus;
        return this;
    }

    public CreateTaskApi setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
        return this;
    }

    /**
     * chat_id and chat_type apply to group notices. As ints they are still sent as 0 when unset.
     */
    public CreateTaskApi setChat_id(int chat_id) {
        this.chat_id = chat_id;
        return this;
    }

    public CreateTaskApi setTeach_id(String teach_id) {
        this.teach_id = teach_id;
        return this;
    }

    public CreateTaskApi setChat_type(int chat_type) {
        this.chat_type = chat_type;
        return this;
    }

    /**
     * 草稿、群通知、编辑或创建任务各用不同的接口
     * @return
     */
    @Override
    public String getApi() {
        // Order matters here. The draft flag wins over the notice flag, and the notice endpoint is
        // chosen whatever taskId holds. Only a positive taskId means edit.
        if (isDraft) {
            if (taskId > 0) {
                return "projectDraft/draftEdit";
            } else {
                return "projectDraft/draftCreate";
            }
        } else if (isNotice) {
            return "projectChat/editNotice";
         } else if (taskId > 0) { //编辑
            return "projectTask/editTask";
        }

        return "projectTask/createTask";
    }
}
