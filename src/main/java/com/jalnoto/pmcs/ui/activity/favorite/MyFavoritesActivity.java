/*
 * Opens a favorites screen that reuses SearchFragment. The static start methods pack chat and
 * source-chat details into an Intent, and initView reads them back and hands them to the fragment.
 * Each start call goes to DebugLogAspect.aroundJoinPoint with a closure that runs the matching
 * start_aroundBody method when proceeded. The short overload's body only forwards to the long
 * overload with zeroed and empty source fields, so one launch passes through the aspect twice. The
 * Intent keys written in start_aroundBody2 must match those read in initView.
 */
package com.jalnoto.pmcs.ui.activity.favorite;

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

// 我的收藏
public final class MyFavoritesActivity extends MyActivity {
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    /**
     * Join-point descriptors, one per start overload, filled in by ajc$preClinit when the class
     * initializes; makeJP in start needs them to be set before any call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Chat context copied from the Intent extras in initView and passed on unchanged to
     * SearchFragment.
     */
    public int chatId;
    public String chatName;
    public int chatType;


    /**
     * Details of the chat the screen was opened from; the four-argument start sets both ids to 0
     * and all strings to empty, so only the two ints reach the Intent.
     */
    public int fromChatType;
    public int fromChatId;
    public String fromChatName;
    public String fromChatPhoto;

    public String keyword;

    static {
        ajc$preClinit();
    }

    /**
     * Records each start overload's name, declaring class, parameter types and names and return
     * type so the aspect can report them; the type strings must stay in step with the real
     * parameter lists.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MyFavoritesActivity.java", MyFavoritesActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.favorite.MyFavoritesActivity",
                "android.content.Context:int:int:java.lang.String", "context:chatType:chatId:chatName", "", "void"), 30);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.favorite.MyFavoritesActivity",
                "android.content.Context:int:int:java.lang.String:int:int:java.lang.String:java.lang.String:java.lang.String",
                "context:chatType:chatId:chatName:fromChatId:fromChatType:fromChatName:fromChatPhoto:keyword", "",
                "void"), 35);
    }

    // The body runs through DebugLogAspect via the matching closure.
    @DebugLog
    public static void start(Context context, int chatType, int chatId, String chatName){
        // Any Throwable from the aspect or the reflective lookup is rethrown unchanged through
        // rethrow$, so start needs no throws clause.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null,
                    new Object[]{context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // Slot order must match what MyFavoritesActivity$AjcClosure1.run reads: the four
            // arguments in slots 0–3 and the JoinPoint in slot 4.
            Object[] state = {context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName, point};
            ProceedingJoinPoint proceedingPoint = new MyFavoritesActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // getDeclaredMethod names the exact parameter list; if the signature changes, the
            // NoSuchMethodException it throws reaches the caller through rethrow$.
            if (annotation == null) {
                annotation = MyFavoritesActivity.class
                        .getDeclaredMethod("start", Context.class, int.class, int.class, String.class)
                        .getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            // The aspect decides whether the closure runs; the Intent is started only when it
            // proceeds.
            aspect.aroundJoinPoint(proceedingPoint, (DebugLog) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Body of the short overload: it calls the public nine-argument start, so that call goes
     * through the aspect a second time with empty source fields.
     */
    static final void start_aroundBody0(Context context, int chatType, int chatId, String chatName, JoinPoint point) {
        start(context, chatType, chatId, chatName,0,0,"", "", "");
    }

    @DebugLog
    public static void start(Context context, int chatType, int chatId, String chatName, int fromChatId, int fromChatType, String fromChatName, String fromChatPhoto, String keyword){
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null,
                    new Object[]{context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName,
                    Conversions.intObject(fromChatId), Conversions.intObject(fromChatType), fromChatName, fromChatPhoto,
                    keyword});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // Slots 0–8 hold the arguments in declaration order with ints boxed and slot 9 holds
            // the JoinPoint, as MyFavoritesActivity$AjcClosure3 expects.
            Object[] state = {context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName,
                    Conversions.intObject(fromChatId), Conversions.intObject(fromChatType), fromChatName, fromChatPhoto,
                    keyword, point};
            ProceedingJoinPoint proceedingPoint = new MyFavoritesActivity$AjcClosure3(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = MyFavoritesActivity.class
                        .getDeclaredMethod("start", Context.class, int.class, int.class, String.class, int.class,
                        int.class, String.class, String.class, String.class).getAnnotation(DebugLog.class);
                ajc$anno$1 = annotation;
            }
            aspect.aroundJoinPoint(proceedingPoint, (DebugLog) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds and starts the launch Intent. The chat and source-chat ints are always written, but
     * each string extra is added only when non-empty, so a null or empty name, photo or keyword is
     * absent from the Intent.
     */
    static final void start_aroundBody2(Context context, int chatType, int chatId, String chatName, int fromChatId, int fromChatType, String fromChatName, String fromChatPhoto, String keyword, JoinPoint point){
        Intent intent = new Intent(context, MyFavoritesActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        if (!TextUtils.isEmpty(chatName)) {
            intent.putExtra("CHAT_NAME", chatName);
        }

        intent.putExtra("FROM_CHAT_ID", fromChatId);
        intent.putExtra("FROM_CHAT_TYPE", fromChatType);
        if (!TextUtils.isEmpty(fromChatName)) {
            intent.putExtra("FROM_CHAT_NAME", fromChatName);
        }
        if (!TextUtils.isEmpty(fromChatPhoto)) {
            intent.putExtra("FROM_CHAT_PHOTO", fromChatPhoto);
        }
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra("KEY_WORD", keyword);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.search_users_activity;
    }

    @Override
    protected void initView() {
        // Reads back the extras written by start_aroundBody2, under the same keys.
        chatType = getInt("chat_type");
        chatId =  getInt("chat_id");
        chatName = getString("CHAT_NAME");
        keyword = getString("KEY_WORD");
        fromChatType = getInt("FROM_CHAT_TYPE");
        fromChatId = getInt("FROM_CHAT_ID");
        fromChatName = getString("FROM_CHAT_NAME");
        fromChatPhoto = getString("FROM_CHAT_PHOTO");
        // All fragment fields are set before the transaction below, so they are in place when the
        // fragment is added.
        SearchFragment searchUsersFragment = SearchFragment.newInstance();
        searchUsersFragment.setType(6);
        searchUsersFragment.isNew = false;
        searchUsersFragment.fromWhere = 1;

        searchUsersFragment.hiddenTopSearchBoxInTitle = true;
        searchUsersFragment.hiddenBackArrow = true;

        searchUsersFragment.isDefaultStartRequest = true;
        searchUsersFragment.chatId = chatId;
        searchUsersFragment.chatType = chatType;
        searchUsersFragment.chatName = chatName;

        searchUsersFragment.fromChatId = fromChatId;
        searchUsersFragment.fromChatType = fromChatType;
        searchUsersFragment.fromChatName = fromChatName;
        searchUsersFragment.fromChatPhoto = fromChatPhoto;

        searchUsersFragment.keyword = keyword;



        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Puts the fragment into the root_fl container under the tag root_ll.
        transaction.add(R.id.root_fl, searchUsersFragment, "root_ll");
        // commitAllowingStateLoss does not throw if the activity state is already saved, and
        // executePendingTransactions then performs the add at once instead of on a later pass of
        // the main loop.
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();

    }

    @Override
    protected void initData() {

    }


    @Override
    public boolean isSwipeEnable(){
        // Returns false, so this screen opts out of swipe handling.
        return false;
    }

    /**
     * Throws any Throwable without a checked declaration: the cast to T is erased at runtime, and
     * the RuntimeException return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
