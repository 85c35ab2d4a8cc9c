package com.jalnoto.pmcs.http.request.common;

/**
 * @describe：  草稿箱列表  /projectDraft/draftList

传：

字段	字段名	类型	说明	是否必传
人员组织的必传
start	
	
keyword	
	

 */
public final class DraftListApi extends BaseApi<DraftListApi> {
    /**
     * start is a String, so an unset offset stays null rather than becoming 0.
     */
    private String start;
    private String keyword;

    public DraftListApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public DraftListApi setStart(String start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "/projectDraft/draftList";
    }
}
