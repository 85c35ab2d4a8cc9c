/*
 * Finishes an in-progress edit of one task item. A click passes the same single-click check as the
 * cancel listener, using the time and id kept on the aspect instance, before onClickImpl runs. An
 * unchanged item only releases its lock through the activity. A changed item is sent through the
 * adapter's sendData instead. In both cases the lock view is hidden only when the callback reports
 * success; otherwise it stays visible. Unlike cancelling, the bean is not reverted, marked for
 * reload or redrawn here.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.util.Log;
import android.view.View;

import com.hjq.widget.layout.CustomViewStub;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.aop.SingleClickAspect;
import com.jalnoto.pmcs.http.response.TaskDetailBean;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CompleteEditClickListener implements View.OnClickListener {
   /**
    * Set once when the class loads; each click combines it with this instance and the clicked
    * view.
    */
   private static JoinPoint.StaticPart joinPointStaticPart = null;
   /**
    * Null until the first click reads the SingleClick annotation from onClick; after that, every
    * instance reuses it.
    */
   private static Annotation annotation;
   final TaskDetailBean item;
   final CustomViewStub lockView;
   final TemplateHomeActivity.MultipleItemQuickAdapter adapter;

   static {
      preClinit();
   }

   private static void preClinit() {
      Factory factory = new Factory("TemplateHomeActivity.java", CompleteEditClickListener.class);
      // The signature names a public onClick(View v) that returns void and declares no exceptions.
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jalnoto.pmcs.ui.activity.template.CompleteEditClickListener", "android.view.View", "v", "", "void"), 5935);
   }

   CompleteEditClickListener(TemplateHomeActivity.MultipleItemQuickAdapter adapter, TaskDetailBean item, CustomViewStub lockView) {
      this.adapter = adapter;
      this.item = item;
      this.lockView = lockView;
   }

   private static final void onClickImpl(CompleteEditClickListener listener, View view, JoinPoint joinPoint) {
      // The branch depends on whether the item reports edits: without any, the lock is simply
      // released.
      if (!listener.item.isModify()) {
         // Uses 0 as the first argument, as CancelEditClickListener does when releasing the lock.
         listener.adapter.activity.requestAddLock(0, listener.item, new ParamSingleAction() {
            @Override
            public void callback(boolean success) {
               if (success) {
                  // A failed request leaves the lock view shown, so the user can tap again.
                  listener.adapter.setLockViewVisible(false, listener.lockView);
               }
            }
         });
      } else {
         // Edited content goes through sendData, and the lock view is hidden only after that call
         // succeeds.
         listener.adapter.sendData(listener.item, new ParamSingleAction() {
            @Override
            public void callback(boolean success) {
               if (success) {
                  // The same hiding as the unchanged branch, reached only after a successful send.
                  listener.adapter.setLockViewVisible(false, listener.lockView);
               }
            }
         });
      }

   }

   @Override
   @SingleClick
   public void onClick(View view) {
      try {
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         // The join point carries the view as its only argument, and the advice reads it back from
         // there.
         JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
         ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
         Annotation methodAnnotation = annotation;
         if (methodAnnotation == null) {
            // Reflection finds onClick(View) by name. A rename throws NoSuchMethodException, which
            // is rethrown below.
            methodAnnotation = CompleteEditClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
            annotation = methodAnnotation;
         }

         // The click body runs only if the advice lets this click through.
         onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick)methodAnnotation);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Drops a click on the same view that follows the previous one too quickly.
   private static final void onClickAdvice(CompleteEditClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
      Object[] args = proceedingJoinPoint.getArgs();
      View clickedView = null;
      // The loop keeps the last View among the arguments; here that is the clicked view.
      for (Object arg : args) {
         if (arg instanceof View) {
            clickedView = (View)arg;
         }
      }

      // Without a View argument, nothing runs and the stored time stays as it was.
      if (clickedView != null) {
         long timeInMillis = Calendar.getInstance().getTimeInMillis();
         // The time check and the id check must both hold to drop a click. With a value of 500 ms,
         // a repeat tap 300 ms later on the same id is dropped, but a tap on another id runs at
         // once.
         if (timeInMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value() && clickedView.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(aspect)) {
            Log.i("SingleClick", "发生快速点击");
            return;
         }

         // Recording happens before the body, so any click during a slow send is measured against
         // this one.
         SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(aspect, timeInMillis);
         SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(aspect, clickedView.getId());
         // The proceeding join point is passed as the join point argument.
         onClickImpl(listener, view, proceedingJoinPoint);
      }
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The erased cast lets the caught throwable leave as it is, even when it is a checked
      // exception.
      throw (T) thrown;
   }
}
