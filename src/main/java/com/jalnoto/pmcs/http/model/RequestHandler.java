package com.jalnoto.pmcs.http.model;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.TypeAdapters;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.ResultException;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.http.json.BooleanTypeAdapter;
import com.jalnoto.pmcs.http.json.DoubleTypeAdapter;
import com.jalnoto.pmcs.http.json.FloatTypeAdapter;
import com.jalnoto.pmcs.http.json.IntegerTypeAdapter;
import com.jalnoto.pmcs.http.json.ListTypeAdapter;
import com.jalnoto.pmcs.http.json.LongTypeAdapter;
import com.jalnoto.pmcs.http.json.StringTypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

/**
 * 描述 请求处理：解析服务器返回的数据，message 不是 success 时回调失败
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;
    private final Gson mGson;

    public RequestHandler(Application application) {
        mApplication = application;
        mGson = new GsonBuilder()
                .registerTypeAdapterFactory(TypeAdapters.newFactory(String.class, new StringTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(boolean.class, Boolean.class, new BooleanTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new IntegerTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new LongTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, new FloatTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new DoubleTypeAdapter()))
                .registerTypeHierarchyAdapter(List.class, new ListTypeAdapter())
                .create();
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException(mApplication.getString(R.string.http_response_error, response.code()));
        }
        Object result = mGson.fromJson(response.body().string(), type);
        if (result instanceof HttpData && ((HttpData) result).getCode() != 0) {
            // 服务器返回了错误结果，交给 HttpResultCallback.onFailure 处理
            throw new ResultException(((HttpData) result).getDescribe(), result);
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        return e;
    }
}
