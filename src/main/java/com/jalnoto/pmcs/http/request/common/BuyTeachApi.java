/*
 * Posts a purchase of a course or membership: id names the item, price carries the price or card
 * count, and type 0 means course while 1 means membership.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * 描述: 购买课程
 */
public final class BuyTeachApi extends BaseApi<BuyTeachApi> {
    private int id;//	id
    private int price;//	价格/卡数量
    private int type;//	0课程 1会员



    /**
     * id
     */
    public BuyTeachApi setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * 价格/卡数量
     */
    public BuyTeachApi setPrice(int price) {
        this.price = price;
        return this;
    }

    /**
     * 0课程 1会员
     */
    public BuyTeachApi setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * 获取接口地址
     *
     * @return
     */
    @Override
    public String getApi() {
        return "projectTeach/buy";
    }

}
