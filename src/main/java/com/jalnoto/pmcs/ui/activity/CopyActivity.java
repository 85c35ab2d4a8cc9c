/*
 * Screen that inflates copy_activity and looks up a status hint layout and a list; initData loads
 * nothing. The static start method does not open the screen directly. It wraps the real launch in
 * a closure and hands it to DebugLogAspect's around advice, which decides whether and when
 * start_aroundBody0 runs. The static initializer builds the join point description that start
 * relies on before it can first be called.
 */
package com.jalnoto.pmcs.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;


public final class CopyActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.copy_activity;
    }

    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // getHintLayout returns this view, so it is null until initView has run.
        mHintLayout =  (HintLayout)findViewById(R.id.hl_status_hint);;
        mRecyclerView =  (RecyclerView)findViewById(R.id.rv_status_list);;
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @DebugLog
    public static void start(Context context) {
        try {
            // start is static, so the join point has no this or target, and the context is its
            // only argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null, context);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] state = {context, point};
            ProceedingJoinPoint proceedingPoint = new CopyActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            // The DebugLog annotation is found by reflection on the first call and cached in
            // ajc$anno$0. Later calls reuse the cached value.
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = CopyActivity.class.getDeclaredMethod("start", Context.class).getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            // The activity starts only if the aspect proceeds with proceedingPoint.
            aspect.aroundJoinPoint(proceedingPoint, (DebugLog) annotation);
        } catch (Throwable thrown) {
            // rethrow$ passes any Throwable on unchanged, including checked ones, even though
            // start declares none.
            throw rethrow$(thrown);
        }
    }

    /**
     * The actual launch. It is reached only through CopyActivity$AjcClosure1.run.
     */
    static final void start_aroundBody0(Context context, JoinPoint point) {
        context.startActivity(new Intent(context, CopyActivity.class));
    }

    private static Annotation ajc$anno$0;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Fills ajc$tjp_0 at class load, before start can read it.
        ajc$preClinit();
    }
    private static void ajc$preClinit() {
        Factory factory = new Factory("CopyActivity.java", CopyActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.CopyActivity", "android.content.Context", "context", "", "void"), 20);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
