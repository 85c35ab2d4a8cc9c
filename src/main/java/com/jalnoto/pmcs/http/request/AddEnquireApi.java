package com.jalnoto.pmcs.http.request;

public final class AddEnquireApi extends BaseApi<AddEnquireApi> {
    private String id;//咨询编号
    private String paramId;//参数id
    private String name;//标题
    private String school;//院校名称
    private int enquireType;//咨询类型	1，项目 2，教学 3，专业 4学历
    private String code;//验证码
    private String content;//咨询内容
    private String identities;//身份
    private String phone;//手机号

    public AddEnquireApi setCode(String code) {
        this.code = code;
        return this;
    }

    public AddEnquireApi setContent(String content) {
        this.content = content;
        return this;
    }

    public AddEnquireApi setEnquireType(int enquireType) {
        this.enquireType = enquireType;
        return this;
    }

    public AddEnquireApi setId(String id) {
        this.id = id;
        return this;
    }

    public AddEnquireApi setIdentities(String identities) {
        this.identities = identities;
        return this;
    }

    public AddEnquireApi setName(String name) {
        this.name = name;
        return this;
    }

    public AddEnquireApi setParamId(String paramId) {
        this.paramId = paramId;
        return this;
    }

    public AddEnquireApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public AddEnquireApi setSchool(String school) {
        this.school = school;
        return this;
    }

    @Override
    public String getApi() {
        //添加咨询 或 编辑咨询
        return null == id ? "projectTeach/addEnquire" : "projectTeach/editEnquire";
    }
}
