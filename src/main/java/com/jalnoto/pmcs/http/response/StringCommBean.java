package com.jalnoto.pmcs.http.response;

/**
 * 上传图片的返回体：picurl 为 “地址||文件名”
 */
public final class StringCommBean {

    private String picurl;

    public String getPicurl() {
        return picurl;
    }
}
