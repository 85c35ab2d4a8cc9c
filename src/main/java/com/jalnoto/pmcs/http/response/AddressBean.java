package com.jalnoto.pmcs.http.response;

/**
 * 省份 / 城市（AddressPCApi 的列表项）
 */
public class AddressBean {

    private String province;
    private String provinceCoder;
    private String city;
    private String coder;

    public String getProvince() {
        return province;
    }

    public String getProvinceCoder() {
        return provinceCoder;
    }

    public String getCity() {
        return city;
    }

    public String getCoder() {
        return coder;
    }
}
