/*
 * Keeps the set of pinned conversations, each keyed by chat id and module, as one ";"-joined
 * string in a memory-plus-disk cache, with a HashMap mirror for lookups. Every public lookup or
 * change first loads the data lazily through initData, and these methods are synchronized on the
 * instance. Each change rewrites the whole string to the cache.
 */
package com.jalnoto.pmcs.helper;

import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.jalnoto.pmcs.config.PathDirConfig;

import java.util.HashMap;
import java.util.Set;

public class MsgTopHelper {

    private static volatile MsgTopHelper sInstance;
    private static final String ID_BY_SERPAROR = ";";// 置顶会话ID之间的分隔符
    private static final String ID_IN_SERPAROR = "_";// 置顶会话ID内部的分隔符

    public static MsgTopHelper getInstance() {
        if (sInstance == null) {
            synchronized (MsgTopHelper.class) {
                if (sInstance == null) {
                    sInstance = new MsgTopHelper();
                    BusUtils.register(sInstance);
                }
            }
        }
        return sInstance;
    }

    /**
     * Keys map to themselves; only whether a key is present matters.
     */
    private HashMap<String, Object> msgValuemap = new HashMap<>();
    private String msgValueString;

    private CacheDoubleUtils mCacheDoubleUtils;

    private synchronized void initData() {
        if (mCacheDoubleUtils != null) {
            return;
        }

        // Runs once until clear() is called; later calls return early above.
        mCacheDoubleUtils = CacheDoubleUtils.getInstance(CacheMemoryUtils.getInstance(), CacheDiskUtils.getInstance(PathDirConfig.getMsgTopPathFile()));

        msgValueString = mCacheDoubleUtils.getString(PathDirConfig.getMsgTopKey(), "");

        // topChatId's appends leave a leading ";", which yields an empty first piece that the
        // isEmpty check skips.
        String[] tempIdList = msgValueString.split(ID_BY_SERPAROR);
        for (String tempChatId : tempIdList) {
            if (!TextUtils.isEmpty(tempChatId)) {
                msgValuemap.put(tempChatId, tempChatId);
            }
        }
    }

    /**
     * Drops only the in-memory copy; the cached string stays and is reloaded on the next call.
     */
    public synchronized void clear() {
        if (mCacheDoubleUtils != null) {
            mCacheDoubleUtils = null;
            msgValueString = null;
            msgValuemap.clear();
        }
    }

    public String getStoreId(int module, int chatId) {
        // chatId comes first, e.g. chatId 42 and module 3 give "42_3".
        return chatId + ID_IN_SERPAROR + module;
    }

    public synchronized boolean contain(int module, int chatId) {
        initData();
        String msgValueKey = getStoreId(module, chatId);
        return msgValuemap.containsKey(msgValueKey);
    }

    public synchronized boolean topChatId(int module, int chatId) {
        initData();

        String msgValueKey = getStoreId(module, chatId);
        if (!msgValuemap.containsKey(msgValueKey)) {
            msgValuemap.put(msgValueKey, msgValueKey);
            // Appends rather than rebuilds; starting from "" this gives ";42_3".
            msgValueString += ID_BY_SERPAROR + msgValueKey;
            mCacheDoubleUtils.put(PathDirConfig.getMsgTopKey(), msgValueString);
        }
        // Also true when the id was already pinned.
        return true;
    }

    public synchronized boolean removeChatId(int module, int chatId) {
        initData();

        String msgValueKey = getStoreId(module, chatId);

        if (msgValuemap.containsKey(msgValueKey)) {
            msgValuemap.remove(msgValueKey);

            Set<String> keySet = msgValuemap.keySet();
            StringBuilder sb = new StringBuilder();
            // Rebuilt from the map, so the stored order follows HashMap iteration rather than
            // pinning order, and the leading ";" disappears.
            for (String key : keySet) {
                if (sb.length() > 0) {
                    sb.append(ID_BY_SERPAROR);
                }
                sb.append(key);
            }

            msgValueString = sb.toString();
            mCacheDoubleUtils.put(PathDirConfig.getMsgTopKey(), msgValueString);
        }
        return true;
    }

}
