package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;

public final class ComplaintApi extends BaseApi<ComplaintApi> {
// type int 举报类型：1任务评论
// id 	 int	举报对象	记录编号
// picurls string 举报图片文件例:2group1/M00/00/00/rB5tn1lbzGCAU_qZAACf8yJ1O_E803.png
// content  string 举报内容
// reason   string 反馈

    private int type = 0;

    private int id = 0;     //举报对象	记录编号

    private String picurls;

    private String content;     //   举报内容

    private String reason;      //反馈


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

    public ComplaintApi postToRequest(LifecycleOwner lifecycle, HttpResultCallback<HttpData<Object>> httpResult) {
        EasyHttp.post(lifecycle)
                .api(this)
                .tag(getTag())
                .request(httpResult);
        return this;
    }

    @Override
    public String getApi() {
        // 举报
        return "projectCommon/complaint";
    }

}
