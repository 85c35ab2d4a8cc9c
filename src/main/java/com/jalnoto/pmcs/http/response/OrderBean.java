/*
 * Plain data holder for a single order record: who placed it, which case item it concerns,
 * amounts, payment identifiers and timestamps. Every setter stores its argument and every getter
 * returns the field as is. There is no validation, conversion or cross-field check, so callers
 * decide which values are consistent. The only field that is not raw data is a
 * SpannableStringBuilder kept beside the subject string, which lets display code hold a styled
 * form of the subject next to the raw text.
 */
package com.jalnoto.pmcs.http.response;

import android.text.SpannableStringBuilder;

public final class OrderBean {

    private int userId;

    private String orderId;
    private String orderNum;
    private String tradeType;
    private int caseType;
    private int caseId;
    private String caseSubject;
    /**
     * Styled copy of caseSubject that is never derived from caseSubject here, so setting one does
     * not update the other, and either may be null on its own.
     */
    private SpannableStringBuilder caseSubjectSpannableString;
    private String caseDesc;
    /**
     * Fee amounts are held as int, so they carry whole numbers only. The class does not compute
     * totalFee from singleFee and sellnum, and any such relation must be kept by whoever fills the
     * object.
     */
    private int totalFee;
    private int payType;
    private String prepayId;
    private String codeUrl;
    /**
     * createTime, timeEnd and timestamp are long values stored without conversion, and the class
     * does not fix their unit.
     */
    private long createTime;
    private String transactionId;
    private long timeEnd;
    private int orderStatus;
    private int sellnum;
    private int vipyears;
    private int selforother;
    private String userName;
    private int userVip;
    private int singleFee;
    /**
     * noncestr, sign and timestamp are kept only as received, and nothing here computes or checks
     * the signature.
     */
    private String noncestr;
    private String sign;
    private long timestamp;
    /**
     * The underscore in the field name is mirrored by the accessor names setProduct_code and
     * getProduct_code.
     */
    private int product_code;


    public void setCaseDesc(String caseDesc) {
        this.caseDesc = caseDesc;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public void setCaseSubject(String caseSubject) {
        this.caseSubject = caseSubject;
    }

    /**
     * Stores the builder by reference, so later edits to the passed builder show through
     * getCaseSubjectSpannableString.
     */
    public void setCaseSubjectSpannableString(SpannableStringBuilder caseSubjectSpannableString) {
        this.caseSubjectSpannableString = caseSubjectSpannableString;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setProduct_code(int product_code) {
        this.product_code = product_code;
    }

    public void setSelforother(int selforother) {
        this.selforother = selforother;
    }

    public void setSellnum(int sellnum) {
        this.sellnum = sellnum;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSingleFee(int singleFee) {
        this.singleFee = singleFee;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserVip(int userVip) {
        this.userVip = userVip;
    }

    public void setVipyears(int vipyears) {
        this.vipyears = vipyears;
    }

    public int getUserId() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getTradeType() {
        return tradeType;
    }

    public int getCaseType() {
        return caseType;
    }

    public int getCaseId() {
        return caseId;
    }

    public String getCaseSubject() {
        return caseSubject;
    }

    /**
     * Returns the stored builder itself, not a copy, so a caller that appends to it changes this
     * order's styled subject.
     */
    public SpannableStringBuilder getCaseSubjectSpannableString() {
        return caseSubjectSpannableString;
    }

    public String getCaseDesc() {
        return caseDesc;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public int getSingleFee() {
        return singleFee;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPayType() {
        return payType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getSellnum() {
        return sellnum;
    }

    public int getVipyears() {
        return vipyears;
    }

    public int getSelforother() {
        return selforother;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserVip() {
        return userVip;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getProduct_code() {
        return product_code;
    }
}
