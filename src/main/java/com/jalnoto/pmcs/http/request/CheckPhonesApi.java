package com.jalnoto.pmcs.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.AddressContactsBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public final class CheckPhonesApi extends BaseApi<CheckPhonesApi> {
    private String phones;  //手机号，多个用逗号分隔

    public CheckPhonesApi postToRequest(LifecycleOwner lifecycle, HttpResultCallback<HttpData<CommonContents<AddressContactsBean>>> httpResult) {
        EasyHttp.post(lifecycle)
                .api(this)
                .tag(getTag())
                .request(httpResult);
        return this;
    }

    @Override
    public String getApi() {
        return "projectFriends/checkPhones";
    }
}
