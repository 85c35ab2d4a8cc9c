// Stand-in for com.hjq.http (EasyHttp, not served): turns answers and failures into callback values.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** Turns the answer into an object of the listener's type; a thrown exception goes to requestFail */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /** Gives the exception that the listener's onFail receives */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
