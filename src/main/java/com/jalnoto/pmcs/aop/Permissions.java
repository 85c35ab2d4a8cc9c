package com.jalnoto.pmcs.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限申请：拿到全部权限后才执行方法（由 PermissionsAspect 处理）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permissions {

    /** 需要的权限 */
    String[] value();

    /** 申请前向用户说明的用途 */
    String describePre() default "";

    /** 被拒绝后提示用户的权限名称 */
    String describePost() default "";
}
