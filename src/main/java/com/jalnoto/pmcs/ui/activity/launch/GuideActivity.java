/*
 * Guide screen: a view pager of guide pages tied to a page indicator, with buttons that depend on
 * login state. A logged-in user sees only the enter button; others see login and register. start
 * reaches its real body start_aroundBody0 only through DebugLogAspect's around advice and
 * GuideActivity$AjcClosure1. onClick instead runs SingleClickAspect's check inline in
 * onClick_aroundBody3$advice before onClick_aroundBody2. The click check reads and writes the last
 * click time and id kept on the SingleClickAspect instance rather than on this activity.
 */
package com.jalnoto.pmcs.ui.activity.launch;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.BarHide;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.aop.SingleClickAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.login.LoginActivity;
import com.jalnoto.pmcs.ui.activity.login.RegisterActivity;
import com.jalnoto.pmcs.ui.pageradapter.GuidePagerAdapter;
import com.rd.PageIndicatorView;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *    desc   : 引导页界面
 */
public final class GuideActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    /**
     * Cache of start's DebugLog annotation, looked up by reflection on the first call.
     */
    private static Annotation ajc$anno$0;
    /**
     * Cache of onClick's SingleClick annotation; its value() is the interval used by the click
     * check.
     */
    private static Annotation ajc$anno$1;
    /**
     * Static join point parts for start and onClick, set once by ajc$preClinit when the class
     * loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private ViewPager mViewPager;
    private PageIndicatorView mIndicatorView;
    private GuidePagerAdapter mPagerAdapter;
    private AppCompatButton btn_guide_login;
    private AppCompatButton btn_guide_register;
    private AppCompatButton btn_guide_enter;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GuideActivity.java", GuideActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.launch.GuideActivity",
                "android.content.Context", "context", "", "void"), 41);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jalnoto.pmcs.ui.activity.launch.GuideActivity",
                "android.view.View", "v", "", "void"), 86);
    }

    @DebugLog
    public static void start(Context context) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null, context);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // Order must match the casts in GuideActivity$AjcClosure1.run: context, then join
            // point.
            Object[] os = {context, point};
            ProceedingJoinPoint proceedingPoint = new GuideActivity$AjcClosure1(os).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = GuideActivity.class.getDeclaredMethod("start", Context.class).getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            // The screen is started only if the advice proceeds into start_aroundBody0.
            aspect.aroundJoinPoint(proceedingPoint, (DebugLog) annotation);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    static final void start_aroundBody0(Context context, JoinPoint point) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_guide_pager);

        mIndicatorView = findViewById(R.id.pv_guide_indicator);

        btn_guide_login = findViewById(R.id.btn_guide_login);
        btn_guide_register = findViewById(R.id.btn_guide_register);
        btn_guide_enter = findViewById(R.id.btn_guide_enter);

        // Binds the indicator to the pager here; the adapter is attached later in initData.
        mIndicatorView.setViewPager(mViewPager);
        btn_guide_login.getPaint().setFakeBoldText(true);
        btn_guide_register.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initData() {
        mPagerAdapter = new GuidePagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // This activity receives the pager's page callbacks.
        mViewPager.addOnPageChangeListener(this);

        // Exactly one set of buttons is visible: enter when logged in, otherwise login and
        // register.
        if (LoginManager.getInstance().isLogin()){
            btn_guide_enter.setVisibility(View.VISIBLE);
            btn_guide_login.setVisibility(View.GONE);
            btn_guide_register.setVisibility(View.GONE);
        }else {
            btn_guide_enter.setVisibility(View.GONE);
            btn_guide_login.setVisibility(View.VISIBLE);
            btn_guide_register.setVisibility(View.VISIBLE);
        }

        //隐藏导航栏
        getStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * {@link ViewPager.OnPageChangeListener}
     */

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentItem = mViewPager.getCurrentItem();
        int lastItem = mPagerAdapter.getCount() - 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 判断当前 Activity 是否允许滑动返回
     */
    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // The activity is both this and target, and v is the sole argument the advice later
            // reads back.
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = GuideActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                ajc$anno$1 = annotation;
            }
            // The advice body is called directly with every piece it needs instead of through a
            // closure.
            onClick_aroundBody3$advice(this, v, point, aspect, proceedingPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // 在点击间隔内重复点击同一控件时忽略本次点击
    private static final void onClick_aroundBody3$advice(GuideActivity activity, View v, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint, SingleClick click) {
        // Picks the last View among the arguments; onClick has only v, so this is v unless v is
        // null.
        Object[] args = proceedingPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        // A null view skips both the check and the click body, so nothing happens.
        if (clickedView != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // A click is dropped only when the same id is clicked within click.value() ms of the
            // last accepted click. With an interval of 1000, an accepted click at 5000 ms drops a
            // same-id click at 5600 (600 < 1000) but lets a different id through. Drops don't
            // update the stored time, so a same-id click at 6200 passes (1200 >= 1000).
            if (timeInMillis
                    - SingleClickAspect.ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(aspect)
                    < click.value() && clickedView.getId()
                    == SingleClickAspect.ajc$inlineAccessFieldGet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Time and id are stored before the body runs, so a click whose body throws still
            // counts for the next check.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(aspect,
                    timeInMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastId(aspect,
                    clickedView.getId());
            onClick_aroundBody2(activity, v, proceedingPoint);
        }
    }

    private static final void onClick_aroundBody2(GuideActivity activity, View v, JoinPoint point) {
        switch (v.getId()){
            case R.id.btn_guide_login:
                LoginActivity.start(activity,"","");
                break;
            case R.id.btn_guide_register:
                //注册
                RegisterActivity.start(activity);
                break;
            case R.id.btn_guide_enter:
                activity.startActivity(HomeActivity.class);
                break;
        }
        // Every click that reaches here closes the guide, including ids the switch does not
        // handle.
        activity.finish();
    }

    /**
     * Rethrows any failure as is, checked ones included; the RuntimeException return type only
     * lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
