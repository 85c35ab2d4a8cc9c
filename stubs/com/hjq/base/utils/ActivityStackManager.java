// Stand-in for com.hjq.base (not served): keeps the stack of live activities through
// Application.ActivityLifecycleCallbacks.
package com.hjq.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> mActivities = new ArrayList<>();
    private Application mApplication;

    private ActivityStackManager() {}

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /** 栈顶的 Activity（最近回到前台的） */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public int getActivityCount() {
        return mActivities.size();
    }

    public Activity getActivity(int index) {
        return mActivities.get(index);
    }

    public boolean containActivity(Class<? extends Activity> clazz) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    /** 结束某个类型的全部 Activity */
    public void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    /** 结束除了指定类型以外的全部 Activity */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... keep) {
        List<Class<? extends Activity>> keepList = Arrays.asList(keep);
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keepList.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * 把 activity 之外最近的一个页面移到前台
     *
     * @return 栈内没有别的页面时返回 false
     */
    public static boolean bring2Front(Activity activity) {
        List<Activity> activities = INSTANCE.mActivities;
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity other = activities.get(i);
            if (other != activity && !other.isFinishing()) {
                Intent intent = new Intent(activity, other.getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // 回到前台的页面移到栈顶
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
