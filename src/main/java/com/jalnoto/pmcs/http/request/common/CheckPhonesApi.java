/*
 * Sends a string of phone numbers to projectFriends/checkPhones to find which are registered;
 * postToRequest delivers the result as a CommonContents of AddressContactsBean.
 */
package com.jalnoto.pmcs.http.request.common;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.AddressContactsBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

/**
 * 描述 检查手机号是否已注册
 */
public final class CheckPhonesApi extends BaseApi<CheckPhonesApi> {

    private String phones;     //	附加数据


    public CheckPhonesApi setPhones(String phones) {
        this.phones = phones;
        return this;
    }

    /**
     * 获取接口地址
     *
     * @return
     */
    @Override
    public String getApi() {
        return "projectFriends/checkPhones";
    }

    /**
     * Sends with BaseApi's tag but stores neither the owner nor the callback, so rePost cannot
     * reuse them.
     */
    public CheckPhonesApi postToRequest(LifecycleOwner lifecycleOwner, HttpResultCallback<HttpData<CommonContents<AddressContactsBean>>> callback) {
        EasyHttp.post(lifecycleOwner).api(this).tag(getTag()).request(callback);
        return this;
    }
}
