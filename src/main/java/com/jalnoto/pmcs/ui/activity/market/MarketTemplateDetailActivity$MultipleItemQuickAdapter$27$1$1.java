/*
 * Handles the file picker's result for a task's file list. It stops on a cancelled pick, on a file
 * it cannot reach and on a file of 500 MB or more. Otherwise it puts a new local entry at the
 * front of the task's file list and refreshes the list and its buttons. It reaches the activity
 * and the views through the chain this$3 (the picker action), this$2 (the click listener), this$1
 * (the adapter) and this$0 (the activity).
 */
package com.jalnoto.pmcs.ui.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.base.BaseActivity;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;

import java.io.File;
import java.util.List;

class MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$1$1 implements BaseActivity.OnActivityCallback {
  final MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$1 this$3;


  MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$1$1(MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$1 marketTemplateDetailActivity$MultipleItemQuickAdapter$27$1) {
    this.this$3 = marketTemplateDetailActivity$MultipleItemQuickAdapter$27$1;
  }


  @Override
  public void onActivityResult(int resultCode, Intent data) {

    // Any result other than OK, including a cancelled pick, leaves the list unchanged.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    File file = UriUtils.uri2File(data.getData());
    if (!FileUtils.isFileExists(file)) {
      this.this$3.this$2.this$1.this$0.toast("该文件获取不到或者权限不够");
      return;
    }
    // The size is counted in whole kilobytes, rounded down, and dividing again gives megabytes. A
    // 600 MB file (629145600 bytes) gives 614400 KB, then 600, and is refused; a 499.9 MB file
    // gives 499 and passes.
    long length = file.length() / 1024;
    if (length / 1024 >= 500L) {
      //不能超过500M
      this.this$3.this$2.this$1.this$0.showDialogError("文件不能大于500M");
      return;
    }

    // The task comes from the tag of the file list's RecyclerView, the same place the click
    // listener read it from to check the 20-file limit.
    TaskDetailBean taskDetailBean = (TaskDetailBean) this.this$3.this$2.val$fileRecyclerview.getTag();
    List<PicListBean> fileList = taskDetailBean.getFileList();
    taskDetailBean.setPicOldList(fileList);

    String fileTypeName = FileUtils.getFileExtension(file);
    PicListBean picListBean = new PicListBean();
    // The new entry gets the template id, id -1, chat id 0 and the local absolute path as its url.
    // A missing extension is stored as "unknown".
    picListBean.setChatId(0);
    picListBean.setTaskId(this.this$3.this$2.this$1.this$0.templateId);
    if (TextUtils.isEmpty(fileTypeName)) {
      picListBean.setFiletype("unknown");
    } else {
      picListBean.setFiletype(fileTypeName.toLowerCase());
    }
    picListBean.setId(-1);
    picListBean.setCreateTime(System.currentTimeMillis());
    picListBean.setUrl(file.getAbsolutePath());
    picListBean.setFilename(FileUtils.getFileName(file));
    // The size is stored in kilobytes, not bytes.
    picListBean.setFilesize((int) length);
    // The newest file goes first.
    fileList.add(0, picListBean);

    this.this$3.this$2.val$fileAdapter.setList(fileList);
    this.this$3.this$2.val$fileAdapter.notifyDataSetChanged();
    this.this$3.this$2.val$fileAdapter.judgeExpandingVisible(this.this$3.this$2.val$expandBt);
    // The sort button is shown only when there are at least two files.
    if (fileList.size() <= 1) {
      this.this$3.this$2.val$sortContentIb.setVisibility(View.GONE);
    } else {
      this.this$3.this$2.val$sortContentIb.setVisibility(View.VISIBLE);
    }
    // The check and delete buttons are recalculated from the updated task.
    this.this$3.this$2.this$1.ifCheckButtonState(taskDetailBean, this.this$3.this$2.val$checkIb);
    this.this$3.this$2.this$1.ifDelAndNumberButtonState(taskDetailBean, this.this$3.this$2.val$delSelectIb);
  }
}
