/*
 * Bundles many optional response pieces under three type parameters, T, M and N, reused for
 * different payloads such as a batch, a code, task details, chat data and media lists. Only
 * getters are declared, and each returns the stored reference itself, so a returned list is the
 * object's own list and changes to it are seen by later callers. No field is given a starting
 * value, so every object field is null and the two int fields are 0 until assigned.
 */
package com.jalnoto.pmcs.http.response.commoncontents;

import com.jalnoto.pmcs.http.response.ReadtaskUsers;
import com.jalnoto.pmcs.http.response.TaskInfoBean;

import java.util.ArrayList;
import java.util.List;

public class Common3Contents<T, M, N> {
    private T batch;
    private M code;
    private ArrayList<N> packagelist;
    private ArrayList<T> userList;
    /**
     * taskList, a list of N, and tasklist, a fixed TaskInfoBean list, are separate fields read by
     * getTaskList and getTasklist; the names differ only in case.
     */
    private ArrayList<N> taskList;
    /**
     * Public as well as exposed through getChatnum, so it can be written directly; it defaults to
     * 0.
     */
    public int chatnum;
    private ArrayList<TaskInfoBean> tasklist;
    private ArrayList<N> tasks;
    private T usersession;

    //消息盒子
    private ArrayList<M> messageBox;

    public T getUsersession() {
        return usersession;
    }

    public ArrayList<M> getMessageBox() {
        return messageBox;
    }

    private N localurl;

    public N getLocalurl() {
        return localurl;
    }

    public ArrayList<T> getUserList() {
        return userList;
    }

    private M chat;
    private M task;
    private int taskId;
    private ArrayList<T> taskDeatails;
    private ArrayList<N> tasklogList;
    private ArrayList<N> taskUsers;

    public M getChat() {
        return chat;
    }

    public ArrayList<N> getTasklogList() {
        return tasklogList;
    }

    public ArrayList<T> getTaskDeatails() {
        return taskDeatails;
    }

    public M getTask() {
        return task;
    }

    public ArrayList<N> getTaskUsers() {
        return taskUsers;
    }

    public int getTaskId() {
        return taskId;
    }

    //视频列表，附件列表，链接列表
    private ArrayList<T> videoList;
    private ArrayList<M> fileList;
    private ArrayList<N> linkList;
    private ArrayList<ReadtaskUsers> readtaskUsers;

    public ArrayList<T> getVideoList() {
        return videoList;
    }

    public ArrayList<M> getFileList() {
        return fileList;
    }

    public ArrayList<N> getLinkList() {
        return linkList;
    }

    public ArrayList<ReadtaskUsers> getReadtaskUsers() {
        return readtaskUsers;
    }

    public T getBatch() {
        return batch;
    }

    public M getCode() {
        return code;
    }

    public ArrayList<N> getPackagelist() {
        return packagelist;
    }

    public ArrayList<TaskInfoBean> getTasklist() {
        return tasklist;
    }

    public ArrayList<N> getTaskList() {
        return taskList;
    }

    public int getChatnum() {
        return chatnum;
    }

    private List<T> friends;

    public List<T> getFriends() {
        return friends;
    }

    private List<M> chatGoups;

    public List<M> getChatGoups() {
        return chatGoups;
    }

    public ArrayList<N> getTasks() {
        return tasks;
    }
}
