package com.jalnoto.pmcs.action;

/**
 * 单个结果的回调：操作是否成功
 */
public interface ParamSingleAction {

    void callback(boolean result);
}
