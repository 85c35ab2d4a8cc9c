package com.jalnoto.pmcs.http.request.common;

/**
 * @describe： 对接人的文件列表  project/projectTeach/fileList
传：

字段	字段名	类型	说明	是否必传
人员组织的必传
teachId	信息ow ID	是

 */
public final class FileListApi extends BaseApi<FileListApi> {
    /**
     * Sent under the key teachId; a teachId that was never set is sent as 0.
     */
    private int teachId;

    public FileListApi setTeachId(int teachId) {
        this.teachId = teachId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTeach/fileList";
    }
}
