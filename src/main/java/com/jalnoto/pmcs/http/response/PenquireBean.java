package com.jalnoto.pmcs.http.response;

/**
 * desc   : 咨询信息（projectTeach/queryEnquire 返回的 PEnquire）
 */
public final class PenquireBean {

    private String id;//	咨询ID

    private String name;//	姓名

    private String phone;//	电话

    private String school;//	学校

    private String identities;//	身份

    private String content;//	内容

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchool() {
        return school;
    }

    public String getIdentities() {
        return identities;
    }

    public String getContent() {
        return content;
    }
}
