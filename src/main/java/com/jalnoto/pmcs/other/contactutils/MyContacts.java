/*
 * Plain holder for one address-book entry, filled field by field by ContactUtils.
 */
package com.jalnoto.pmcs.other.contactutils;

public class MyContacts {

    /**
     * 联系人名称
     */
    public String name;

    /**
     * 备注名称
     */
    public String note;

    /**
     * 电话号码
     */
    public String phone;
}
