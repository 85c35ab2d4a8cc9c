// Stand-in for com.hjq.http (EasyHttp, not served): the server answered, but with an error result.
package com.hjq.http.exception;

public class ResultException extends Exception {

    private final Object mData;

    public ResultException(String message, Object data) {
        super(message);
        mData = data;
    }

    /** The parsed answer */
    public Object getData() {
        return mData;
    }
}
