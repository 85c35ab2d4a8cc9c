package com.jalnoto.pmcs.aop;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

import java.util.Arrays;

/**
 * 处理 {@link DebugLog}：打印方法的入参、返回值和耗时
 * （切面代码已织入调用处，这里是普通的 Java 类）
 */
public class DebugLogAspect {

    private static final DebugLogAspect INSTANCE = new DebugLogAspect();

    public static DebugLogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        String name = signature.getDeclaringType().getSimpleName() + "." + signature.getName();
        Log.i(debugLog.value(), "⇢ " + name + Arrays.toString(joinPoint.getArgs()));
        long startNanos = System.nanoTime();
        Object result = joinPoint.proceed();
        long millis = (System.nanoTime() - startNanos) / 1000000;
        Log.i(debugLog.value(), "⇠ " + name + " [" + millis + "ms] = " + result);
        return result;
    }
}
