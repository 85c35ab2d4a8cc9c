/*
 * Undoes an in-progress edit of one task item. A click first passes the single-click check in
 * onClickAdvice, which drops a repeat click on the same view id within the interval set by the
 * annotation; a click that gets through runs onClickImpl. If the item reports changes, a dialog
 * warns that the edits will be deleted, and only confirming it releases the lock. An unchanged
 * item releases the lock at once. releaseLock asks the activity for the lock request, and on
 * success it hides the lock view, reverts the bean, marks it for reload and refreshes its row. The
 * last click time and id are kept on the aspect instance returned by aspectOf.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.util.Log;
import android.view.View;

import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.CustomViewStub;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.aop.SingleClickAspect;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelEditClickListener implements View.OnClickListener {
   /**
    * Built once when the class loads; each click turns it into a join point that carries this
    * listener and the view.
    */
   private static JoinPoint.StaticPart joinPointStaticPart = null;
   /**
    * Read by reflection on the first click, then cached for every instance.
    */
   private static Annotation annotation;
   final CustomViewStub lockView;
   final TaskDetailBean item;
   final TemplateHomeActivity.MultipleItemQuickAdapter adapter;

   static {
      preClinit();
   }

   private static void preClinit() {
      Factory factory = new Factory("TemplateHomeActivity.java", CancelEditClickListener.class);
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jalnoto.pmcs.ui.activity.template.CancelEditClickListener", "android.view.View", "v", "", "void"), 5973);
   }

   CancelEditClickListener(TemplateHomeActivity.MultipleItemQuickAdapter adapter, CustomViewStub lockView, TaskDetailBean item) {
      this.adapter = adapter;
      this.lockView = lockView;
      this.item = item;
   }

   private static final void onClickImpl(CancelEditClickListener listener, View view, JoinPoint joinPoint) {
      if (listener.item.isModify()) {
         // The dialog warns that undoing deletes the edited content. onCancel is empty, so
         // declining keeps the edit and does not release the lock.
         new MessageDialog.Builder(listener.adapter.activity.getActivity()).setTitle("温馨提示").setMessage("撤销后您编辑的内容将被删除").setConfirm(listener.adapter.activity.getString(R.string.common_confirm)).setCancel(listener.adapter.activity.getString(R.string.common_cancel)).setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
               TaskDetailBean bean = listener.item;
               // The lock is released only after the user confirms.
               listener.releaseLock(bean);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
            }
         }).show();
      } else {
         // There are no edits to lose, so no dialog is shown.
         listener.releaseLock(listener.item);
      }

   }

   final void releaseLock(TaskDetailBean bean) {
      // Requests with 0 as the first argument, the same value CompleteEditClickListener uses for
      // an unchanged item. On failure nothing changes: the lock view stays visible and the bean
      // stays as it was.
      this.adapter.activity.requestAddLock(0, bean, new ParamSingleAction() {
         @Override
         public void callback(boolean success) {
            if (success) {
               adapter.setLockViewVisible(false, lockView);
               // The bean is reverted before the row is notified, so the rebound row shows the
               // undone content.
               bean.revocateOperation();
               bean.setReload(true);
               // Finds the bean's row in the activity's content adapter and redraws only that row.
               adapter.activity.contentAdapter.notifyItemChanged(adapter.activity.contentAdapter.getItemPosition(bean));
            }
         }
      });
   }

   @Override
   @SingleClick
   public void onClick(View view) {
      try {
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
         // The same object serves as both join point types; the advice reads the clicked view from
         // its arguments.
         ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
         Annotation methodAnnotation = annotation;
         if (methodAnnotation == null) {
            methodAnnotation = CancelEditClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
            annotation = methodAnnotation;
         }

         // The advice calls onClickImpl itself when it lets the click through.
         onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick)methodAnnotation);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Drops a click on the same view that follows the previous one too quickly.
   private static final void onClickAdvice(CancelEditClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
      Object[] args = proceedingJoinPoint.getArgs();
      View clickedView = null;
      // If more than one View argument is present, the last one wins. onClick has exactly one, the
      // clicked view.
      for (Object arg : args) {
         if (arg instanceof View) {
            clickedView = (View)arg;
         }
      }

      // Without a View argument, the click is dropped and nothing runs.
      if (clickedView != null) {
         long timeInMillis = Calendar.getInstance().getTimeInMillis();
         // With a value of 1000 ms, a second tap 400 ms later on the same id is dropped. A tap on
         // another id, or one 1200 ms later, runs. Views without an id all report View.NO_ID, so
         // they share one check.
         if (timeInMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value() && clickedView.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(aspect)) {
            Log.i("SingleClick", "发生快速点击");
            return;
         }

         // The time and id are stored before the body runs. A dropped click stores nothing, so a
         // burst of taps is measured from the last accepted one.
         SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(aspect, timeInMillis);
         SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(aspect, clickedView.getId());
         onClickImpl(listener, view, proceedingJoinPoint);
      }
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Throws the caught throwable unchanged, so checked exceptions are neither wrapped nor
      // declared.
      throw (T) thrown;
   }
}
