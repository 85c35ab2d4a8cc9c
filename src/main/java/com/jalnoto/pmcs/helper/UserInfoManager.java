/*
 * Keeps user profiles in memory keyed by user id, plus per-group nicknames keyed by
 * "groupId_userId", and answers name and remark lookups from them. The single instance is created
 * lazily with double-checked locking; that step also obtains the caches and registers the instance
 * with BusUtils. Lookups try ContactsInfoManager first, then these caches, and fall back to the
 * caller's default value.
 */
package com.jalnoto.pmcs.helper;

import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.jalnoto.pmcs.config.PathDirConfig;
import com.jalnoto.pmcs.http.response.FriendinfoBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;

import java.util.List;

public class UserInfoManager {
    private static volatile UserInfoManager sInstance = null;
    private UserInfoManager(){}
    public static UserInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoManager();
                    // Both caches are requested with the user-info path and a capacity of 2000
                    // entries.
                    sInstance.cacheMemoryUtils = CacheMemoryUtils.getInstance(PathDirConfig.getUserInfoDBPath(),2000);
                    sInstance.cacheMemoryChatNameUtils = CacheMemoryUtils.getInstance(PathDirConfig.getUserInfoDBPath(),2000);
                    BusUtils.register(sInstance);
                }
            }
        }
        return sInstance;
    }
    private CacheMemoryUtils cacheMemoryUtils = null;

    private CacheMemoryUtils cacheMemoryChatNameUtils = null;

    /**
     * Stores the bean without a group, so any chat name it carries is not recorded.
     */
    public void put(UserInfoBean userInfoBean){
        put(0,userInfoBean);
    }
    /**
     *
     * @param chatType 大于 0 时作为群组 id，记录群内昵称
     */
    public void put(int chatType,UserInfoBean userInfoBean){
        // Beans whose user id is zero or less are dropped entirely.
        if(userInfoBean.getUserId()>0){
            cacheMemoryUtils.put(userInfoBean.getUserId()+"",userInfoBean);
            // A positive chatType acts as the group id, so chatType 42 with userId 7 gives the key
            // "42_7". An empty chat name removes the stored nickname so that a stale one is not
            // returned later.
            if(chatType>0){
                String key = getChatNameKey(chatType,userInfoBean.getUserId());
                if(TextUtils.isEmpty(userInfoBean.getChatUserName())){
                    cacheMemoryChatNameUtils.remove(key);
                }else {
                    cacheMemoryChatNameUtils.put(key,userInfoBean.getChatUserName());
                }
            }
        }
    }

    private String getChatNameKey(int chatType,int userId){
        return getChatNameKey(chatType,userId+"");
    }
    private String getChatNameKey(int chatType,String userId){
        return chatType+"_"+userId;
    }

    /**
     * 不改变类型
     * @param userInfoBeans
     */
    public void putUserInfoBean(List<UserInfoBean> userInfoBeans){
        for (UserInfoBean userInfoBean:userInfoBeans){
            put(userInfoBean);
        }
    }

    public void putFriendinfoBean(List<FriendinfoBean> friendinfoBeans){
        for (FriendinfoBean friendinfoBean:friendinfoBeans){
            put(new UserInfoBean(friendinfoBean));
        }
    }

    public void putUserInfoBean(int chatType,List<UserInfoBean> userInfoBeans){
        for (UserInfoBean userInfoBean:userInfoBeans){
            put(chatType,userInfoBean);
        }
    }
    /**
     * 不清除列表数据,需要的时候清除
     */
    public synchronized void clear(){
        if(cacheMemoryUtils!=null){
            cacheMemoryUtils.clear();
        }
    }

    public UserInfoBean get(String userId){
        // A contact entry takes precedence over the cached profile; the result is null when
        // neither source has the id.
        UserInfoBean tmp  = ContactsInfoManager.getInstance().get(userId);
        if(tmp!=null){
            return tmp;
        }
        return cacheMemoryUtils.get(userId,null);
    }

    /**
     * 先从通讯录的备注找
     */
    public String getFriendRemark(String userId,String defReamrk){
        String friendRemark = ContactsInfoManager.getInstance().getFriendRemark(userId,"");
        if(!TextUtils.isEmpty(friendRemark)){
            return friendRemark;
        }
        UserInfoBean tmp =cacheMemoryUtils.get(userId,null);
        // The cached remark counts only when updateremark is positive; otherwise the default is
        // returned.
        if(tmp!=null&&tmp.getUpdateremark()>0){
            return tmp.getFriendRemark();
        }
        return defReamrk;
    }
    public String getChatUserName(int chatType,int chatId,int userId,String defReamrk){
        // Nicknames are looked up only when chatType is 1, using chatId as the group part of the
        // key, the same part that put() builds from its group id.
        if(chatType==1&&chatId>0){
            String key = getChatNameKey(chatId,userId);
            String tmp =  cacheMemoryChatNameUtils.get(key);
            if(!TextUtils.isEmpty(tmp)){
                return tmp;
            }
        }
        return defReamrk;
    }
    public String getFriendRemark(int chatType,int chatId,int userId,String defReamrk){
        String friendRemark = ContactsInfoManager.getInstance().getFriendRemark(userId+"","");
        if(!TextUtils.isEmpty(friendRemark)){
            return friendRemark;
        }
        // Because getChatUserName returns defReamrk when no nickname is stored, a non-empty
        // default is returned here, and the cached remark below is reached only when the default
        // is empty. Example: with no contact remark, no nickname and the default "abc", the result
        // is "abc".
        if(chatType==1&&chatId>0){
            String chatUserName = getChatUserName(chatType,chatId,userId,defReamrk);
            if(!TextUtils.isEmpty(chatUserName)){
                return chatUserName;
            }
        }
        UserInfoBean tmp =cacheMemoryUtils.get(userId+"",null);
        if(tmp!=null&&tmp.getUpdateremark()>0){
            return tmp.getFriendRemark();
        }
        return defReamrk;
    }
}
