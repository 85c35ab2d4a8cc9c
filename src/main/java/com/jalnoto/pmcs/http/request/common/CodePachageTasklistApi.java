package com.jalnoto.pmcs.http.request.common;

/**
 * @describe： 通过查询码获取任务列表 project/codePachageTasklist
传：
字段	字段名	类型	说明	是否必传
人员组织的必传
code	查询码	要查询的查询码

 */
public final class CodePachageTasklistApi extends BaseApi<CodePachageTasklistApi> {
    /**
     * The field name is the request key, so renaming it changes what the server receives.
     */
    private String code;

    public CodePachageTasklistApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "project/codePachageTasklist";
    }
}
