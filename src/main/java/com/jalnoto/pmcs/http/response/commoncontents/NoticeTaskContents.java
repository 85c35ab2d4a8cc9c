/*
 * Carries one list of task detail beans for notice tasks, returned as stored and null when unset.
 */
package com.jalnoto.pmcs.http.response.commoncontents;

import com.jalnoto.pmcs.http.response.TaskDetailBean;

import java.util.List;

//通知任务
public class NoticeTaskContents {
    private List<TaskDetailBean> tasknoticeDeatails;

    public List<TaskDetailBean> getTasknoticeDeatails() {
        return tasknoticeDeatails;
    }
}
