/*
 * Opens a shared-favorites detail screen that reuses SearchFragment, scoped by objId and objType.
 * The static start methods pack chat, source-chat and object details into an Intent, and initView
 * reads them back into the fragment. Each start call goes to DebugLogAspect.aroundJoinPoint with a
 * closure that runs the matching start_aroundBody method when proceeded. The six-argument form
 * forwards to the eleven-argument form, so one launch passes through the aspect twice. The keys in
 * start_aroundBody2 and initView must stay identical.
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

// 共享收藏详情
public final class SharedFavoritesDetailActivity extends MyActivity {
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    /**
     * Join-point descriptors set up by ajc$preClinit during class initialization, one per start
     * overload.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    public int chatId;
    public String chatName;
    public int chatType;

    /**
     * Source-chat details; the six-argument start leaves the ids at 0 and the strings empty.
     */
    public int fromChatType;
    public int fromChatId;
    public String fromChatName;
    public String fromChatPhoto;
    /**
     * Taken from the OBJ_ID and OBJ_TYPE extras and copied to the fragment; start always writes
     * both.
     */
    private int objId;
    private int objType;

    public String keyword;

    static {
        ajc$preClinit();
    }

    /**
     * The parameter type and name strings must follow each overload exactly. In the short one,
     * objId and objType are the fifth and sixth parameters. In the long one, those positions hold
     * fromChatId and fromChatType.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SharedFavoritesDetailActivity.java", SharedFavoritesDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start",
                "com.jalnoto.pmcs.ui.activity.favorite.SharedFavoritesDetailActivity",
                "android.content.Context:int:int:java.lang.String:int:int",
                "context:chatType:chatId:chatName:objId:objType", "", "void"), 36);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start",
                "com.jalnoto.pmcs.ui.activity.favorite.SharedFavoritesDetailActivity",
                "android.content.Context:int:int:java.lang.String:int:int:java.lang.String:java.lang.String:java.lang.String:int:int",
                "context:chatType:chatId:chatName:fromChatId:fromChatType:fromChatName:fromChatPhoto:keyword:objId:objType",
                "", "void"), 42);
    }

    // The body runs through DebugLogAspect via the matching closure.
    @DebugLog
    public static void start(Context context, int chatType, int chatId, String chatName, int objId, int objType){
        // Any Throwable raised here, including one from the reflective lookup, leaves through
        // rethrow$ unwrapped.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null,
                    new Object[]{context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName,
                    Conversions.intObject(objId), Conversions.intObject(objType)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // Slots 0–5 hold the six arguments, with ints boxed, and slot 6 the JoinPoint, in the
            // order SharedFavoritesDetailActivity$AjcClosure1.run reads them.
            Object[] state = {context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName,
                    Conversions.intObject(objId), Conversions.intObject(objType), point};
            ProceedingJoinPoint proceedingPoint = new SharedFavoritesDetailActivity$AjcClosure1(state)
                    .linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // The lookup's parameter list must match this overload exactly, or getDeclaredMethod
            // throws.
            if (annotation == null) {
                annotation = SharedFavoritesDetailActivity.class
                        .getDeclaredMethod("start", Context.class, int.class, int.class, String.class, int.class,
                        int.class).getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            // The closure, and so the real launch, runs only if the aspect proceeds.
            aspect.aroundJoinPoint(proceedingPoint, (DebugLog) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Moves objId and objType to the last two positions of the long overload and fills the source
     * fields with zeros and empty strings. For example, start(ctx, 1, 42, "A", 7, 3) becomes
     * start(ctx, 1, 42, "A", 0, 0, "", "", "", 7, 3).
     */
    static final void start_aroundBody0(Context context, int chatType, int chatId, String chatName, int objId, int objType, JoinPoint point) {
        start(context, chatType, chatId, chatName,0,0,"", "", "", objId, objType);
    }

    @DebugLog
    public static void start(Context context, int chatType, int chatId, String chatName, int fromChatId, int fromChatType, String fromChatName, String fromChatPhoto, String keyword, int objId, int objType){
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null,
                    new Object[]{context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName,
                    Conversions.intObject(fromChatId), Conversions.intObject(fromChatType), fromChatName, fromChatPhoto,
                    keyword, Conversions.intObject(objId), Conversions.intObject(objType)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // Slots 0–10 follow the declaration order, and slot 11 holds the JoinPoint, to match
            // SharedFavoritesDetailActivity$AjcClosure3.
            Object[] state = {context, Conversions.intObject(chatType), Conversions.intObject(chatId), chatName,
                    Conversions.intObject(fromChatId), Conversions.intObject(fromChatType), fromChatName, fromChatPhoto,
                    keyword, Conversions.intObject(objId), Conversions.intObject(objType), point};
            ProceedingJoinPoint proceedingPoint = new SharedFavoritesDetailActivity$AjcClosure3(state)
                    .linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                // The reflective lookup runs only while the cache is empty; later calls reuse the
                // stored annotation.
                annotation = SharedFavoritesDetailActivity.class
                        .getDeclaredMethod("start", Context.class, int.class, int.class, String.class, int.class,
                        int.class, String.class, String.class, String.class, int.class, int.class)
                        .getAnnotation(DebugLog.class);
                ajc$anno$1 = annotation;
            }
            aspect.aroundJoinPoint(proceedingPoint, (DebugLog) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds and starts the launch Intent. The ints are always written, while each string goes in
     * only when non-empty. Tracing the earlier example gives OBJ_ID 7, OBJ_TYPE 3, chat_id 42,
     * CHAT_NAME "A" and FROM_CHAT_ID 0, with no FROM_CHAT_NAME, FROM_CHAT_PHOTO or KEY_WORD extra.
     */
    static final void start_aroundBody2(Context context, int chatType, int chatId, String chatName, int fromChatId, int fromChatType, String fromChatName, String fromChatPhoto, String keyword, int objId, int objType, JoinPoint point){
        Intent intent = new Intent(context, SharedFavoritesDetailActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("OBJ_ID", objId);
        intent.putExtra("OBJ_TYPE", objType);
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
        // Reads back, under the same keys, what start_aroundBody2 wrote.
        chatType = getInt("chat_type");
        chatId =  getInt("chat_id");

        objId = getInt("OBJ_ID");
        objType = getInt("OBJ_TYPE");

        chatName = getString("CHAT_NAME");
        keyword = getString("KEY_WORD");
        fromChatType = getInt("FROM_CHAT_TYPE");
        fromChatId = getInt("FROM_CHAT_ID");
        fromChatName = getString("FROM_CHAT_NAME");
        fromChatPhoto = getString("FROM_CHAT_PHOTO");
        // Configured like the fragment in MyFavoritesActivity except that fromWhere is 3 rather
        // than 1 and objId and objType are also passed. Every field is set before the fragment is
        // added.
        SearchFragment searchUsersFragment = SearchFragment.newInstance();
        searchUsersFragment.setType(6);
        searchUsersFragment.isNew = false;
        searchUsersFragment.fromWhere = 3;

        searchUsersFragment.objId = objId;
        searchUsersFragment.objType = objType;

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
        // Adds the fragment into root_fl under the tag root_ll.
        transaction.add(R.id.root_fl, searchUsersFragment, "root_ll");
        // The commit tolerates an already-saved state, and executePendingTransactions runs the add
        // immediately.
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();

    }

    @Override
    protected void initData() {

    }


    @Override
    public boolean isSwipeEnable(){
        // Returns false, so swipe handling is off for this screen.
        return false;
    }

    /**
     * Rethrows any Throwable as is. The generic cast is erased, so no checked-exception wrapping
     * happens, and the declared return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
