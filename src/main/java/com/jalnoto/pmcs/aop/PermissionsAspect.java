package com.jalnoto.pmcs.aop;

import android.app.Activity;

import com.hjq.base.utils.ActivityStackManager;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

/**
 * 处理 {@link Permissions}：在栈顶页面申请权限，全部授予后才执行方法
 * （切面代码已织入调用处，这里是普通的 Java 类）
 */
public class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            try {
                                joinPoint.proceed();
                            } catch (Throwable e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        String name = permissions.describePost().isEmpty() ? "权限" : permissions.describePost();
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予" + name);
                            XXPermissions.startPermissionActivity(activity, denied);
                        } else {
                            ToastUtils.show("获取" + name + "失败，请授予后再试");
                        }
                    }
                });
    }
}
