/*
 * Supplies only the endpoint path for the query-code list request; it has no fields.
 */
package com.jalnoto.pmcs.http.request.common;

/**
 * @describe： 列表查询码  project/codelist
 */
public final class CodelistApi extends BaseApi<CodelistApi> {

    @Override
    public String getApi() {
        return "project/codelist";
    }
}
