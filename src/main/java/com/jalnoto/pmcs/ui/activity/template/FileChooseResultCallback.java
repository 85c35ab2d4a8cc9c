/*
 * Takes the file picked in the system chooser and adds it as an attachment to the content item
 * tied to the owner's file list. It resolves the Uri to a File, first with Uri2File and then with
 * UriUtils, and rejects files of 500 MB or more. It then puts a new PicListBean at the front of
 * the item's list and refreshes the file adapter, sort icon, checkbox and delete-count views. A
 * cancelled pick does nothing, and an unresolvable file only shows a toast.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.base.BaseActivity;
import com.jalnoto.pmcs.helper.Uri2File;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;

import java.io.File;
import java.util.List;

class FileChooseResultCallback implements BaseActivity.OnActivityCallback {
    final AddFileLockCallback callback;

    FileChooseResultCallback(AddFileLockCallback _callback) {
        this.callback = _callback;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            //使用自动方法获取文件
            String path = Uri2File.getPathFromUri(callback.owner.adapter.activity.getActivity(), uri);
            File file = null;
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            }
            // Falls back to UriUtils when the path is empty or names no existing file.
            if (!FileUtils.isFileExists(file)) {
                //使用工具辅助获取文件
                file = UriUtils.uri2File(uri);
            }

            if (FileUtils.isFileExists(file)) {
                // size is in KB, and the check divides again to get MB. For example, 512,000 KB
                // gives 500 and is rejected, while 511,999 KB gives 499 and passes.
                long size = file.length() / 1024;
                if (size / 1024 >= 500) {
                    callback.owner.adapter.activity.showDialogError("文件不能大于500M");
                    return;
                }
                // The file list view's tag holds the TaskDetailBean whose attachments are being
                // edited.
                TaskDetailBean tb1 = (TaskDetailBean) callback.owner.fileRecyclerView.getTag();
                List<PicListBean> list = tb1.getFileList();
                //取出旧的附件列表
                tb1.setPicOldList(list);
                String suffix = FileUtils.getFileExtension(file);
                //添加到新的到附件列表中
                PicListBean bean = new PicListBean();
                bean.setChatId(callback.owner.adapter.activity.chatId);
                bean.setTaskId(callback.owner.adapter.activity.taskId);
                if (TextUtils.isEmpty(suffix)) {
                    bean.setFiletype("unknown");
                } else {
                    bean.setFiletype(suffix.toLowerCase());
                }
                // The new bean gets id -1, the current time, and the file's absolute path as its
                // url. Its filesize is stored in KB.
                bean.setId(-1);
                bean.setCreateTime(System.currentTimeMillis());
                bean.setUrl(file.getAbsolutePath());
                bean.setFilename(FileUtils.getFileName(file));
                bean.setFilesize((int) size);
                //添加到展示列表
                list.add(0, bean);

                callback.owner.fileAdapter.setList(list);
                callback.owner.fileAdapter.notifyDataSetChanged();
                callback.owner.fileAdapter.judgeExpandingVisible(callback.owner.expandButton);
                //在展示有2个以上文件的时候
                if (list.size() <= 1) {
                    callback.owner.sortContentImage.setVisibility(View.GONE);
                } else {
                    callback.owner.sortContentImage.setVisibility(View.VISIBLE);
                }
                //更新复选框的状态
                callback.owner.adapter.ifCheckButtonState(tb1, callback.owner.checkImage);
                //更新上方删除按钮与已选择的数量
                callback.owner.adapter.ifDelAndNumberButtonState(tb1, callback.owner.delSelectView);
            } else {
                callback.owner.adapter.activity.toast("该文件获取不到或者权限不够");
            }
        }
    }
}
