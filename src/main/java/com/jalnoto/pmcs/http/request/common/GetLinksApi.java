package com.jalnoto.pmcs.http.request.common;

/**
 * @describe：   详情的网址（以及网址列表）信息  /projectTask/getLinks

传：

字段 	字段名	类型	说明	是否必传
人员组织的必传
id	详情ID		否

 */
public final class GetLinksApi extends BaseApi<GetLinksApi> {
    /**
     * Optional per the header; an id that was never set is sent as 0.
     */
    private int id;

    public GetLinksApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/getLinks";
    }
}
