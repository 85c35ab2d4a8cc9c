/*
 * One entry in the OssUtils upload queue. upLoadFile fills the type, path, tag and handler through
 * setters that return this, so calls chain. uploadFiles later stores the generated object key in
 * returnData and the running request in task. On success and progress, the whole object reaches
 * the handler as Message.obj, so the receiver reads the tag and key from it.
 */
package com.jalnoto.pmcs.other.imageurl;

import android.os.Handler;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class OssModel {
    /**
     * 上传的文件类型
     */
    private int type;
    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 上传标识，会在handler中返回
     */
    private String tag;

    /**
     * 回传数据
     */
    private String returnData;

    /**
     * 回调handle
     */
    private Handler handle;

    /**
     * 上传的任务
     */
    private OSSAsyncTask task;

    /**
     * 1是头像，2是图片内容，3是视频，4是附件
     * @param type
     */
    public OssModel setType(int type) {
        // Values follow the OssUtils.OSSType* codes, which uploadFiles switches on to choose the
        // bucket.
        this.type = type;
        return this;
    }

    public OssModel setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public OssModel setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public OssModel setReturnData(String returnData) {
        this.returnData = returnData;
        return this;
    }

    public OssModel setHandle(Handler handle) {
        this.handle = handle;
        return this;
    }

    public OssModel setTask(OSSAsyncTask task) {
        this.task = task;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTag() {
        return tag;
    }

    public String getReturnData() {
        return returnData;
    }

    public Handler getHandle() {
        return handle;
    }

    public OSSAsyncTask getTask() {
        return task;
    }
}
