/*
 * Tracks one avatar upload request. onSucceed records the returned picture URL on the activity,
 * and onFail offers a retry dialog. onEnd reports to the caller's ParamSingleAction whether the
 * upload succeeded, then hides the progress dialog. The uploadSuccess flag is the state these
 * callbacks share.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.UpdateImageApi;
import com.jalnoto.pmcs.http.response.StringCommBean;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;

import okhttp3.Call;

class UpdateImageCallback extends HttpResultCallback<HttpData<StringCommBean>> {
        final EditUserinfoActivity activity;
        final UpdateImageApi updateImageApi;
        final ParamSingleAction callback;

        /**
         * Starts false, so a request that ends without onSucceed is reported as failed.
         */
        boolean uploadSuccess = false;

        UpdateImageCallback(EditUserinfoActivity realActivity, UpdateImageApi request, ParamSingleAction callback) {
            activity = realActivity;
            this.updateImageApi = request;
            this.callback = callback;
        }

        @Override
        public void onStart(Call call) {
            activity.showDialog("上传头像...");
        }

        @Override
        public void onSucceed(HttpData<StringCommBean> result) {
            uploadSuccess = true;
            String picURL = result.getContents().getPicurl();
            // When the "||" marker appears after the first character, only the text after it is
            // kept. For example, "x||y" becomes "y".
            if(picURL.indexOf("||") > 0) {
                picURL = picURL.substring(picURL.indexOf("||") + 2);
            }
            // thumbnail holds the uploaded URL; HeadCropListener clears it on each new pick.
            activity.thumbnail = picURL;
        }

        @Override
        public void onFailure(HttpData<StringCommBean> parentData, String msg) {

        }

        @Override
        public void onFail(Exception e) {
            uploadSuccess = false;
            // The retry dialog keeps a reference to this callback so it can reach the same request
            // and the activity.
            new MessageDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("上传头像报错，是否重传？")
                    .setConfirm("重传")
                    .setCancel(activity.getString(R.string.common_cancel))
                    .setListener(new UploadFailDialogListener(this))
                    .show();
        }

        @Override
        public void onEnd(Call call) {
            // Reports whatever uploadSuccess holds at the moment the request ends.
            callback.callback(uploadSuccess);
            activity.hideDialog();
        }
    }
