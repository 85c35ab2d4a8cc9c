/*
 * Static app settings: URI scheme and host, build information and a VIP privilege table.
 * isNonCanDo blocks a privilege key only for a user who is not a VIP and only when the key is in
 * allNonDoSteps; getPivNoDoTips returns that key's denial text, and showVipTips opens the VIP tips
 * dialog.
 */
package com.jalnoto.pmcs.config;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.ui.dialog.VipTipsDialog;

import java.util.HashMap;

/**
 * <p>配置类
 */
public final class AppConfig {
    /**
     * app构建的scheme
     */
    public static final String APP_SCHEME = "pmcs";
    /**
     * app构建的host
     */
    public static final String APP_SCHEME_HOST = "home";

    public static boolean isDebug() {
        return false;
    }

    public static String getPackageName() {
        return "com.jalnoto.pmcs";
    }

    public static String getVersionName() {
        return "2.10.0";
    }

    public static int getVersionCode() {
        return 33;
    }

    public static String getBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }

    //VIP与非VIP的权限条件分隔
    public static final String PivViewContactAbility = "PivViewContactAbility";
    public static final String PivAddCustomTags = "PivAddCustomTags";
    public static final String PivFavoriteTemplateInMarket = "PivFavoriteTemplateInMarket";
    public static final String PivCreateFavoriteDir = "PivCreateFavoriteDir";
    public static final String PivWisdomScreen = "PivWisdomScreen";
    /**
     * This key and the four below have no entry in allNonDoSteps, so isNonCanDo returns false for
     * them and getPivNoDoTips returns null.
     */
    public static final String PivViewNonFriendDetails = "PivViewNonFriendDetails";
    public static final String PivPersonBoxCreateGroup = "PivPersonBoxCreateGroup";

    public static final String PivCreateGroup = "PivCreateGroup";
    public static final String PivAddUserToGroup = "PivAddUserToGroup";
    public static final String PivTaskSetUpColor = "PivTaskSetUpColor";
    public static final String PivTaskSetUpPrivacyModel = "PivTaskSetUpPrivacyModel";

    /**
     * Maps each gated privilege key to its denial text; only keys in this map are blocked, and
     * three keys share the same text.
     */
    private static final HashMap<String, String> allNonDoSteps;
    static {
        allNonDoSteps = new HashMap<>();
        allNonDoSteps.put(PivViewContactAbility, "VIP才能查看");
        allNonDoSteps.put(PivAddCustomTags, "VIP才能添加标签");
        allNonDoSteps.put(PivFavoriteTemplateInMarket, "此功能为vip专享权益");
        allNonDoSteps.put(PivCreateFavoriteDir, "此功能为vip专享权益");
        allNonDoSteps.put(PivWisdomScreen, "此功能为vip专享权益");
    }
    /**
     * For example, a non-VIP with PivAddCustomTags gets true, a VIP gets false for any key, and a
     * non-VIP with PivCreateGroup gets false because that key is not mapped.
     */
    public static final boolean isNonCanDo(String pivKey) {
        return !LoginManager.isUserVip() && allNonDoSteps.containsKey(pivKey);
    }
    /**
     * Does not check VIP status; returns null for unmapped keys.
     */
    public static final String getPivNoDoTips(String pivKey) {
        return allNonDoSteps.get(pivKey);
    }

    /**
     * The tips text is empty except for PivWisdomScreen, which gets a long description; a null or
     * empty key still opens the dialog with empty tips.
     */
    public static void showVipTips(Context context, String pivKey) {
        String mTips = "";
        if (!TextUtils.isEmpty(pivKey)) {
            if (pivKey.equals(PivWisdomScreen)) {
                mTips = "“智慧桌”控件是“智慧项目管理实训桌”硬件设备的配套控件，使老师能够在课堂上带领学生进行实践任务的布置、演练与计时，此控件仅限VIP会员使用。";
            }
        }
        new VipTipsDialog.Builder(context, pivKey,mTips).show();
    }
}
