/*
 * Key strings for Intent extras. An extra is stored under the constant's value, not its name, so
 * the sender and receiver must use the same constant. The values mix lower case, upper case and
 * camel case, and all of them are distinct.
 */
package com.jalnoto.pmcs.config;

public final class IntentKey {
    public static final String FROM_WHERE = "FROM_WHERE";
    public static final String TO_WHERE = "TO_WHERE";
    public static final String LOG_ID = "LOG_ID";
    public static final String TYPE_SUBTYPE = "TYPE_SUBTYPE";
    /**
     * The stored key is the lowercase value, and IMAGE below maps to "picture", so a constant's
     * name does not always match the key actually used.
     */
    public static final String ID = "id";
    public static final String IMAGE = "picture";
    public static final String TYPE = "type";
    public static final String TEXT = "text";
    public static final String TITLE = "title";
    public static final String AUTH_CODE = "auth_code";
    public static final String STATUS = "status";
    /**
     * The FROM_CHAT_* keys differ from CHAT_ID and CHAT_TYPE ("chat_id", "chat_type"), so an extra
     * put under one is missing when read under the other.
     */
    public static final String FROM_CHAT_ID = "FROM_CHAT_ID";
    public static final String FROM_CHAT_TYPE = "FROM_CHAT_TYPE";
    public static final String FROM_CHAT_NAME = "FROM_CHAT_NAME";
    public static final String FROM_CHAT_PHOTO = "FROM_CHAT_PHOTO";
    public static final String PRICE="PRICE";
    public static final String CODE = "code";
    public static final String DESCRIBE = "describe";
    public static final String TIME = "time";
    public static final String AMOUNT = "amount";
    public static final String VIP = "vip";
    public static final String BALANCE = "balance";
    public static final String ORDER = "order";
    public static final String OTHER = "other";
    /**
     * Each payment method has its own key, so each flag is read on its own.
     */
    public static final String BALANCE_PAY = "balance_pay";
    public static final String ALI_PAY = "ali_pay";
    public static final String WECHAT_PAY = "wechat_pay";
    public static final String UNION_PAY = "union_pay";
    public static final String VOICE = "voice";
    public static final String VIDEO = "video";
    public static final String FILE = "file";
    public static final String DATA = "DATA";
    public static final String POSITION = "position";
    /**
     * MODEL, TASK_DETAIL_MODEL and TASK_LOG_DETAIL_MODEL are three separate keys.
     */
    public static final String MODEL = "MODEL";
    public static final String TASK_DETAIL_MODEL = "TASK_DETAIL_MODEL";
    public static final String KEY_WORD = "KEY_WORD";
    public static final String PACKAGE_ID = "PACKAGE_ID";

    public static final String ADDRESS = "address";

    //团队任务所需添加用户的控件
    public static final String USERS = "USERS";
    /**
     * Differs from TASK_CONID_RELATIVE, so the two ids can travel in the same Intent without
     * overwriting each other.
     */
    public static final String TASK_CONID = "TASK_CONID";

    //日志所需intent
    public static final String TASK_LOG_DETAIL_MODEL = "TASK_LOG_DETAIL_MODEL";

    /**
     * OrderNum, IsGroupMaster and IsBuy have camel-case values; case-sensitive lookups need them
     * exactly as written.
     */
    public static final String OrderNum = "OrderNum";

    public static final String IsGroupMaster = "IsGroupMaster";

    public static final String CHAT_NAME = "CHAT_NAME";

    public static final String IsBuy = "IsBuy";

    public static final String COUNT = "count";

    public static final String HIDDEN_BACK = "HIDDEN_BACK";

    /**
     * DATA_SOURCE, SEL_DATA_SOURCE and UN_SEL_DATA_SOURCE are three separate extras, so full,
     * selected and unselected data do not overwrite each other.
     */
    public static final String DATA_SOURCE = "DATA_SOURCE";
    public static final String SEL_DATA_SOURCE = "SEL_DATA_SOURCE";
    public static final String UN_SEL_DATA_SOURCE = "UN_SEL_DATA_SOURCE";
    public static final String TAG_IDS = "TAG_IDS";
    public static final String OBJ_TYPE = "OBJ_TYPE";
    public static final String OBJ_ID = "OBJ_ID";

    //任务是否为常用
    public static final String TASK_IS_NOTICE = "TASK_IS_NOTICE";
    //任务类型
    public static final String TASK_NEW = "TASK_NEW";

    /**
     * Lowercase keys, separate from the upper-case CHAT_NAME and CHATINFO.
     */
    public static final String CHAT_ID = "chat_id";
    public static final String CHAT_TYPE = "chat_type";

    public static final String CHATINFO = "CHATINFO";

    public static final String TASK_CON_NAME = "TASK_CON_NAME";

    /**
     * TASK_NAME, TASK and TASK_ID are separate keys, so a task's name, object and id can all
     * travel in one Intent.
     */
    public static final String TASK_NAME = "TASK_NAME";
    public static final String TASK = "TASK";
    public static final String CHAT_WIDGET_LIST = "CHAT_WIDGET_LIST";
    public static final String WIDGET_INFO = "WIDGET_INFO";

    // 是否打开自动心跳
    public static final String TASK_IF_SEND_HEART = "TASK_IF_SEND_HEART";

    //控件关联习任务的id,父页面传递下来的
    public static final String TASK_CONID_RELATIVE = "TASK_CONID_RELATIVE";
    public static final String TASK_ID = "TASK_ID";

    /**
     * A key separate from FROM_WHERE, so both can be set without clashing.
     */
    public static final String FROM = "FROM";
    public static final String PATH = "path";
    public static final String URL = "url";
    public static final String THUMBNAIL = "thumbnail";
    public static final String SHOW_PAY = "SHOW_PAY";

    public static final String PASSWORD = "password";
    public static final String PHONE = "phone";
    public static final String TOKEN = "token";
    /**
     * The constant is named USERID but its value is "user_id", with an underscore.
     */
    public static final String USERID = "user_id";
    public static final String NAME = "name";
    public static final String SEX = "sex";
    public static final String AGE="age";
    public static final String CONSTELLATION="constellation";
    public static final String PROVINCE="province";
    public static final String CITY="city";
    public static final String AREA="area";
    public static final String REMARK = "remark";
    public static final String INDEX = "index";

}
