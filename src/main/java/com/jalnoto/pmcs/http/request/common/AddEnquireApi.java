/*
 * Describes a consultation submission whose fields are sent as parameters. The same object either
 * creates a record or edits one, and only whether an id is set decides which endpoint getApi
 * returns. Setters return this so calls chain.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * 描述: 添加咨询请求
 */
public final class AddEnquireApi extends BaseApi<AddEnquireApi> {
    private String code;//	验证码
    private String content;//	内容
    /**
     * Per the field note, 0 means a system consultation and 1 a course consultation; the field
     * starts at 0.
     */
    private int enquireType;//	类型 0系统咨询 1课程咨询
    private String id;//	咨询ID
    private String identities;//	身份
    private String name;//	姓名
    private String paramId;//	资源ID
    private String phone;//	电话
    private String school;//	学校

    /**
     * 验证码
     */
    public AddEnquireApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * 内容
     */
    public AddEnquireApi setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 类型 0系统咨询 1课程咨询
     */
    public AddEnquireApi setEnquireType(int enquireType) {
        this.enquireType = enquireType;
        return this;
    }

    /**
     * 咨询ID
     */
    public AddEnquireApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * 身份
     */
    public AddEnquireApi setIdentities(String identities) {
        this.identities = identities;
        return this;
    }

    /**
     * 姓名
     */
    public AddEnquireApi setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 资源ID
     */
    public AddEnquireApi setParamId(String paramId) {
        this.paramId = paramId;
        return this;
    }

    /**
     * 电话
     */
    public AddEnquireApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * 学校
     */
    public AddEnquireApi setSchool(String school) {
        this.school = school;
        return this;
    }

    @Override
    public String getApi() {
        // Any non-null id selects editEnquire; not calling setId, or passing null, selects
        // addEnquire.
        if (id == null) {
            return "projectTeach/addEnquire";
        }

        return "projectTeach/editEnquire";
    }
}
