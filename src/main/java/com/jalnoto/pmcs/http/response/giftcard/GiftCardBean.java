/*
 * Describes a gift card template with a name, picture, usage type, VIP days, validity days,
 * remark, price and creation time, usable as a list item and as a Parcelable. Setters return this
 * so that calls chain, for example new GiftCardBean().setId(3).setTermdays(30). Two helper methods
 * turn usetype and termdays into display labels, and the parcel methods write and read the ten
 * fields in one fixed order.
 */
package com.jalnoto.pmcs.http.response.giftcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class  GiftCardBean implements MultiItemEntity, Parcelable {

    /**
     * Item type values for the adapter; getItemType only ever returns GiftCardTypePay.
     */
    public  static  final int GiftCardTypePay=1;
    public  static  final int GiftCardTypeFree=2;


    private int id;
    private String cardname;
    private int usetype;//令牌类型：1通用；2仅限新用户；3仅限老用户
    private String cardpic;
    private int useflag;
    private int vipdays;//兑换VIP天数
    private int termdays;//使用有效期天数
    private String cardremark;
    private int price;
    private long createTime;

    public GiftCardBean setCardname(String cardname) {
        this.cardname = cardname;
        return this;
    }

    public GiftCardBean setCardpic(String cardpic) {
        this.cardpic = cardpic;
        return this;
    }

    public GiftCardBean setCardremark(String cardremark) {
        this.cardremark = cardremark;
        return this;
    }

    public GiftCardBean setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public GiftCardBean setId(int id) {
        this.id = id;
        return this;
    }

    public GiftCardBean setPrice(int price) {
        this.price = price;
        return this;
    }

    public GiftCardBean setTermdays(int termdays) {
        this.termdays = termdays;
        return this;
    }

    public GiftCardBean setUseflag(int useflag) {
        this.useflag = useflag;
        return this;
    }

    public GiftCardBean setUsetype(int usetype) {
        this.usetype = usetype;
        return this;
    }

    public GiftCardBean setVipdays(int vipdays) {
        this.vipdays = vipdays;
        return this;
    }

    public int getId() {
        return id;
    }

    public String getCardname() {
        return cardname;
    }

    public int getUsetype() {
        return usetype;
    }

    public String getCardpic() {
        return cardpic;
    }

    public int getUseflag() {
        return useflag;
    }

    public int getVipdays() {
        return vipdays;
    }

    public int getTermdays() {
        return termdays;
    }

    public String getCardremark() {
        return cardremark;
    }

    public int getPrice() {
        return price;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Maps usetype 1, 2 and 3 to their own labels; any other value, including the unset 0, falls
     * back to the same label as 1.
     */
    public String getCartTypeTips() {
        switch (usetype) {
            case 1:
                return "通用卡";
            case 2:
                return "仅限新用户";
            case 3:
                return "仅限老用户";
            default:
                return "通用卡";
        }
    }

    /**
     * A termdays of 0 or below gives the long-term label, 365 or 366 gives the one-year label, and
     * any other count is printed with a day suffix, so 30 yields "30天" and 364 yields "364天".
     */
    public String getCartTermTimeTips() {
        if (termdays <= 0) {
            return "长期有效";
        } else if (termdays == 365 || termdays == 366) {
            return "一年";
        } else {
            return termdays + "天";
        }
    }

    /**
     * Every card reports the pay type, so a multi-type adapter sends every card to the layout
     * registered for GiftCardTypePay; GiftCardTypeFree is never returned here.
     */
    @Override
    public int getItemType() {
        return GiftCardTypePay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, cardname, usetype, cardpic, useflag, vipdays, termdays, cardremark, price and
     * createTime in that order. readFromParcel and the Parcel constructor must read the same types
     * in the same sequence, and CardUserBean embeds this layout through its card field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.cardname);
        dest.writeInt(this.usetype);
        dest.writeString(this.cardpic);
        dest.writeInt(this.useflag);
        dest.writeInt(this.vipdays);
        dest.writeInt(this.termdays);
        dest.writeString(this.cardremark);
        dest.writeInt(this.price);
        dest.writeLong(this.createTime);
    }

    /**
     * Refills an existing card in place, using the same read order as the constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.cardname = source.readString();
        this.usetype = source.readInt();
        this.cardpic = source.readString();
        this.useflag = source.readInt();
        this.vipdays = source.readInt();
        this.termdays = source.readInt();
        this.cardremark = source.readString();
        this.price = source.readInt();
        this.createTime = source.readLong();
    }

    public GiftCardBean() {
    }

    protected GiftCardBean(Parcel in) {
        this.id = in.readInt();
        this.cardname = in.readString();
        this.usetype = in.readInt();
        this.cardpic = in.readString();
        this.useflag = in.readInt();
        this.vipdays = in.readInt();
        this.termdays = in.readInt();
        this.cardremark = in.readString();
        this.price = in.readInt();
        this.createTime = in.readLong();
    }

    /**
     * Android uses this static CREATOR, including when CardUserBean reads its card with
     * readParcelable, to build cards from a parcel through the protected constructor.
     */
    public static final Parcelable.Creator<GiftCardBean> CREATOR = new Parcelable.Creator<GiftCardBean>() {
        @Override
        public GiftCardBean createFromParcel(Parcel source) {
            return new GiftCardBean(source);
        }

        @Override
        public GiftCardBean[] newArray(int size) {
            return new GiftCardBean[size];
        }
    };
}
