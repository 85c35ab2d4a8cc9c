package com.jalnoto.pmcs.action;

/**
 * 两个参数的回调：是否继续，以及附带的数据
 */
public interface ParamV2Action {

    void callback(boolean ifCoutinue, Object tag);
}
