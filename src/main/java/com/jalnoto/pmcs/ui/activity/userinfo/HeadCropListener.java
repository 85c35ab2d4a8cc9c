/*
 * Handles the result of picking and cropping an avatar. The picked items replace the activity's
 * resultList, and the first item's cropped image is loaded into log_sign_photo with Glide.
 * Failures are ignored.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import com.jalnoto.pmcs.http.glide.GlideApp;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;

class HeadCropListener implements OnImagePickCompleteListener2 {

        final EditUserinfoActivity activity;

        HeadCropListener(EditUserinfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onImagePickComplete(ArrayList<ImageItem> items) {
            // Clears any previously uploaded avatar URL, so a new pick is not paired with an old
            // upload.
            activity.thumbnail = null;
            activity.resultList.clear();
            activity.resultList.addAll(items);

            // Assumes at least one item; an empty list throws IndexOutOfBoundsException.
            ImageItem imageItem = items.get(0);
            //设置图片到界面
            GlideApp.with(activity)
                    .load(imageItem.getCropUrl())
                    .into(activity.log_sign_photo);

        }

        @Override
        public void onPickFailed(PickerError error) {
        }
    }
