package com.jalnoto.pmcs.http.response.personcenter;

/**
 * VIP 开通记录（VipRecordListApi 的列表项）
 */
public class VipRecordBean {

    /** 开通天数 */
    private int days;
    /** 开通方式：1 购买，2 激活码，3 礼品卡，4 官方开通 */
    private int type;
    private long createTime;
    private long endTime;

    public int getDays() {
        return days;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
