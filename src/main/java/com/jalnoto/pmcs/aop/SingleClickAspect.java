package com.jalnoto.pmcs.aop;

/**
 * 处理 {@link SingleClick}：间隔内对同一个 View 的重复点击不执行。
 * 判断的代码已织入各个 onClick，经 ajc$inlineAccess 方法读写上次点击的时间和 View id
 */
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 上次点击的时间 */
    private long mLastTime;

    /** 上次点击的 View id */
    private int mLastId;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static int ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(SingleClickAspect aspect, int value) {
        aspect.mLastId = value;
    }
}
