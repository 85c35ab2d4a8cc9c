package com.jalnoto.pmcs.config;

/**
 * BusUtils 事件标签
 */
public class EventTagConfig {
    /** 定制订单：勾选/取消勾选一个模板（CustomOrderSelectFromTemplateFragment 发出） */
    public static final String TAG_CUSTOM_ORDER_LIST_ITEM_CLICK = EventConstants.TAG_CUSTOM_ORDER_LIST_CHECK_IF;
}
