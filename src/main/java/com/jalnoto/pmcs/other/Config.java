package com.jalnoto.pmcs.other;

import com.jalnoto.pmcs.config.EventConstants;

/**
 * 通讯录事件的 BusUtils 标签
 */
public final class Config {

    /** 收到好友申请 */
    public static final String CONTACT_RECEIVE_ADD_APPLY = EventConstants.TAG_CONTACT_RECEIVE_ADD_APPLY;
    /** 同意了好友申请 */
    public static final String CONTACT_AGREE_ADD_APPLY = EventConstants.TAG_CONTACT_AGREE_APPLY;
    /** 拒绝了好友申请 */
    public static final String CONTACT_REJECT_ADD_APPLY = EventConstants.TAG_CONTACT_REJECT_APPLY;
    /** 我的申请被拒绝 */
    public static final String CONTACT_APPLY_REJECT = EventConstants.TAG_CONTACT_APPLY_REJECTED;
    /** 我的申请被同意 */
    public static final String CONTACT_APPLY_AGREED = EventConstants.TAG_CONTACT_APPLY_AGREED;
}
