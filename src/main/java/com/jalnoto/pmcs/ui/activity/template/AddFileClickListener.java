/*
 * Handles a tap that adds a file to a task's file list. onClick hands the click to the permissions
 * aspect, and the click body in onClickImpl runs only if that aspect proceeds through
 * OnClickClosure. onClickImpl reads the TaskDetailBean kept as the file RecyclerView's tag. It
 * refuses once the bean holds 20 files; otherwise it asks the activity for a lock and passes an
 * AddFileLockCallback that holds this listener and the bean. The join point description is built
 * once when the class loads. The Permissions annotation is looked up on the first click and then
 * cached in a static field that all instances share.
 */
package com.jalnoto.pmcs.ui.activity.template;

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
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class AddFileClickListener implements View.OnClickListener {
   /**
    * Describes the onClick execution and is filled by preClinit when the class loads; each click
    * pairs it with this instance and the clicked view.
    */
   private static JoinPoint.StaticPart joinPointStaticPart = null;
   /**
    * Stays null until the first click, then holds the Permissions annotation read from onClick so
    * later clicks skip the reflection.
    */
   private static Annotation annotation;
   /**
    * The views and adapters reach AddFileLockCallback through the listener it is given.
    */
   final CustomViewStub lockView;
   final AppCompatButton expandButton;
   final ImageView sortContentImage;
   final RecyclerView fileRecyclerView;
   final TextView delSelectView;
   final ImageView checkImage;
   final TemplateHomeActivity.FileListAdapter fileAdapter;
   final TemplateHomeActivity.MultipleItemQuickAdapter adapter;

   static {
      preClinit();
   }

   private static void preClinit() {
      Factory factory = new Factory("TemplateHomeActivity.java", AddFileClickListener.class);
      // The signature names a public onClick(View v) that returns void and declares no exceptions.
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jalnoto.pmcs.ui.activity.template.AddFileClickListener", "android.view.View", "v", "", "void"), 4953);
   }

   AddFileClickListener(TemplateHomeActivity.MultipleItemQuickAdapter adapter, RecyclerView fileRecyclerView, CustomViewStub lockView, TemplateHomeActivity.FileListAdapter fileAdapter, AppCompatButton expandButton, ImageView sortContentImage, ImageView checkImage, TextView delSelectView) {
      this.adapter = adapter;
      this.fileRecyclerView = fileRecyclerView;
      this.lockView = lockView;
      this.fileAdapter = fileAdapter;
      this.expandButton = expandButton;
      this.sortContentImage = sortContentImage;
      this.checkImage = checkImage;
      this.delSelectView = delSelectView;
   }

   static final void onClickImpl(AddFileClickListener listener, View view, JoinPoint joinPoint) {
      // The RecyclerView's tag must already hold a TaskDetailBean whose file list is not null. A
      // missing tag throws NullPointerException, and a tag of another type throws
      // ClassCastException.
      TaskDetailBean detail = (TaskDetailBean)listener.fileRecyclerView.getTag();
      // A bean with 19 files goes on to the lock request, while one with 20 or more only shows the
      // limit error.
      if (detail.getFileList().size() >= 20) {
         listener.adapter.activity.showDialogError("最多上传20个文件");
      } else {
         // The callback gets both the listener and the bean, so it can act on the lock result for
         // this task.
         listener.adapter.activity.requestAddLock(1, detail, new AddFileLockCallback(listener, detail));
      }

   }

   @Override
   @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
   public void onClick(View view) {
      try {
         PermissionsAspect aspect = PermissionsAspect.aspectOf();
         // run unpacks this array by index: listener, then view, then join point. The two places
         // must change together.
         OnClickClosure closure = new OnClickClosure(new Object[]{this, view, Factory.makeJP(joinPointStaticPart, this, this, view)});
         // Links the closure to the join point, so the aspect's proceed call ends in
         // OnClickClosure.run.
         ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
         Annotation methodAnnotation = annotation;
         if (methodAnnotation == null) {
            // The lookup finds onClick(View) by name. Renaming it or changing its parameter throws
            // NoSuchMethodException, which the catch below rethrows.
            methodAnnotation = AddFileClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(Permissions.class);
            annotation = methodAnnotation;
         }

         // No click body runs unless the aspect proceeds.
         aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions)methodAnnotation);
      } catch (Throwable thrown) {
         // Checked exceptions from reflection or the advice pass out unchanged, not wrapped.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown as it is. The return type
      // lets callers write throw rethrow(...).
      throw (T) thrown;
   }

   // Runs the original click body once the permission aspect proceeds.
   public static class OnClickClosure extends AroundClosure {
      public OnClickClosure(Object[] state) {
         super(state);
      }

      @Override
      public Object run(Object[] args) {
         Object[] state = this.state;
         // These indices match the state array built in onClick.
         onClickImpl((AddFileClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
         // onClick is void, so there is nothing to hand back to the aspect.
         return null;
      }
   }
}
