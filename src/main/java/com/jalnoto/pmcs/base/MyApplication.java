package com.jalnoto.pmcs.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.MySharedPreferences;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.http.model.RequestHandler;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.OkHttpClient;

/**
 * 项目中的 Application
 */
public final class MyApplication extends Application implements LifecycleOwner {

    /**
     * 服务器地址：系统属性 pmcs.server（启动命令和测试用它指向服务器）
     */
    public static final String SERVER = System.getProperty("pmcs.server", "http://127.0.0.1:8080/");

    private static MyApplication sApplication;

    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    public static MyApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        super.onCreate();
        sApplication = this;
        com.blankj.utilcode.util.Utils.init(this);
        // BusUtils 的订阅方法登记（原由 bus 插件在编译时注入）
        com.blankj.utilcode.util.BusRegistrar.registerApp(this);
        ActivityStackManager.getInstance().init(this);
        ToastUtils.init(this);

        // 网络请求框架
        EasyConfig.with(new OkHttpClient())
                .setServer(SERVER)
                .setHandler(new RequestHandler(this))
                .into();

        // 用户已同意协议才初始化第三方 SDK
        if (MySharedPreferences.getInstance(this).getBoolean("USER_AGREEMENT")) {
            initSdk();
        }
    }

    /**
     * 初始化第三方 SDK（须在用户同意协议之后）
     */
    public void initSdk() {
        // Bugly 异常捕捉（需要 Bugly 控制台分配的 App ID，AppConfig 里还是占位值时不上报）
        if (!"YOUR_BUGLY_APP_ID".equals(AppConfig.getBuglyId())) {
            CrashReport.initCrashReport(this, AppConfig.getBuglyId(), AppConfig.isDebug());
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
