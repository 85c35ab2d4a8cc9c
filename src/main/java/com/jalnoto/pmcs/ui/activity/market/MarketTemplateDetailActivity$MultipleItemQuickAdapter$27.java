/*
 * A click listener that adds a file to a task on the template detail screen. onClick builds a join
 * point and hands it to the Permissions aspect together with the storage permissions from its
 * annotation. When the aspect proceeds, the closure calls onClick_aroundBody0, which enforces the
 * 20-file limit and asks the activity for a lock. The captured views and adapter are kept so the
 * later callbacks in $27$1 and $27$1$1 can update the lock view, the file list and the buttons.
 */
package com.jalnoto.pmcs.ui.activity.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.widget.layout.CustomViewStub;
import com.jalnoto.pmcs.aop.Permissions;
import com.jalnoto.pmcs.aop.PermissionsAspect;
import com.jalnoto.pmcs.http.response.TaskDetailBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MarketTemplateDetailActivity$MultipleItemQuickAdapter$27 implements View.OnClickListener {
  /**
   * Permissions annotation of onClick. It is read by reflection on the first click and reused
   * after that.
   */
  private static Annotation annotationCache;
  private static JoinPoint.StaticPart joinPointStaticPart = null;
  /**
   * The adapter that created this listener; this$1.this$0 is the activity that shows dialogs and
   * handles the lock request.
   */
  final MarketTemplateDetailActivity.MultipleItemQuickAdapter this$1;
  /**
   * Its tag holds the TaskDetailBean whose files are being edited.
   */
  final RecyclerView val$fileRecyclerview;
  final CustomViewStub val$lockVb;
  final AppCompatButton val$expandBt;

  final MarketTemplateDetailActivity.FileListAdapter val$fileAdapter;
  final ImageView val$sortContentIb;
  final ImageView val$checkIb;
  final TextView val$delSelectIb;


  MarketTemplateDetailActivity$MultipleItemQuickAdapter$27(MarketTemplateDetailActivity.MultipleItemQuickAdapter multipleItemQuickAdapter, RecyclerView recyclerView, CustomViewStub customViewStub, MarketTemplateDetailActivity.FileListAdapter fileListAdapter, AppCompatButton appCompatButton, ImageView imageView, ImageView imageView2, TextView textView) {
    this.this$1 = multipleItemQuickAdapter;
    this.val$fileRecyclerview = recyclerView;
    this.val$lockVb = customViewStub;
    this.val$fileAdapter = fileListAdapter;
    this.val$expandBt = appCompatButton;
    this.val$sortContentIb = imageView;
    this.val$checkIb = imageView2;
    this.val$delSelectIb = textView;
  }

  static {
    // Fills joinPointStaticPart before any onClick can use it.
    preClinit();
  }


  private static void preClinit() {
    Factory factory = new Factory("MarketTemplateDetailActivity.java", MarketTemplateDetailActivity$MultipleItemQuickAdapter$27.class);
    joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jalnoto.pmcs.ui.activity.market.MarketTemplateDetailActivity$MultipleItemQuickAdapter$27", "android.view.View", "v", "", "void"), 1323);
  }

  static final void onClick_aroundBody0(MarketTemplateDetailActivity$MultipleItemQuickAdapter$27 marketTemplateDetailActivity$MultipleItemQuickAdapter$27, View view, JoinPoint joinPoint) {
    TaskDetailBean taskDetailBean = (TaskDetailBean) marketTemplateDetailActivity$MultipleItemQuickAdapter$27.val$fileRecyclerview.getTag();
    // With 20 files already present, no more can be added. At 19 the picker still opens, and the
    // new file brings the count to 20.
    if (taskDetailBean.getFileList().size() >= 20) {
      marketTemplateDetailActivity$MultipleItemQuickAdapter$27.this$1.this$0.showDialogError("最多上传20个文件");
    } else {
      // The activity's lock request decides whether the picker opens. The action receives the task
      // so it can check the task's id.
      marketTemplateDetailActivity$MultipleItemQuickAdapter$27.this$1.this$0.requestAddLock(1, taskDetailBean, new MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$1(marketTemplateDetailActivity$MultipleItemQuickAdapter$27, taskDetailBean));
    }
  }


  @Override
  @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
  public void onClick(View view) {
    try {
      // Each click gets its own join point, with this listener as both this and target and the
      // view as its argument.
      JoinPoint joinPointMakeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
      PermissionsAspect aspectOf = PermissionsAspect.aspectOf();
      ProceedingJoinPoint proceedingJoinPoint = new MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$AjcClosure1(new Object[]{this, view, joinPointMakeJP}).linkClosureAndJoinPoint(69648);
      Annotation annotation = annotationCache;
      if (annotation == null) {
        annotation = MarketTemplateDetailActivity$MultipleItemQuickAdapter$27.class.getDeclaredMethod("onClick", View.class).getAnnotation(Permissions.class);
        annotationCache = annotation;
      }
      // The aspect receives the annotation listing both storage permissions, and it can proceed
      // into the body through the closure.
      aspectOf.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
    } catch (Throwable throwable) {
      // Anything thrown by the aspect, the body or the reflective lookup is rethrown unchanged.
      throw rethrow(throwable);
    }
  }

  // 不声明受检异常地重新抛出
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so a checked Throwable leaves without a
    // throws clause.
    throw (T) thrown;
  }
}
