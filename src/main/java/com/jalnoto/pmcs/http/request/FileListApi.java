/*
 * Sends one int teachId to projectTeach/fileList.
 */
package com.jalnoto.pmcs.http.request;

public final class FileListApi extends BaseApi<FileListApi> {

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
