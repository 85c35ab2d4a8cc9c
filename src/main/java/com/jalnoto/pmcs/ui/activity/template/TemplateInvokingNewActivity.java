/*
 * Opens a search screen for one chat and can also carry the chat the user came from and a search
 * keyword. Each public start overload builds an AspectJ join point, wraps its arguments in a
 * closure, and hands both to DebugLogAspect's around advice. When the advice proceeds, the closure
 * runs. The four-argument path ends in startWithDefaults, which calls the nine-argument start
 * again with zero ids and empty strings. That path ends in startWithExtras, which writes the
 * values into an Intent. initView reads the same keys back and passes them to a SearchFragment it
 * adds to the layout.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.ui.fragment.search.SearchFragment;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class TemplateInvokingNewActivity extends MyActivity {

    private static Annotation startAnnotation;
    private static Annotation startWithExtrasAnnotation;
    /**
     * Join point descriptions built by the static initializer. The start methods read them, so
     * initJoinPoints must run before any start call.
     */
    private static JoinPoint.StaticPart startStaticPart = null;
    private static JoinPoint.StaticPart startWithExtrasStaticPart = null;

    /**
     * Target chat and keyword, filled from Intent extras in initView and copied to the fragment.
     */
    public int chatType;
    public int chatId;
    public String chatName;
    public String keyword;

    /**
     * Origin chat details. The four-argument start passes empty strings for these, and those
     * strings are never put into the Intent.
     */
    public int fromChatType;
    public int fromChatId;
    public String fromChatName;
    public String fromChatPhoto;

    static {
        initJoinPoints();
    }

    // 为 DebugLog 切面准备两个 start 方法的连接点信息
    private static void initJoinPoints() {
        Factory factory = new Factory("TemplateInvokingNewActivity.java", TemplateInvokingNewActivity.class);
        // Type and name lists are colon-separated and follow the same order as the values each
        // overload passes to Factory.makeJP.
        startStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.template.TemplateInvokingNewActivity",
                        "android.content.Context:int:int:java.lang.String", "context:chatType:chatId:chatName", "", "void"), 30);
        startWithExtrasStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.template.TemplateInvokingNewActivity",
                        "android.content.Context:int:int:java.lang.String:int:int:java.lang.String:java.lang.String:java.lang.String",
                        "context:chatType:chatId:chatName:fromChatId:fromChatType:fromChatName:fromChatPhoto:keyword", "",
                        "void"), 35);
    }

    @DebugLog
    public static void start(Context context, int chatType, int chatId, String chatName) {
        try {
            // The join point carries the boxed call arguments. this and target are null because
            // the method is static.
            JoinPoint joinPoint = Factory.makeJP(startStaticPart, null, null,
                    new Object[]{context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // Same values plus the join point, in the exact order StartClosure.run reads them by
            // index.
            Object[] args = {context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName, joinPoint};
            // Attaches the closure to the join point with the given flags, so proceeding through
            // the returned ProceedingJoinPoint calls StartClosure.run.
            ProceedingJoinPoint proceedingJoinPoint = new StartClosure(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            // The first call reads @DebugLog from this overload by reflection and caches it. Later
            // calls reuse the cached instance.
            if (annotation == null) {
                annotation = TemplateInvokingNewActivity.class
                        .getDeclaredMethod("start", Context.class, int.class, int.class, String.class)
                        .getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            // The activity is launched only through the closure, so launching depends on the
            // advice proceeding.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from reflection or the advice is rethrown unchanged. sneakyThrow never
            // returns; its return type only lets this line use throw.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Target of StartClosure. It supplies 0 for both origin ids and empty strings for origin name,
     * photo and keyword, then goes through the logged nine-argument start, so the advice runs once
     * for each overload.
     */
    static final void startWithDefaults(Context context, int chatType, int chatId, String chatName, JoinPoint joinPoint) {
        start(context, chatType, chatId, chatName, 0, 0, "", "", "");
    }

    @DebugLog
    public static void start(Context context, int chatType, int chatId, String chatName, int fromChatId, int fromChatType, String fromChatName, String fromChatPhoto, String keyword) {
        try {
            // The argument order here, fromChatId then fromChatType, must match the parameter list
            // given to makeMethodSig in initJoinPoints.
            JoinPoint joinPoint = Factory.makeJP(startWithExtrasStaticPart, null, null,
                    new Object[]{context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName,
                            Conversions.intObject(fromChatId), Conversions.intObject(fromChatType), fromChatName, fromChatPhoto, keyword});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] args = {context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName, Conversions.intObject(fromChatId),
                    Conversions.intObject(fromChatType), fromChatName, fromChatPhoto, keyword, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new StartWithExtrasClosure(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = startWithExtrasAnnotation;
            if (annotation == null) {
                annotation = TemplateInvokingNewActivity.class
                        .getDeclaredMethod("start", Context.class, int.class, int.class, String.class, int.class,
                                int.class, String.class, String.class, String.class).getAnnotation(DebugLog.class);
                startWithExtrasAnnotation = annotation;
            }
            // Same annotation caching and advice hand-off as the four-argument start, via
            // StartWithExtrasClosure.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Target of StartWithExtrasClosure and the place the Intent is built. Ints are always put, so
     * a defaulted call still carries FROM_CHAT_ID and FROM_CHAT_TYPE as 0.
     */
    static final void startWithExtras(Context context, int chatType, int chatId, String chatName, int fromChatId, int fromChatType, String fromChatName, String fromChatPhoto, String keyword, JoinPoint joinPoint) {
        Intent intent = new Intent(context, TemplateInvokingNewActivity.class);
        // Key spelling and case differ between extras (chat_type vs CHAT_NAME). initView must read
        // back with these identical keys.
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        // Strings are put only when they are non-empty. For example, the empty keyword from
        // startWithDefaults leaves KEY_WORD out of the Intent entirely.
        if(!TextUtils.isEmpty(chatName))
            intent.putExtra("CHAT_NAME", chatName);

        intent.putExtra("FROM_CHAT_ID",fromChatId);
        intent.putExtra("FROM_CHAT_TYPE",fromChatType);
        if(!TextUtils.isEmpty(fromChatName))
            intent.putExtra("FROM_CHAT_NAME",fromChatName);
        if(!TextUtils.isEmpty(fromChatPhoto))
            intent.putExtra("FROM_CHAT_PHOTO",fromChatPhoto);
        if(!TextUtils.isEmpty(keyword))
            intent.putExtra("KEY_WORD",keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_users_activity;
    }

    @Override
    protected void initView() {
        // Reads back the extras written by startWithExtras, key for key, through MyActivity's
        // getters.
        chatType = getInt("chat_type");
        chatId = getInt("chat_id");
        chatName = getString("CHAT_NAME");
        keyword = getString("KEY_WORD");

        fromChatType = getInt("FROM_CHAT_TYPE");
        fromChatId = getInt("FROM_CHAT_ID");
        fromChatName = getString("FROM_CHAT_NAME");
        fromChatPhoto = getString("FROM_CHAT_PHOTO");

        SearchFragment mainFragment = SearchFragment.newInstance();
        mainFragment.setType(4);
        mainFragment.isNew = true;
        // The title search box is hidden only when no keyword came in.
        if (TextUtils.isEmpty(keyword)) {
            mainFragment.hiddenTopSearchBoxInTitle = true;
        }
        mainFragment.hiddenBackArrow = true;
        mainFragment.isDefaultStartRequest = true;

        // All eight values are set on the fragment's public fields before it is added, so they are
        // in place when its lifecycle starts.
        mainFragment.chatId = chatId;
        mainFragment.chatType = chatType;
        mainFragment.chatName = chatName;
        mainFragment.fromChatId = fromChatId;
        mainFragment.fromChatType = fromChatType;
        mainFragment.fromChatName = fromChatName;
        mainFragment.fromChatPhoto = fromChatPhoto;
        mainFragment.keyword = keyword;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adds the fragment into root_fl of search_users_activity under the tag root_ll.
        transaction.add(R.id.root_fl, mainFragment, "root_ll");
        // commitAllowingStateLoss does not throw if the activity state has already been saved. The
        // trade-off is that the transaction can be lost on restore.
        transaction.commitAllowingStateLoss();
        // Runs the add now instead of later on the main thread, so the fragment is attached when
        // initView returns.
        fragmentManager.executePendingTransactions();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isSwipeEnable() {
        // Swipe-to-close is turned off for this screen.
        return false;
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable propagates as it is. T is
        // inferred as RuntimeException at the call sites.
        throw (T) thrown;
    }
}
