/*
 * Wraps response data of one generic type T in many single-value and list slots, plus a few
 * fixed-type members: the work and returnurl strings and two order result beans. Callers read only
 * the slots that a given response uses, and the rest stay null, except list and logList, which
 * start as empty lists. Getters hand back the stored objects themselves rather than copies.
 */
package com.jalnoto.pmcs.http.response.commoncontents;

import com.jalnoto.pmcs.payManager.payModel.OrderQueryResponse;
import com.jalnoto.pmcs.payManager.payModel.OrderResponseBean;

import java.util.ArrayList;
import java.util.List;

public class CommonContents<T> {
    /**
     * Created eagerly, unlike the other list fields, so getList returns an empty list rather than
     * null when nothing has been assigned.
     */
    private List<T> list = new ArrayList<>();
    private List<T> tagList;
    /**
     * Also eager, which gives getLogList the same empty-list default as list.
     */
    private List<T> logList = new ArrayList<>();
    private T user;
    private T ppackage;
    private T remind;
    private T newsnumber;
    private T PMessageBox;
    /**
     * taskLog, PTaskLog and the taskLogs list are three separate fields with their own getters;
     * filling one does not fill the others.
     */
    private T taskLog;
    //记录任务详情
    private T PTaskDetail;
    private T PTaskLog;

    private T PChatDetail;
    private T PPersonalExponent;
    private T appdownDto;
    /**
     * pFolderList is read through getPFolderList, and pFolderTasksList through
     * getPFolderTasksList, with a capital P in the getter names.
     */
    private List<T> pFolderList;
    private List<T> remindlist;
    private List<T> pFolderTasksList;
    private List<T> newsList;

    private List<T> controlLinkList;
    private List<T> taskMessageList;
    private List<T> userScreens;
    private List<T> taskLogs;

    public OrderResponseBean getOrderResponse() {
        return orderResponse;
    }

    private String work;
    private ArrayList<T> taskUsers;
    private ArrayList<T> packageList;
    private ArrayList<T> taskList;
    /**
     * The two order members have fixed types rather than T, so they are present whatever T is
     * bound to.
     */
    private OrderResponseBean orderResponse;
    private OrderQueryResponse orderQueryResponse;
    public T getUser() {
        return user;
    }

    public List<T> getList() {
        return list;
    }

    public T getPMessageBox() {
        return PMessageBox;
    }

    public T getPTaskDetail() {
        return PTaskDetail;
    }

    public T getPTaskLog() {
        return PTaskLog;
    }

    public List<T> getLogList() {
        return logList;
    }

    public T getAppdownDto() {
        return appdownDto;
    }

    public T getTaskLog() {
        return taskLog;
    }

    public T getNewsnumber() {
        return newsnumber;
    }

    public T getPChatDetail() {
        return PChatDetail;
    }

    public List<T> getControlLinkList() {
        return controlLinkList;
    }

    public List<T> getNewsList() {
        return newsList;
    }

    public List<T> getTaskMessageList() {
        return taskMessageList;
    }

    public T getPPersonalExponent() {
        return PPersonalExponent;
    }

    public T getPpackage() {
        return ppackage;
    }

    public List<T> getTagList() {
        return tagList;
    }

    public List<T> getPFolderList() {
        return pFolderList;
    }

    public List<T> getPFolderTasksList() {
        return pFolderTasksList;
    }

    public List<T> getRemindlist() {
        return remindlist;
    }

    public T getRemind() {
        return remind;
    }

    public ArrayList<T> getTaskList() {
        return taskList;
    }

    public ArrayList<T> getPackageList() {
        return packageList;
    }

    public ArrayList<T> getTaskUsers() {
        return taskUsers;
    }

    public String getWork() {
        return work;
    }

    public OrderQueryResponse getOrderQueryResponse() {
        return orderQueryResponse;
    }

    public List<T> getUserScreens() {
        return userScreens;
    }

    public List<T> getTaskLogs() {
        return taskLogs;
    }

    private List<T> pPhones;
    private T PEnquire;

    public T getPEnquire() {
        return PEnquire;
    }

    public List<T> getPPhones() {
        return pPhones;
    }

    private List<T> cardList;
    private List<T> userCardList;
    private T PCardUser;
    private String returnurl;

    public List<T> getCardList() {
        return cardList;
    }

    public List<T> getUserCardList() {
        return userCardList;
    }

    public T getPCardUser() {
        return PCardUser;
    }

    public String getReturnurl() {
        return returnurl;
    }

    /**
     * pFolder and PFolder are two distinct fields that differ only in the case of the first
     * letter; getpFolder reads the first and getPFolder reads the second.
     */
    private T pFolder;
    private T PFolder;

    public T getpFolder() {
        return pFolder;
    }

    public T getPFolder() {
        return PFolder;
    }
}
