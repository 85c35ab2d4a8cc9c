/*
 * Keeps the current user's friend entries in a named in-memory cache keyed by friend user id and
 * answers remark and display-name lookups from it. The singleton creates the cache under the
 * per-user contacts key and registers itself with BusUtils. Lookups first check
 * isLoadFriendSuccess; until a friends-list request has succeeded, they start loadFriendUsers and
 * return the caller's fallback name. Filling the cache goes through putFriendInfoDatas or put, and
 * clear empties it and resets both flags.
 */
package com.jalnoto.pmcs.helper;

import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.config.PathDirConfig;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.FriendsListApi;
import com.jalnoto.pmcs.http.response.FriendinfoBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;

import java.util.List;

import okhttp3.Call;

public class ContactsInfoManager {

    /**
     * 单例
     */
    private static volatile ContactsInfoManager sInstance = null;

    /**
     * 是否正在加载联系人数据
     */
    private static volatile boolean isLoadingFriends = false;
    /**
     * 加载联系人数据成功
     */
    private static volatile boolean isLoadFriendSuccess = false;

    /**
     * 内存缓存
     */
    private CacheMemoryUtils cacheMemoryUtils = CacheMemoryUtils.getInstance(PathDirConfig.getContactsInfoDBPath(), 1000);

    /**
     * The cache name embeds the user id read at this moment, so it stays tied to whichever user
     * was logged in when the singleton was first built.
     */
    public static ContactsInfoManager getInstance() {
        if (null == sInstance) {
            synchronized (ContactsInfoManager.class) {
                if (null == sInstance) {
                    sInstance = new ContactsInfoManager();
                    sInstance.cacheMemoryUtils = CacheMemoryUtils.getInstance(PathDirConfig.getContactsInfoDBPath(), 1000);
                    BusUtils.register(sInstance);
                }
            }
        }
        return sInstance;
    }


    public void loadFriendUsers() {
        // Skips the call while a request is in flight; onEnd resets the flag after the request
        // finishes.
        if (isLoadingFriends) {
            return;
        }
        isLoadingFriends = true;
        FriendsListApi.post(MyApplication.getApplication(), -1,
                new HttpResultCallback<HttpData<CommonContents<FriendinfoBean>>>() {

                    @Override
                    public boolean onFailV2(boolean relogin, HttpData<CommonContents<FriendinfoBean>> data, String code, Exception e) {
                        return true;
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<FriendinfoBean>> result) {
                        // Marks the load as done and notifies bus subscribers by tag; the response
                        // body is not copied into the cache in this method.
                        isLoadFriendSuccess = true;
                        BusUtils.post("TAG_LOAD_COANTACTS_SUCCESS");
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        isLoadingFriends = false;
                    }
                });
    }

    public synchronized void clear() {
        if (null != cacheMemoryUtils) {
            cacheMemoryUtils.clear();
            isLoadFriendSuccess = false;
            isLoadingFriends = false;
        }
    }

    public void put(FriendinfoBean value) {
        // Entries are admitted only when getUserId is positive but keyed by friend user id as a
        // string, so friendUserId 42 is stored under "42".
        if (value.getUserId() > 0) {
            cacheMemoryUtils.put("" + value.getFriendUserId(), value);
        }
    }

    public void putFriendInfoDatas(List<FriendinfoBean> datas) {
        // Replaces the whole cache: old entries are dropped first, so friends absent from datas
        // disappear.
        cacheMemoryUtils.clear();
        for (FriendinfoBean itemBean : datas) {
            put(itemBean);
        }
    }

    /**
     * 更新备注信息
     *
     * @param id     人员id
     * @param remark 用户备注
     */
    public void putFriendInfoData(String id, String remark) {
        FriendinfoBean itemBean = cacheMemoryUtils.get(id, null);
        if (null != itemBean) {
            // An empty remark removes the whole friend entry rather than blanking the remark. Ids
            // not in the cache are ignored.
            if (TextUtils.isEmpty(remark)) {
                cacheMemoryUtils.remove(id);
            } else {
                itemBean.setFriendRemark(remark);
                // updateremark counts remark edits and is at least 1 after this, which
                // getFriendRemark requires before returning a remark. Math.max keeps it at 1 if
                // the stored count was negative.
                itemBean.setUpdateremark(Math.max(itemBean.getUpdateremark() + 1, 1));
            }
        }
    }

    public UserInfoBean get(String id) {
        FriendinfoBean infoBean = (FriendinfoBean) cacheMemoryUtils.get(id, null);
        // Wraps the cached entry in a new UserInfoBean on each call; returns null when the id is
        // absent.
        return null == infoBean ? null : new UserInfoBean(infoBean);
    }

    /**
     * 获取备注的名字
     *
     * @param id      人员id
     * @param oldName 默认的名称
     * @return 人员备注
     */
    public String getFriendRemark(String id, String oldName) {
        FriendinfoBean itemBean = cacheMemoryUtils.get(id, null);
        // Until a load has succeeded, this triggers one and falls back to oldName, so early
        // callers always get the fallback.
        if (!isLoadFriendSuccess) {
            loadFriendUsers();
            return oldName;
        }
        // The remark is returned only for entries whose updateremark is positive; otherwise the
        // result is oldName.
        if (isLoadFriendSuccess && null != itemBean && itemBean.getUpdateremark() > 0) {
            return itemBean.getFriendRemark();
        }
        return oldName;
    }

    /**
     * 获取备注的名字
     *
     * @param oldName 默认的名称
     * @return 人员备注
     */
    public String getUserName(String id, String oldName) {
        if (!isLoadFriendSuccess) {
            loadFriendUsers();
            return oldName;
        }
        FriendinfoBean itemBean = cacheMemoryUtils.get(id, null);
        // Unlike getFriendRemark, any non-empty remark wins here, whatever updateremark holds.
        if (null == itemBean || TextUtils.isEmpty(itemBean.getFriendRemark())) {
            return oldName;
        }
        return itemBean.getFriendRemark();
    }

}
