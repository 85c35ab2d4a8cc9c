// Stand-in for com.hjq.http (EasyHttp, not served): a POST of the api object's fields to the server, on OkHttp.
// Parameters: the declared fields of the api's own class (not those of its superclasses), without static,
// transient, @HttpIgnore and null fields, named by @HttpRename or the field name. Strings, numbers, booleans and
// chars go as their text, other objects (lists, beans) as their Gson JSON. The body is form-urlencoded, or
// multipart/form-data when a value is a File (sent as a file part).
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PostRequest {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    /** Requests whose listener has not heard onEnd yet */
    private static final List<Call> CALLS = new ArrayList<>();

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mApi;
    private Object mTag;

    public PostRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public PostRequest tag(Object tag) {
        mTag = tag;
        return this;
    }

    /** Used by EasyHttp.cancel */
    public static void cancel(Object tag) {
        synchronized (CALLS) {
            for (Call call : CALLS) {
                if (Objects.equals(call.request().tag(), tag)) {
                    call.cancel();
                }
            }
        }
    }

    /** Starts the request; the listener hears onStart, then onSucceed or onFail, then onEnd */
    public PostRequest request(OnHttpListener listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestHandler handler = config.getHandler();
        Request.Builder builder = new Request.Builder()
                .url(okhttp3.HttpUrl.get(config.getServer()).resolve(mApi.getApi()))
                .tag(mTag)
                .post(createBody());
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Call call = config.getClient().newCall(builder.build());
        Type type = listenerType(listener.getClass(), new HashMap<>());

        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        synchronized (CALLS) {
            CALLS.add(call);
        }
        HANDLER.post(() -> {
            if (isActive(call)) {
                mLifecycleOwner.getLifecycle().addObserver(observer);
                listener.onStart(call);
            }
        });
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, observer, listener, null, handler.requestFail(mLifecycleOwner, mApi, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result = null;
                Exception error = null;
                try {
                    result = handler.requestSucceed(mLifecycleOwner, mApi, response, type);
                } catch (Exception e) {
                    error = handler.requestFail(mLifecycleOwner, mApi, e);
                } finally {
                    response.close();
                }
                deliver(call, observer, listener, result, error);
            }
        });
        return this;
    }

    private void deliver(Call call, LifecycleEventObserver observer, OnHttpListener listener, Object result, Exception error) {
        HANDLER.post(() -> {
            synchronized (CALLS) {
                CALLS.remove(call);
            }
            mLifecycleOwner.getLifecycle().removeObserver(observer);
            if (!isActive(call)) {
                return;
            }
            if (error == null) {
                listener.onSucceed(result);
            } else {
                listener.onFail(error);
            }
            listener.onEnd(call);
        });
    }

    private boolean isActive(Call call) {
        return !call.isCanceled() && mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    private RequestBody createBody() {
        Map<String, Object> params = new LinkedHashMap<>();
        boolean multipart = false;
        for (Field field : mApi.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(HttpIgnore.class)) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(mApi);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                continue;
            }
            HttpRename rename = field.getAnnotation(HttpRename.class);
            params.put(rename != null ? rename.value() : field.getName(), value);
            multipart |= value instanceof File;
        }

        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), toText(param.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof File) {
                File file = (File) param.getValue();
                body.addFormDataPart(param.getKey(), file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file));
            } else {
                body.addFormDataPart(param.getKey(), toText(param.getValue()));
            }
        }
        return body.build();
    }

    private static String toText(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return String.valueOf(value);
        }
        return GSON.toJson(value);
    }

    /**
     * The type argument that the listener's class gives OnHttpListener, found through its generic superclasses and
     * interfaces; Object when it gives none
     */
    private static Type listenerType(Type type, Map<TypeVariable<?>, Type> bound) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Map<TypeVariable<?>, Type> inner = new HashMap<>();
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            TypeVariable<?>[] variables = raw.getTypeParameters();
            for (int i = 0; i < variables.length; i++) {
                Type argument = arguments[i];
                inner.put(variables[i], bound.containsKey(argument) ? bound.get(argument) : argument);
            }
            if (raw == OnHttpListener.class) {
                return inner.get(variables[0]);
            }
        }
        List<Type> supers = new ArrayList<>();
        for (Type face : raw.getGenericInterfaces()) {
            supers.add(face);
        }
        if (raw.getGenericSuperclass() != null) {
            supers.add(raw.getGenericSuperclass());
        }
        for (Type parent : supers) {
            Class<?> parentRaw = (Class<?>) (parent instanceof ParameterizedType ? ((ParameterizedType) parent).getRawType() : parent);
            if (OnHttpListener.class.isAssignableFrom(parentRaw)) {
                return listenerType(parent, inner);
            }
        }
        return Object.class;
    }
}
