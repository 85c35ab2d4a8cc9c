/*
 * Uploads one File. The file is sent under the parameter name Filedata, and type, which
 * @HttpIgnore keeps out of the parameters, only chooses which upload endpoint getApi returns.
 */
package com.jalnoto.pmcs.http.request;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;

import java.io.File;

/**
 * 上传图片或文件
 */
public final class UpdateImageApi extends BaseApi<UpdateImageApi> {
    /**
     * 文件路径
     */
    @HttpRename("Filedata")
    private File image;

    /**
     * 文件类型
     */
    @HttpIgnore
    private int type;

    /**
     * Set type before the request is sent, because getApi reads it to choose the endpoint.
     */
    public UpdateImageApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        // For example, type 1 gives project/upLoadImg and type 2 gives project/upLoadFile. Type 0,
        // which is the default, and any other value give project/upLoadPic.
        switch (type) {
            case 1: {
                return "project/upLoadImg";
            }
            case 2:{
                return "project/upLoadFile";
            }
            default:return "project/upLoadPic";
        }
    }

    public int getType() {
        return type;
    }

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    public File getImage() {
        return image;
    }
}
