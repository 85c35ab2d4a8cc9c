// Stand-in for com.hjq.http (EasyHttp, not served): entry point of requests made on OkHttp.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    /** A POST request whose callbacks stop when the owner is destroyed */
    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }

    /** Cancels the unfinished requests made with this tag: their listeners hear nothing more */
    public static void cancel(Object tag) {
        PostRequest.cancel(tag);
    }
}
