/*
 * Uploads one file and picks the endpoint from type: getApi chooses one of three upload paths when
 * it is called, and the File is sent under the key Filedata.
 */
package com.jalnoto.pmcs.http.request.common;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;

import java.io.File;

public final class UpdateImageApi extends BaseApi<UpdateImageApi> {

    @HttpIgnore
    private int type;

    /**
     * Filedata	文件数据
     */
    @HttpRename("Filedata")
    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    public File getImage() {
        return image;
    }

    public UpdateImageApi setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    /**
     * For example, type 1 gives upLoadImg and 2 gives upLoadFile; the default 0, or any other
     * value, falls back to upLoadPic.
     */
    @Override
    public String getApi() {
        switch (this.type) {
            case 1:
                return "project/upLoadImg";
            case 2:
                return "project/upLoadFile";

            default:
                return "project/upLoadPic";
        }
    }
}
