/*
 * Shows the contact screen, whose three buttons open BuyConsultActivity with different first
 * arguments. Both start and onClick pass through AspectJ aspects. start hands its real body,
 * start_aroundBody0, to DebugLogAspect inside a ContactUsActivity$AjcClosure1. onClick first runs
 * a repeat-click check against the last click time and view id kept in SingleClickAspect, and only
 * then calls onClick_aroundBody2. The join point descriptions are built once when the class loads,
 * and each method's annotation is looked up by reflection on first use and cached.
 */
package com.jalnoto.pmcs.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.kproduce.roundcorners.RoundTextView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.aop.SingleClickAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.ui.activity.template.BuyConsultActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *  联系我们
 */
public final class ContactUsActivity extends MyActivity {

    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    /**
     * Set by ajc$preClinit in the static initializer. Factory.makeJP in start and onClick needs
     * them to be set already.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private HintLayout mHintLayout;

    private RoundTextView sign_teacher_commit_tv;

    static {
        // This runs when the class is initialized, so the join point parts exist before any call
        // to start or onClick can use them.
        ajc$preClinit();
    }

    // Join point descriptions for the woven aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("ContactUsActivity.java", ContactUsActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.setting.ContactUsActivity",
                "android.content.Context", "context", "", "void"), 24);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jalnoto.pmcs.ui.activity.setting.ContactUsActivity",
                "android.view.View", "v", "", "void"), 52);
    }

    @DebugLog
    public static void start(Context context) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, context);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] state = {context, joinPoint};
            // The state array holds the context first and the join point second, which is the
            // order ContactUsActivity$AjcClosure1.run reads them in. DebugLogAspect then decides
            // when to proceed into start_aroundBody0, which launches the screen.
            ProceedingJoinPoint proceedingJoinPoint = new ContactUsActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // The reflective lookup runs only while the cache is still empty; after that, every
            // call reuses the stored annotation.
            if (annotation == null) {
                annotation = ContactUsActivity.class.getDeclaredMethod("start", Context.class)
                        .getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable undeclared$) {
            // Any Throwable from the aspect, checked or not, leaves through rethrow$ as the same
            // object and is not wrapped.
            throw rethrow$(undeclared$);
        }
    }

    static final void start_aroundBody0(Context context, JoinPoint joinPoint) {
        // The explicit intent targets this activity and is started from the caller's context.
        Intent intent = new Intent(context, ContactUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contact_us_activity;
    }
    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_status_hint);
        sign_teacher_commit_tv = findViewById(R.id.sign_teacher_commit_tv);

        // When the user's sign value is 1, the teacher button turns grey and reads 已是讲师. onClick
        // checks the same value again when the button is tapped.
        if (LoginManager.getInstance().getUserInfoBean().getSign() == 1) {
            sign_teacher_commit_tv.setText("已是讲师");
            sign_teacher_commit_tv.setTextColor(0xFF999999);
            sign_teacher_commit_tv.setStrokeColor(0xFF999999);
        }

    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The join point is used directly as the proceeding join point, and the advice reads
            // only its arguments from it.
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = ContactUsActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                ajc$anno$1 = annotation;
            }
            onClick_aroundBody3$advice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Ignores a repeated click on the same view within the configured interval
    private static final void onClick_aroundBody3$advice(ContactUsActivity activity, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick click) {
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        // The loop scans every argument and keeps the last View it finds, which for onClick's
        // single parameter is v. If no argument is a View, the click is dropped and the switch
        // never runs.
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // A click is ignored only when it comes within click.value() milliseconds of the last
            // accepted click and on the same view id. For example, with a value of 1000, a second
            // tap on the same button 400 ms later is dropped, but a tap on a different button is
            // handled.
            if (timeInMillis
                    - SingleClickAspect.ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(aspect)
                    < click.value() && clickedView.getId()
                    == SingleClickAspect.ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // The time and id are stored only for accepted clicks. They live in the aspect object
            // returned by aspectOf, not in this activity.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(aspect,
                    timeInMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(aspect,
                    clickedView.getId());
            onClick_aroundBody2(activity, v, proceedingJoinPoint);
        }
    }

    private static final void onClick_aroundBody2(ContactUsActivity activity, View v, JoinPoint joinPoint) {
        // Each button opens BuyConsultActivity with its own first argument (4, 3 or 2) and 0 as
        // the second. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.cooperate_commit_tv:
                BuyConsultActivity.start(activity.getActivity(),4,0);
                break;
            case R.id.purchase_commit_tv:
                BuyConsultActivity.start(activity.getActivity(),3,0);
                break;
            case R.id.sign_teacher_commit_tv:
                // A user who is already signed gets only a toast and no consult page, which
                // matches the greyed-out button set in initView.
                if (LoginManager.getInstance().getUserInfoBean().getSign() == 1) {
                    activity.toast("您已是签约讲师");
                    return;
                }
                BuyConsultActivity.start(activity.getActivity(),2,0);
                break;
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without being declared or wrapped.
     * The method never returns normally; its return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
