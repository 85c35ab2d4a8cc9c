/*
 * Response body for the app version check. It carries the version, the download link, an update
 * flag, a description, links and contact fields, and monthly and yearly prices. It implements
 * Serializable, so an instance can be written with Java serialization, for example to pass it
 * between screens. Apart from one derived price getter, the accessors only store and return
 * values.
 */
package com.jalnoto.pmcs.http.response;

import java.io.Serializable;

/**
 * 获取版本  返回体
 */
public class AppdownDto implements Serializable {

    /**
     * 是否强更
     */
    private int clientUpdate;
    /**
     * Plain String with no format checking; it is null unless set.
     */
    private String email;
    /**
     * 下载连接
     */
    private String fileurl;

    private String imgPath;

    private String linkUrl;
    /**
     * 包描述
     */
    private String packageDescribe;
    private String phone;
    /**
     * A long. Unlike priceYear, it has no scaled getter, so callers get the raw value from
     * getPriceMonth.
     */
    private long priceMonth;
    /**
     * Raw yearly price. getPriceYearDivideHundred divides it by 100 for display.
     */
    private long priceYear;
    /**
     * 版本
     */
    private String version;

    public void setClientUpdate(int clientUpdate) {
        this.clientUpdate = clientUpdate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPackageDescribe(String packageDescribe) {
        this.packageDescribe = packageDescribe;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPriceMonth(long priceMonth) {
        this.priceMonth = priceMonth;
    }

    public void setPriceYear(long priceYear) {
        this.priceYear = priceYear;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileurl() {
        return fileurl;
    }

    public String getVersion() {
        return version;
    }

    public int getClientUpdate() {
        return clientUpdate;
    }

    public String getPackageDescribe() {
        return packageDescribe;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getPriceMonth() {
        return priceMonth;
    }

    public long getPriceYear() {
        return priceYear;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Divides by the double 100.00, so the result keeps fractions instead of truncating. For
     * example, priceYear 9950 gives 99.5, where long division by 100 would give 99. priceYear 0
     * gives 0.0.
     */
    public double getPriceYearDivideHundred() {
        return this.priceYear / 100.00;
    }
}
