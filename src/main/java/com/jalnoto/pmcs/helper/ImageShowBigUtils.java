/*
 * Opens a tapped attachment in a matching viewer. Picture lists are filtered into two parallel
 * lists, one of display URLs and one of the matching beans, and the start index is set to the
 * tapped bean's slot. showPicDialog then opens a full-screen browser whose long-press handler
 * saves from the bean list by page index. Non-image files reaching showFilePicBigView go either to
 * a full-screen video player or to the file open/download dialog.
 */
package com.jalnoto.pmcs.helper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.jzvd.JzvdStd;
import cn.jzvd.media.JZMediaAliyun;

import com.hjq.base.utils.Utils;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.config.PathDirConfig;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.other.GlideImageEngine;
import com.jalnoto.pmcs.other.imageurl.OssUtils;
import com.jalnoto.pmcs.ui.dialog.DownloadFileDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageShowBigUtils {
    public static String TAG = "ImageShowBigUtils";

    /**
     * The tapped bean is matched by reference. An equal but separate object, or a null pic, leaves
     * the start index at 0.
     */
    public static void showPicBigView(Context context, List<PicListBean> mPuncBeanList, PicListBean pic, ImageView iv) {
        ArrayList<String> imageList = new ArrayList<>();
        ArrayList<PicListBean> imageBeanList = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < mPuncBeanList.size(); i++) {
            PicListBean item = mPuncBeanList.get(i);
            // Id 0 entries are skipped entirely and take no slot in either list.
            if (item.getId() == 0) {
                continue;
            }
            if (item.getId() == -1) {//本地
                imageList.add(item.getUrl());
            } else {
                // Any id other than -1 has its URL passed through OssUtils.getUrl.
                imageList.add(OssUtils.getUrl(1, item.getUrl(), ""));
            }
            if (pic != null && item == pic) {
                // For [id 0, bean A, pic], only A and pic are kept, so index becomes 1.
                index = imageList.size() - 1;
            }
            // Added in the same step as the URL, which keeps the two lists aligned.
            imageBeanList.add(item);
        }
        showPicDialog(context, imageBeanList, imageList, index, iv);
    }

    public static void showFilePicBigView(Context context, List<PicListBean> fileList, PicListBean fileInfo) {
        // Lower-cased before the type checks, so JPG and jpg are handled alike. Items in the list
        // below are checked with their stored filetype as it is.
        String filetype = fileInfo.getFiletype().toLowerCase();
        if (FileTypeIconUtils.isPicType(filetype)) {
            ArrayList<PicListBean> imageBeanList = new ArrayList<>();
            ArrayList<String> imageList = new ArrayList<>();
            int index = 0;
            // Without a list, only the tapped file is shown, starting at index 0.
            if (fileList == null) {
                imageBeanList.add(fileInfo);
                imageList.add(PathDirConfig.getFileUrl(fileInfo.getUrl()));
            } else {
                for (int i = 0; i < fileList.size(); i++) {
                    PicListBean item = fileList.get(i);
                    if (FileTypeIconUtils.isPicType(item.getFiletype())) {
                        imageBeanList.add(item);
                        // Negative ids use their URL directly. Other ids go through
                        // PathDirConfig.getFileUrl.
                        if (item.getId() < 0) {
                            imageList.add(item.getUrl());
                        } else {
                            imageList.add(PathDirConfig.getFileUrl(item.getUrl()));
                        }
                        if (fileInfo != null && item == fileInfo) {
                            index = imageList.size() - 1;
                        }
                    }
                }
            }
            showPicDialog(context, imageBeanList, imageList, index, null);
        } else if (FileTypeIconUtils.isVideo(filetype) || "mp4".equals(filetype) || "mov".equals(filetype) ) {
            // Here only id -1 plays the stored URL directly. Any other id, including other
            // negative ids, goes through PathDirConfig.getFileUrl.
            String playUrl = fileInfo.getId() == -1 ? fileInfo.getUrl() : PathDirConfig.getFileUrl(fileInfo.getUrl());
            JzvdStd.startFullscreenDirectly(context, JzvdStd.class, playUrl, fileInfo.getFilename());
        } else {
            // Negative ids open the local file at the stored URL. Other ids are viewed or
            // downloaded from the URL built by PathDirConfig. Before formatting, filesize is
            // multiplied by 1000, so 5 becomes the string 5000.
            if(fileInfo.getId() < 0){
                DownloadFileDialog.Builder.openFile(context,filetype,new File(fileInfo.getUrl()));
            }else {
                DownloadFileDialog.Builder.startViewFileOrDownLoad(context, PathDirConfig.getFileUrl(fileInfo.getUrl()), fileInfo.getFilename(), Utils.getSizeDec(fileInfo.getFilesize() * 1000 + ""), fileInfo.getFiletype());

            }
        }
    }

    /**
     * index picks the first page shown, and iv is the view the browser opens from; a new ImageView
     * is passed when iv is null. imageBeanList must follow the same order as imageList, because
     * long presses index it by page.
     */
    public static void showPicDialog(Context context, ArrayList<PicListBean> imageBeanList, ArrayList<String> imageList, int index, ImageView iv) {
        MNImageBrowser.with(context)
                .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Number)
                .setIndicatorHide(false)
                .setCustomProgressViewLayoutID(R.layout.layout_custom_progress_view)
                .setCurrentPosition(index)//打开第几个开始
                .setImageEngine(new GlideImageEngine())//设置自定义的图片加载引擎
                .setImageList(imageList)//设置图片集合
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setOnClickListener(new OnClickListener() {//图片点击事件监听（单击）
                    @Override
                    public void onClick(FragmentActivity activity, View view, int position, String url) {
                    }
                })//图片点击事件
                .setOnLongClickListener(new ImageLongClickListener(imageBeanList,context))
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int index) {
                        Log.i(TAG, "onPageSelected:" + index);
                    }
                })//图片切换监听
                .setFullScreenMode(true)
                .setOpenPullDownGestureEffect(true)
                .show(iv == null ? new ImageView(context) : iv);
    }
}
