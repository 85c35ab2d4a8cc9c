package com.jalnoto.pmcs.payManager.payModel;

import java.io.Serializable;

/**
 * 订单查询结果
 */
public class OrderQueryResponse implements Serializable {
}
