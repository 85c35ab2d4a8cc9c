/*
 * Retry dialog handler for a failed avatar upload. Confirm re-posts the request kept by
 * UpdateImageCallback, and cancel puts back the default avatar image.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;

class UploadFailDialogListener implements MessageDialog.OnListener {
        final UpdateImageCallback uploadHeadCallback;

        UploadFailDialogListener(UpdateImageCallback callback) {
            this.uploadHeadCallback = callback;
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            // Reuses the UpdateImageApi instance stored in the callback instead of building a new
            // request.
            uploadHeadCallback.updateImageApi.rePost();
        }

        @Override
        public void onCancel(BaseDialog dialog) {
            //上传失败，重置头像
            uploadHeadCallback.activity.log_sign_photo.setImageResource(R.drawable.log_sign_photo);
        }
    }
