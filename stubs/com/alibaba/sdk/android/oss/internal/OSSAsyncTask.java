// Stand-in for com.alibaba.sdk.android.oss.internal.OSSAsyncTask (Aliyun OSS SDK, not served): a
// running OSS request, which cancel() stops.
package com.alibaba.sdk.android.oss.internal;

import okhttp3.Call;

public class OSSAsyncTask {

    private final Call mCall;

    public OSSAsyncTask(Call call) {
        mCall = call;
    }

    public void cancel() {
        mCall.cancel();
    }
}
