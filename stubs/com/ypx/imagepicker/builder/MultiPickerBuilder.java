// Stand-in for com.ypx.imagepicker.builder.MultiPickerBuilder (ImagePicker, not served): takes the
// options the app sets; pick() and crop() return the pictures given to ImagePicker.setNextPick
// (pictures only of the chosen types, at most maxCount); crop() cuts the first one to the crop ratio.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MultiPickerBuilder {

    private int mMaxCount = 9;
    private Set<MimeType> mMimeTypes = MimeType.ofImage();
    private int mCropRatioX = 1;
    private int mCropRatioY = 1;

    public MultiPickerBuilder(IPickerPresenter presenter) {
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        mMimeTypes = mimeTypes;
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        mCropRatioX = x;
        mCropRatioY = y;
        return this;
    }

    // The options below shape the gallery screens of the original; this stand-in has none.

    public MultiPickerBuilder setColumnCount(int count) {
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder setSelectMode(int mode) {
        return this;
    }

    public MultiPickerBuilder setDefaultOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder setPreviewVideo(boolean preview) {
        return this;
    }

    public MultiPickerBuilder showCamera(boolean show) {
        return this;
    }

    public MultiPickerBuilder showCameraOnlyInAllMediaSet(boolean show) {
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    public MultiPickerBuilder setVideoSinglePick(boolean single) {
        return this;
    }

    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean autoComplete) {
        return this;
    }

    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean imageOrVideo) {
        return this;
    }

    public MultiPickerBuilder setMaxVideoDuration(long duration) {
        return this;
    }

    public MultiPickerBuilder setMinVideoDuration(long duration) {
        return this;
    }

    public MultiPickerBuilder setSingleCropCutNeedTop(boolean needTop) {
        return this;
    }

    public MultiPickerBuilder cropSaveInDCIM(boolean inDCIM) {
        return this;
    }

    public MultiPickerBuilder setLastImageList(List<ImageItem> list) {
        return this;
    }

    public MultiPickerBuilder setShieldList(List<ImageItem> list) {
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener2 listener) {
        ArrayList<ImageItem> items = takeItems();
        if (items.isEmpty()) {
            listener.onPickFailed(PickerError.CANCEL);
        } else {
            listener.onImagePickComplete(items);
        }
    }

    public void crop(Activity activity, OnImagePickCompleteListener2 listener) {
        ArrayList<ImageItem> items = takeItems();
        if (items.isEmpty()) {
            listener.onPickFailed(PickerError.CANCEL);
            return;
        }
        ImageItem item = items.get(0);
        Bitmap source = BitmapFactory.decodeFile(item.getPath());
        // the largest centred part of the picture with the crop ratio
        int width = Math.min(source.getWidth(), source.getHeight() * mCropRatioX / mCropRatioY);
        int height = width * mCropRatioY / mCropRatioX;
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        File file = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            listener.onPickFailed(PickerError.CANCEL);
            return;
        }
        item.width = width;
        item.height = height;
        item.setCropUrl(file.getAbsolutePath());
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        listener.onImagePickComplete(result);
    }

    private ArrayList<ImageItem> takeItems() {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : ImagePicker.takeNextPick()) {
            if (items.size() < mMaxCount && isPickable(path)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                items.add(new ImageItem(path, options.outWidth, options.outHeight));
            }
        }
        return items;
    }

    private boolean isPickable(String path) {
        for (MimeType type : mMimeTypes) {
            if (type.matches(path)) {
                return true;
            }
        }
        return false;
    }
}
