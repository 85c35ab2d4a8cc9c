/*
 * Represents a gift card record tied to the user who shared it and the user who used it, with
 * times, code strings, channel and poster values, and the nested GiftCardBean. It implements
 * Android's Parcelable so it can travel in a Parcel. writeToParcel emits the fields in one fixed
 * order, and both the Parcel constructor, used by CREATOR, and readFromParcel read them back in
 * exactly that order. Plain setters and getters expose each field with no checks.
 */
package com.jalnoto.pmcs.http.response.giftcard;

import android.os.Parcel;
import android.os.Parcelable;

public final class CardUserBean implements Parcelable{
    private int id;
    private int userId;//分享礼品卡的人
    private int cardId;
    private long termTime;
    private String cardno;
    private String sendword;
    private int useUserId;//使用礼品卡的人
    private long useTime;
    private String orcode;
    private long createTime;
    private int channel;
    private String useUserName;
    private String usePhone;
    private String orcodeurl;
    private int poster;
    /**
     * The nested card is written and read as a Parcelable, so the field order inside GiftCardBean
     * is part of this object's parcel layout too.
     */
    private GiftCardBean card;
    private long getTime;

    public void setCard(GiftCardBean card) {
        this.card = card;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrcode(String orcode) {
        this.orcode = orcode;
    }

    public void setOrcodeurl(String orcodeurl) {
        this.orcodeurl = orcodeurl;
    }

    public void setPoster(int poster) {
        this.poster = poster;
    }

    public void setSendword(String sendword) {
        this.sendword = sendword;
    }

    public void setTermTime(long termTime) {
        this.termTime = termTime;
    }

    public void setUsePhone(String usePhone) {
        this.usePhone = usePhone;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setUseUserId(int useUserId) {
        this.useUserId = useUserId;
    }

    public void setUseUserName(String useUserName) {
        this.useUserName = useUserName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getCardId() {
        return cardId;
    }

    public long getTermTime() {
        return termTime;
    }

    public String getCardno() {
        return cardno;
    }

    public String getSendword() {
        return sendword;
    }

    public int getUseUserId() {
        return useUserId;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getOrcode() {
        return orcode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getChannel() {
        return channel;
    }

    public String getUseUserName() {
        return useUserName;
    }

    public String getOrcodeurl() {
        return orcodeurl;
    }

    public int getPoster() {
        return poster;
    }

    public long getGetTime() {
        return getTime;
    }

    public GiftCardBean getCard() {
        return card;
    }

    /**
     * Calls the overload with hidden set to false.
     */
    public String getUsePhone() {
        return getUsePhone(false);
    }

    public String getUsePhone(boolean hidden) {
        return usePhone;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the parcel holds no special objects such as file
        // descriptors.
        return 0;
    }




    /**
     * Writes 17 values in the order id, userId, cardId, termTime, cardno, sendword, useUserId,
     * useTime, orcode, createTime, channel, useUserName, usePhone, orcodeurl, poster, card,
     * getTime. A Parcel stores values without names, so readers must consume the same types in the
     * same positions. Inserting a field here without matching both readers shifts every later
     * read, for example making a readLong consume an int and part of the following string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeInt(this.cardId);
        dest.writeLong(this.termTime);
        dest.writeString(this.cardno);
        dest.writeString(this.sendword);
        dest.writeInt(this.useUserId);
        dest.writeLong(this.useTime);
        dest.writeString(this.orcode);
        dest.writeLong(this.createTime);
        dest.writeInt(this.channel);
        dest.writeString(this.useUserName);
        dest.writeString(this.usePhone);
        dest.writeString(this.orcodeurl);
        dest.writeInt(this.poster);
        // writeParcelable records the card's class name before its fields, so a null card is also
        // accepted and reads back as null.
        dest.writeParcelable(this.card, flags);
        dest.writeLong(this.getTime);
    }

    /**
     * Refills an existing object in place, mirroring the constructor's read order field for field.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.userId = source.readInt();
        this.cardId = source.readInt();
        this.termTime = source.readLong();
        this.cardno = source.readString();
        this.sendword = source.readString();
        this.useUserId = source.readInt();
        this.useTime = source.readLong();
        this.orcode = source.readString();
        this.createTime = source.readLong();
        this.channel = source.readInt();
        this.useUserName = source.readString();
        this.usePhone = source.readString();
        this.orcodeurl = source.readString();
        this.poster = source.readInt();
        // GiftCardBean's class loader lets readParcelable find that class when it rebuilds the
        // nested card.
        this.card = source.readParcelable(GiftCardBean.class.getClassLoader());
        this.getTime = source.readLong();
    }

    public CardUserBean() {
    }

    protected CardUserBean(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.cardId = in.readInt();
        this.termTime = in.readLong();
        this.cardno = in.readString();
        this.sendword = in.readString();
        this.useUserId = in.readInt();
        this.useTime = in.readLong();
        this.orcode = in.readString();
        this.createTime = in.readLong();
        this.channel = in.readInt();
        this.useUserName = in.readString();
        this.usePhone = in.readString();
        this.orcodeurl = in.readString();
        this.poster = in.readInt();
        this.card = in.readParcelable(GiftCardBean.class.getClassLoader());
        this.getTime = in.readLong();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild objects; createFromParcel uses
     * the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CardUserBean> CREATOR = new Parcelable.Creator<CardUserBean>() {
        @Override
        public CardUserBean createFromParcel(Parcel source) {
            return new CardUserBean(source);
        }

        @Override
        public CardUserBean[] newArray(int size) {
            return new CardUserBean[size];
        }
    };
}
