// Stand-in for com.hjq.http (EasyHttp, not served): the client, server address, handler and headers of all requests.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static EasyConfig sConfig;

    private final OkHttpClient mClient;
    private final Map<String, String> mHeaders = new ConcurrentHashMap<>();
    private String mServer;
    private IRequestHandler mHandler;

    public static EasyConfig getInstance() {
        return sConfig;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    /** Server address; request paths are appended to it as they are */
    public EasyConfig setServer(String server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    /** Sets a header sent with every later request */
    public EasyConfig addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    /** Makes this the configuration of all requests */
    public void into() {
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
