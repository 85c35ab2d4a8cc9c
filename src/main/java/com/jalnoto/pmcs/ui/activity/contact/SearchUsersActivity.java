/*
 * Hosts a SearchFragment and passes it the search options that came in the launch intent. Each
 * start overload adds more extras to the last. initView reads them back, with defaults for missing
 * ones, copies them into the fragment and attaches it at once. onClick and initData do nothing.
 */
package com.jalnoto.pmcs.ui.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.ui.fragment.search.SearchFragment;

/**
 * description: 搜索好友  主页
 */
public final class SearchUsersActivity extends MyActivity implements View.OnClickListener {

    /**
     * With no extras, initView gets type 0, a null keyword and hiddenBackArrow false.
     */
    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchUsersActivity.class);
        context.startActivity(intent);
    }

    @DebugLog
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SearchUsersActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @DebugLog
    public static void start(Context context, int type, String keyword) {
        Intent intent = new Intent(context, SearchUsersActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("KEY_WORD", keyword);
        context.startActivity(intent);
    }

    @DebugLog
    public static void start(Context context, int type, String keyword, int fromChatId, int fromChatType) {
        Intent intent = new Intent(context, SearchUsersActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("KEY_WORD", keyword);
        intent.putExtra("FROM_CHAT_ID", fromChatId);
        intent.putExtra("FROM_CHAT_TYPE", fromChatType);
        context.startActivity(intent);
    }

    @DebugLog
    public static void start(Context context, int type, String keyword, int fromChatId, int fromChatType, boolean hiddenBackArrow) {
        Intent intent = new Intent(context, SearchUsersActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("KEY_WORD", keyword);
        intent.putExtra("FROM_CHAT_ID", fromChatId);
        intent.putExtra("FROM_CHAT_TYPE", fromChatType);
        intent.putExtra("HIDDEN_BACK", hiddenBackArrow);
        context.startActivity(intent);
    }

    private int type;

    private String keyword;

    public int fromChatType;
    public int fromChatId;
    private boolean hiddenBackArrow;

    @Override
    protected int getLayoutId() {
        return R.layout.search_users_activity;
    }

    @Override
    protected void initView() {
        // These keys must match the ones the start overloads write.
        type = getInt("type", 0);
        keyword = getString("KEY_WORD");
        fromChatType = getInt("FROM_CHAT_TYPE");
        fromChatId = getInt("FROM_CHAT_ID");
        hiddenBackArrow = getBoolean("HIDDEN_BACK", false);

        SearchFragment searchFragment = SearchFragment.newInstance();
        searchFragment.setType(type);
        searchFragment.setKeyword(keyword);

        searchFragment.fromChatId = fromChatId;
        searchFragment.fromChatType = fromChatType;
        searchFragment.hiddenBackArrow = hiddenBackArrow;

        // A positive chat id means the search was opened from a chat. It then hides the back arrow
        // whatever HIDDEN_BACK said and turns on the fragment's isDefaultStartRequest and showTags
        // flags.
        if (fromChatId > 0) {
            searchFragment.hiddenBackArrow = true;
            searchFragment.isDefaultStartRequest = true;
            searchFragment.showTags = true;

        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag lets the fragment be found later with findFragmentByTag("root_ll").
        transaction.add(R.id.root_fl, searchFragment, "root_ll");
        // commitAllowingStateLoss avoids an IllegalStateException if state was already saved, at
        // the risk of the add being lost on restore.
        transaction.commitAllowingStateLoss();
        // Runs the add now, so the fragment is attached before initView returns.
        fragmentManager.executePendingTransactions();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean isSwipeEnable() {
        // Returning false turns swiping off for this screen.
        return false;
    }
}
