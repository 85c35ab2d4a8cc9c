/*
 * Data holder for a package record. It has a title, content, picture, price, review status, owner
 * id and time and delete fields. Every field has a plain setter and getter, and nothing is
 * converted or checked. Unset numbers read as 0, and unset strings read as null.
 */
package com.jalnoto.pmcs.http.response;

public final class ActivePackageBean {



    /**
     * Held as a String, not a number, so callers compare it as text.
     */
    private String checkstatus;

    private String content;

    private int createTime;

    private int delflag;

    private int id;

    /**
     * A float, so the price comes back as getPrice returns it without rounding or scaling.
     * Fractional amounts can show float rounding, for example 0.1f is not exactly 0.1.
     */
    private float price;

    /**
     * Held as a String here, although ids in the other beans are ints.
     */
    private String signUserId;

    private String title;

    /**
     * A long, while createTime is an int. The two cannot be compared directly without widening
     * createTime.
     */
    private long updateTime;

    private String webpic;

    public void setCheckstatus(String checkstatus) {
        this.checkstatus = checkstatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDelflag(int delflag) {
        this.delflag = delflag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSignUserId(String signUserId) {
        this.signUserId = signUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWebpic(String webpic) {
        this.webpic = webpic;
    }

    public int getId() {
        return id;
    }

    public int getDelflag() {
        return delflag;
    }

    public int getCreateTime() {
        return createTime;
    }

    public float getPrice() {
        return price;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getWebpic() {
        return webpic;
    }

    public String getSignUserId() {
        return signUserId;
    }

    public String getCheckstatus() {
        return checkstatus;
    }
}
