package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

/**
 * @describe： 举报投诉  projectCommon/complaint
传：

字段 	字段名	类型	说明	是否必传
type	举报类型	0 投诉 1: 举报;2:其他;3:广告	投诉	是
id	举报主体数据 id	根据 type 值，多帖子/评论的 id	是
reason	举报投诉详情		是  type>0 的时候必填
content	举报内容描述		是
picurls	图片路径	多张图片以逗号	是
	签名		否

 */
public final class ComplaintApi extends BaseApi<ComplaintApi> {
    /**
     * Both default to 0, so an unset type is sent as type 0 and an unset id as 0.
     */
    private int type = 0;
    private int id = 0;
    private String reason;
    private String content;
    private String picurls;

    public ComplaintApi setContent(String content) {
        this.content = content;
        return this;
    }

    public ComplaintApi setId(int id) {
        this.id = id;
        return this;
    }

    public ComplaintApi setPicurls(String picurls) {
        this.picurls = picurls;
        return this;
    }

    public ComplaintApi setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public ComplaintApi setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Posts this object as the request body, tagged with its own tag. It returns this object so
     * the caller keeps a handle on the request.
     */
    public ComplaintApi postToRequest(LifecycleOwner owner, HttpResultCallback<HttpData<Object>> callback) {
        EasyHttp.post(owner)
                .api(this)
                .tag(this.getTag())
                .request(callback);
        return this;
    }

    @Override
    public String getApi() {
        return "projectCommon/complaint";
    }
}
