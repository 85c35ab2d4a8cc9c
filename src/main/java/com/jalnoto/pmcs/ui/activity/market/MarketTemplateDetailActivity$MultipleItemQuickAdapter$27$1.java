/*
 * Runs once the activity has answered the lock request made before adding a file. On false it does
 * nothing. On true it shows the lock view if the task's id is positive, then opens the system
 * picker for any openable file, whose result goes to the $27$1$1 callback.
 */
package com.jalnoto.pmcs.ui.activity.market;

import android.content.Intent;

import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.http.response.TaskDetailBean;

class MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$1 implements ParamSingleAction {
  final MarketTemplateDetailActivity$MultipleItemQuickAdapter$27 this$2;
  final TaskDetailBean val$taskDetailBean;


  MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$1(MarketTemplateDetailActivity$MultipleItemQuickAdapter$27 marketTemplateDetailActivity$MultipleItemQuickAdapter$27, TaskDetailBean taskDetailBean) {
    this.this$2 = marketTemplateDetailActivity$MultipleItemQuickAdapter$27;
    this.val$taskDetailBean = taskDetailBean;
  }


  @Override
  public void callback(boolean what) {
    if (!what) {
      return;
    }
    // A task with an id of 0 or less skips the lock view but still opens the picker.
    if (this.val$taskDetailBean.getId() > 0) {
      this.this$2.this$1.setLockViewVisible(true, this.this$2.val$lockVb);
    }

    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("*/*");//无类型限制
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    this.this$2.this$1.this$0.startActivityForResult(intent, new MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$1$1(this));
  }
}
