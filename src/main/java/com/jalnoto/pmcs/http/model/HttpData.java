package com.jalnoto.pmcs.http.model;

import android.text.TextUtils;

//服务器返回的  封装数据请求的基类
public class HttpData<T> {
    /**
     * This text is what onFailure receives as its message.
     */
    private String describe;
    private T contents;
    private String message;

    //这里定义: message=success 为 0 ，其他数据为 1 // message 为 nologin 为 1001 // message 为 updating 为 1002.
    // message 为 NOmodify 为 1003
    public int getCode() {
        // A null or empty message gives -1. Matching is case-sensitive, so "Success" maps to 1,
        // not 0.
        if (TextUtils.isEmpty(message)) {
            return -1;
        } else if ("nologin".equals(message)) {
            return 1001;
        } else if ("updating".equals(message)) {
            return 1002;
        } else if ("NOmodify".equals(message)) {
            return 1003;
        } else if (message.equals("success")) {
            return 0;
        } else {
            return 1;
        }
    }

    public String getDescribe() {
        return describe;
    }

    public String getMessage() { return message; }

    public T getContents() {
        return contents;
    }

}
