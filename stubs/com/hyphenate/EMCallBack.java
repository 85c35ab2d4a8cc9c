// Stand-in for com.hyphenate.EMCallBack (Easemob IM SDK; the IM service is not rebuilt).
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
