/*
 * Asks the server for the latest app version and shows the update dialog when one is offered.
 * checkUpdate stamps lastCheckUpdateDate, posts the request and keeps the returned AppdownDto in
 * the static appdownDto field. It then either shows the dialog through updateApp and hands the
 * result to the caller once the dialog is cancelled, or hands it over at once when no update is
 * flagged. A failed request resets the timestamp to zero before the failure is forwarded.
 */
package com.jalnoto.pmcs.helper;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.StartApi;
import com.jalnoto.pmcs.http.response.AppdownDto;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.dialog.UpdateDialog;

/**
 * @descibe 版本更新
 */
public class UpdateUtils{

    // 最近一次检测更新的日期
    public static long lastCheckUpdateDate;

    /**
     * Version info from the latest successful check; null until one succeeds and replaced by each
     * later success.
     */
    public static AppdownDto appdownDto;

    /**
     * The dialog cannot be dismissed by an outside touch or the back key, and its cancel event is
     * forwarded to onListener when that is not null. The update is forced only when clientUpdate
     * is exactly 1; a value of 2 still shows the dialog but without forcing.
     */
    public static void updateApp(Context context, AppdownDto commonContents, UpdateDialog.Builder.OnListener onListener) {
        new UpdateDialog.Builder(context)
                // 版本名
                .setVersionName(commonContents.getVersion())
                // 更新日志
                .setUpdateLog(commonContents.getPackageDescribe())
                // 下载地址
                .setDownloadUrl(commonContents.getFileurl())
                // 是否强制更新
                .setForceUpdate(commonContents.getClientUpdate()==1)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setOnListener(onListener)
                .addOnCancelListener(new BaseDialog.OnCancelListener(){
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        if(onListener!=null){
                            onListener.onCancel(dialog);
                        }
                    }
                })
                .show();
    }

    public static void checkUpdate(Context context, LifecycleOwner owner, HttpResultCallback<HttpData<CommonContents<AppdownDto>>> callback) {
        lastCheckUpdateDate = System.currentTimeMillis();
        StartApi.postApi(owner,new HttpResultCallback<HttpData<CommonContents<AppdownDto>>>(){
            @Override
            public void onSucceed(HttpData<CommonContents<AppdownDto>> result) {
                appdownDto = result.getContents().getAppdownDto();
                // Any nonzero clientUpdate means an update is offered, and the caller's callback
                // then waits until the dialog is cancelled.
                if(appdownDto.getClientUpdate()!=0){
                    updateApp(context, result.getContents().getAppdownDto(), new UpdateDialog.Builder.OnListener() {
                        // isCancel makes sure the result is forwarded at most once, even if
                        // onCancel fires more than once for this dialog.
                        boolean isCancel = false;
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            if(!isCancel){
                                isCancel = true;
                                if(callback!=null){
                                    callback.onSucceed(result);
                                }
                            }
                        }
                    });
                }else{
                    if(callback!=null){
                        callback.onSucceed(result);
                    }
                }
            }

            @Override
            public boolean onFailV2(boolean canceled, HttpData<CommonContents<AppdownDto>> httpData, String msg, Exception e) {
                // Zero means no completed check is recorded, so the time of the failed attempt is
                // not kept.
                lastCheckUpdateDate = 0;
                if(callback!=null){
                    callback.onFailV2(canceled,httpData,msg,e);
                }
                // Returns true whether or not a callback was supplied.
                return true;
            }
        });
    }

}
