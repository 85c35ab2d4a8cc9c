/*
 * Holds one package listing: its price, text, picture reference, counters, flags, timestamps and a
 * list of related users. Fields go through plain setters and getters, except the purchase check,
 * which asks LoginManager for the current user id at call time. As a result, isBuy can give
 * different answers for the same object if the logged-in user changes.
 */
package com.jalnoto.pmcs.http.response;

import com.jalnoto.pmcs.helper.LoginManager;

import java.util.List;

public final class PackageBean {

    private int id;
    private int delflag;
    private int checkstatus;
    private int signUserId;
    private int price;
    private String content;
    private String title;
    private String webpic;
    private long createTime;
    private long updateTime;
    private int sale;
    private int showflag;
    private int readamount;
    private int accountnum;
    /**
     * Raw purchase flag as set; it is read through isBuy, which can report true even when this
     * flag is false.
     */
    private boolean buy;

    /**
     * The list reference is stored as given, so changes the caller makes to that same list are
     * visible here, and it is null until set.
     */
    private List<UserInfoBean> users;

    /**
     * Display form of the title, set separately from title and never rebuilt from it.
     */
    private CharSequence titleCharSequence;

    public void setAccountnum(int accountnum) {
        this.accountnum = accountnum;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setCheckstatus(int checkstatus) {
        this.checkstatus = checkstatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelflag(int delflag) {
        this.delflag = delflag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReadamount(int readamount) {
        this.readamount = readamount;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public void setShowflag(int showflag) {
        this.showflag = showflag;
    }

    public void setSignUserId(int signUserId) {
        this.signUserId = signUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleCharSequence(CharSequence titleCharSequence) {
        this.titleCharSequence = titleCharSequence;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsers(List<UserInfoBean> users) {
        this.users = users;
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

    public int getCheckstatus() {
        return checkstatus;
    }

    public int getSignUserId() {
        return signUserId;
    }

    public int getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getTitleCharSequence() {
        return titleCharSequence;
    }

    public String getWebpic() {
        return webpic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getSale() {
        return sale;
    }

    public int getShowflag() {
        return showflag;
    }

    public int getReadamount() {
        return readamount;
    }

    public int getAccountnum() {
        return accountnum;
    }

    public List<UserInfoBean> getUsers() {
        return users;
    }

    /**
     * Treats the package as bought when signUserId is nonzero and equals the logged-in user id,
     * and otherwise falls back to the stored buy flag. For example, signUserId 7 with user 7
     * returns true even if buy is false. A zero signUserId cannot match, so it always defers to
     * buy.
     */
    public boolean isBuy() {
        if (signUserId != 0 && signUserId == LoginManager.getUserId()) {
            return true;
        }
        return buy;
    }
}
