/*
 * Opens a screen that hosts a SearchFragment set up for creating a favorite. start packs the
 * target chat, the object being saved, the chat it came from and an optional keyword into Intent
 * extras. initView reads them back and copies each one onto fragment fields before adding the
 * fragment to the layout. The short start overload passes zeros and empty strings for the source
 * chat and keyword, and the long one then leaves those strings out of the Intent. initData is
 * empty.
 */
package com.jalnoto.pmcs.ui.activity.favorite;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.ui.fragment.search.SearchFragment;

/**
 * 创建我的收藏
 */
public final class AddMyFavoritesActivity extends MyActivity {

    //聊天类型
    public int chatType;
    public int chatId;
    private int objId;
    private int objType;
    public String chatName;
    public String keyword;

    //收藏来源
    public int fromChatType;
    public int fromChatId;
    public String fromChatName;
    public String fromChatPhoto;

    @DebugLog
    public static void start(Context context, int chatType, int chatId, String chatName, int objId, int objType) {
        // Fills fromChatId and fromChatType with 0 and the source name, photo and keyword with
        // empty strings, so none of those three string extras get added.
        start(context, chatType, chatId, chatName, 0, 0, "", "", "", objId, objType);
    }

    /**
     * fromChatId comes before fromChatType here, the reverse of chatType and chatId; both are
     * ints, so a swapped call still compiles, and callers must keep this order.
     */
    @DebugLog
    public static void start(Context context,
                             int chatType, int chatId, String chatName,
                             int fromChatId, int fromChatType, String fromChatName, String fromChatPhoto,
                             String keyword, int objId, int objType) {
        Intent intent = new Intent(context, AddMyFavoritesActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("OBJ_ID", objId);
        intent.putExtra("OBJ_TYPE", objType);

        // Null or empty strings are skipped, so the receiving side finds no extra at all rather
        // than an empty value.
        if (!TextUtils.isEmpty(chatName))
            intent.putExtra("CHAT_NAME", chatName);

        intent.putExtra("FROM_CHAT_ID", fromChatId);
        intent.putExtra("FROM_CHAT_TYPE", fromChatType);

        if (!TextUtils.isEmpty(fromChatName))
            intent.putExtra("FROM_CHAT_NAME", fromChatName);

        if (!TextUtils.isEmpty(fromChatPhoto))
            intent.putExtra("FROM_CHAT_PHOTO", fromChatPhoto);
        if (!TextUtils.isEmpty(keyword))
            intent.putExtra("KEY_WORD", keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_users_activity;
    }

    @Override
    protected void initView() {
        // Each key read here must match the one start writes, including its case, e.g. "chat_type"
        // versus "OBJ_TYPE".
        chatType = getInt("chat_type");
        chatId = getInt("chat_id");
        objId = getInt("OBJ_ID");
        objType = getInt("OBJ_TYPE");
        chatName = getString("CHAT_NAME");
        keyword = getString("KEY_WORD");

        fromChatType = getInt("FROM_CHAT_TYPE");
        fromChatId = getInt("FROM_CHAT_ID");
        fromChatName = getString("FROM_CHAT_NAME");
        fromChatPhoto = getString("FROM_CHAT_PHOTO");

        // Settings go straight onto the fragment instance before it is added, so they are in place
        // when its own lifecycle runs after the add.
        SearchFragment fragment = SearchFragment.newInstance();
        fragment.setType(6);
        fragment.isNew = false;
        fragment.fromWhere = 2;
        fragment.objId = objId;
        fragment.objType = objType;
        fragment.hiddenTopSearchBoxInTitle = true;
        fragment.hiddenBackArrow = true;
        fragment.isDefaultStartRequest = true;

        //收藏的分享业务id
        fragment.chatId = chatId;
        fragment.chatType = chatType;
        fragment.chatName = chatName;
        //收藏来源
        fragment.fromChatId = fromChatId;
        fragment.fromChatType = fromChatType;
        fragment.fromChatName = fromChatName;
        fragment.fromChatPhoto = fromChatPhoto;

        fragment.keyword = keyword;

        FragmentManager childFrgManager = getSupportFragmentManager();
        FragmentTransaction transaction = childFrgManager.beginTransaction();
        transaction.add(R.id.root_fl, fragment, "root_ll");
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved, and executePendingTransactions then runs it at once, so the fragment is attached
        // before initView returns.
        transaction.commitAllowingStateLoss();
        childFrgManager.executePendingTransactions();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isSwipeEnable() {
        // Returns false, so the swipe behaviour that the base class checks for stays off on this
        // screen.
        return false;
    }
}
