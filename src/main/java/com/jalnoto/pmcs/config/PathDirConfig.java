/*
 * Builds the file paths, cache keys and attachment URLs the app uses. Internal-storage paths come
 * from PathUtils joined with fixed names. The message-pinning file, the user-info key and the
 * contacts key each append the current login user id, so each account gets its own entry, and the
 * value is recomputed on every call. Download folders sit under pmcs in the external downloads
 * directory.
 */
package com.jalnoto.pmcs.config;

import com.blankj.utilcode.util.PathUtils;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.other.imageurl.OssCommon;

import java.io.File;

/**
 * 路径配置
 */
public final class PathDirConfig {

    /**
     * 分隔符
     */
    private static final char SEP = File.separatorChar;
    /**
     * 缓存系统上信息的key
     */
    private static final String USERS_INFO_LIST = "USERS_INFO_LIST";
    /**
     * 联系人信息的key
     */
    private static final String CONTACTS_INFO_LIST = "CONTACTS_INFO_LIST";
    /**
     * {@link UserInfoBean} 存放的位置
     */
    private static String USER_INFO_BEAN = "user_info_bean";
    /**
     * 头像附件前缀
     */
    private static String FILE_AVAR_IMG_PREFIX = MyApplication.SERVER + "oss/" + OssCommon.BucketNameAttach + "/";
    private static final String KEY_MSG_TOP = "KEY_MSG_TOP";

    /**
     * 获得 UserInfoBean 的缓存路径
     *
     * @return 用户信息的路径
     */
    public static String getUserInfoBeanPath() {
        return PathUtils.join(PathUtils.getInternalAppFilesPath(), USER_INFO_BEAN);
    }

    public static File getUserInfoBeanFile() {
        return new File(getUserInfoBeanPath());
    }

    /**
     * 获得 文件地址
     *
     * @return 文件的完整地址
     */
    public static String getFileUrl(String uri) {
        // The prefix already ends in '/', so a uri "x/a.png" yields SERVER + "oss/" + bucket +
        // "/x/a.png". A leading slash in uri is not stripped.
        return FILE_AVAR_IMG_PREFIX + uri;
    }

    /**
     * 置顶信息的存放的key值
     */
    public static String getMsgTopKey() {
        // For example, user id 7 gives "KEY_MSG_TOP_7"; the same key is the file name used by
        // getMsgTopPathFile.
        return KEY_MSG_TOP + "_" + LoginManager.getUserId();
    }

    /**
     * 获取置顶信息的路径
     */
    public static File getMsgTopPathFile() {
        String path = PathUtils.join(PathUtils.getInternalAppFilesPath(), getMsgTopKey());
        return new File(path);
    }

    /**
     * 缓存系统上信息的key
     */
    public static String getUserInfoDBPath() {
        return USERS_INFO_LIST + "_" + LoginManager.getUserId();
    }

    /**
     * 联系人信息的key
     */
    public static String getContactsInfoDBPath() {
        return CONTACTS_INFO_LIST + "_" + LoginManager.getUserId();
    }

    /**
     * 附件文件的缓存路径
     *
     * @return 附件文件的路径
     */
    public static String getAttachFileDownloadPath() {
        // SEP builds the relative part pmcs/files/Download, which PathUtils.join appends to the
        // downloads directory.
        return PathUtils.join(PathUtils.getExternalDownloadsPath(),
                "pmcs" + SEP + "files" + SEP + "Download");
    }

    /**
     * apk文件的缓存路径
     *
     * @return apk文件的路径
     */
    public static String getApkFileDownloadPath() {
        return PathUtils.join(PathUtils.getExternalDownloadsPath(),
                "pmcs" + SEP + "apks" + SEP + "Download");
    }
}
