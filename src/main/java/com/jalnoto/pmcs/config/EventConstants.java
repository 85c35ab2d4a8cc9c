/*
 * String tags that tell notifications apart; matching compares exact, case-sensitive values, so
 * senders and receivers must use the same constant.
 */
package com.jalnoto.pmcs.config;

/**
 * Holds only constants; every value here is a distinct string.
 */
public class EventConstants {
    /**
     * Its value differs from TAG_UNREAD_MSG_NUMBER_CHANGE, so a listener for one tag does not
     * receive the other.
     */
    public static final String TAG_CONVERSATION_UNREAD_MSG_NUMBER_CHANGE = "TAG_CONVERSATION_UNREAD_MSG_NUMBER_CHANGE";

    //注册成功
    public static final String TAG_REGISTER_SUCCESS = "TAG_REGISTER_SUCCESS";

    //登录成功
    public static final String TAG_LOGIN_SUCCESS = "TAG_LOGIN_SUCCESS";
    //退出登录
    public static final String TAG_LOGOUT_SUCCESS = "TAG_LOGOUT_SUCCESS";

    //重新登录环信成功
    public static final String TAG_RELOGIN_HX_SUCCESS = "TAG_RELOGIN_HX_SUCCESS";
    //微信登录回调通知
    public static final String TAG_WX_LOGIN_CALLBACK = "tag_wx_login_callback";

    //TAG_CONTACT
    //收到好友申请
    public static final String TAG_CONTACT_RECEIVE_ADD_APPLY = "TAG_CONTACT_RECEIVE_ADD_APPLY";
    //申请消息未读数
    public static final String TAG_CONTACT_UNREADED_ADD_APPLY = "TAG_CONTACT_UNREADED_ADD_APPLY";
    //通过同意好友申请
    public static final String TAG_CONTACT_AGREE_APPLY = "TAG_CONTACT_AGREE_APPLY";
    //拒绝好友申请
    public static final String TAG_CONTACT_REJECT_APPLY = "TAG_CONTACT_REJECT_APPLY";
    //申请-已同意
    public static final String TAG_CONTACT_APPLY_AGREED = "TAG_CONTACT_APPLY_AGREED";
    //申请-已拒绝
    public static final String TAG_CONTACT_APPLY_REJECTED = "TAG_CONTACT_APPLY_REJECTED";

    //TAG_CONTACT_INFO
    public static final String TAG_LOAD_COANTACTS_SUCCESS = "TAG_LOAD_COANTACTS_SUCCESS";
    //修改备注名
    public static final String TAG_MODIFY_REMARK_SUCCESS = "TAG_MODIFY_REMARK_SUCCESS";
    //用户信息已修改
    public static final String TAG_USER_INFO_CHANGE = "TAG_USER_INFO_CHANGE";
    //用户备注名已变更
    public static final String TAG_USER_REMARK_NAME_CHANGE = "TAG_USER_REMARK_NAME_CHANGE";
    //群名已变更
    public static final String TAG_GROUP_NAME_CHANGE = "TAG_GROUP_NAME_CHANGE";
    //删除会话
    public static final String TAG_DELETE_CHAT = "TAG_DELETE_CHAT";
    //激活码激活成功
    public static final String TAG_ACTIVE_CODE_SUCCESS = "TAG_ACTIVE_CODE_SUCCESS";

    /**TAG_MESSENGER **/
    public static final String TAG_TOP_MSG = "TAG_TOP_MSG";
    /**
     * The top, cancel-top and disturb tags are separate values, so each change needs its own
     * match.
     */
    public static final String TAG_DISTURB_MSG = "TAG_DISTURB_MSG";
    public static final String TAG_CANCEL_TOP_MSG = "TAG_CANCEL_TOP_MSG";
    public static final String TAG_RECEIVE_CONVERSATION_MSG = "TAG_RECEIVE_CONVERSATION_MSG";
    public static final String TAG_UNREAD_MSG_NUMBER_CHANGE = "TAG_UNREAD_MSG_NUMBER_CHANGE";

    /**TAG_DARAFT **/
    public static final String TAG_STORE_DRAFT_TEMPLATE_SUCCESS = "TAG_STORE_DRAFT_TEMPLATE_SUCCESS";
    /**
     * Sending, storing as a draft and deleting a template each use their own tag.
     */
    public static final String TAG_SEND_TEMPLATE_SUCCESS = "TAG_SEND_TEMPLATE_SUCCESS";
    public static final String TAG_DELETE_TEMPLATE = "TAG_DELETE_TEMPLATE";
    /**
     * CHECK_IF and SEARCH are separate tags, so filtering and searching the custom order list are
     * told apart.
     */
    public static final String TAG_CUSTOM_ORDER_LIST_CHECK_IF = "TAG_CUSTOM_ORDER_LIST_CHECK_IF";
    public static final String TAG_CUSTOM_ORDER_LIST_SEARCH = "TAG_CUSTOM_ORDER_LIST_SEARCH";
    /**
     * The add and remove group-member tags are separate values and must not be swapped.
     */
    public static final String TAG_ADD_FRIENDS_TO_GROUP_SUCCESS = "TAG_ADD_FRIENDS_TO_GROUP_SUCCESS";
    public static final String TAG_REMOVE_FRIENDS_TO_GROUP_SUCCESS = "TAG_REMOVE_FRIENDS_TO_GROUP_SUCCESS";
    public static final String TAG_CREATE_CHAT_GROUP = "TAG_CREATE_CHAT_GROUP";

    /**REMOTE_CTROL **/
    public static final String TAG_ADD_RELATIVE_CONTROLLS = "TAG_ADD_RELATIVE_CONTROLLS";
    public static final String TAG_DELETE_RELATIVE_CONTROLLS = "TAG_DELETE_RELATIVE_CONTROLLS";
    /**
     * Card payment has its own tag, separate from TAG_PAY_SUCCESS.
     */
    public static final String TAG_PAY_SUCCESS  = "TAG_PAY_SUCCESS" ;
    public static final String TAG_PAY_CARD_SUCCESS  = "TAG_PAY_CARD_SUCCESS" ;

    /**
     * Colour, privacy and general template updates are three separate tags.
     */
    public static final String TAG_TEMPLATE_SET_COLOR_SUCCESS = "TAG_TEMPLATE_SET_COLOR_SUCCESS";
    public static final String TAG_TEMPLATE_SET_PRIVACY = "TAG_TEMPLATE_SET_PRIVACY";
    public static final String TAG_UPDATE_TEMPLATE_SUCCESS = "TAG_UPDATE_TEMPLATE_SUCCESS";

    /**
     * DELETE_RECYCLED and RECYCLED_DELETE differ only in word order but are separate values, so
     * the exact constant must be used.
     */
    public static final String TAG_DELETE_RECYCLED_TEMPLATE = "TAG_DELETE_RECYCLED_TEMPLATE";
    public static final String TAG_RECYCLED_DELETE_TEMPLATE = "TAG_RECYCLED_DELETE_TEMPLATE";
    public static final String TAG_TEMPLATE_PACKAGE_SHARE_SUCCESS = "TAG_TEMPLATE_PACKAGE_SHARE_SUCCESS";

    /**
     * The favorite and cancel-favorite tags are separate, so one listener needs both to follow a
     * favorite's state.
     */
    public static final String TAG_FAVORITE_SUCCESS_NOTIFICATION = "TAG_FAVORITE_SUCCESS_NOTIFICATION";
    public static final String TAG_CREAT_POSTER_SUCCESS_NOTIFICATION = "TAG_CREAT_POSTER_SUCCESS_NOTIFICATION";
    public static final String TAG_CANCEL_FAVORITE_SUCCESS_NOTIFICATION = "TAG_CANCEL_FAVORITE_SUCCESS_NOTIFICATION";
    public static final String TAG_SCREENING_BY_ENDED_NOTIFICATION = "TAG_SCREENING_BY_ENDED_NOTIFICATION";

    /**
     * The read, receive and send tags for template chat are three separate values.
     */
    public static final String TAG_TEMPLATE_CHAT_READED_MS = "TAG_TEMPLATE_CHAT_READED_MS";
    public static final String TAG_TEMPLATE_CHAT_MS_RECEIVE = "TAG_TEMPLATE_CHAT_MS_RECEIVE";
    public static final String TAG_TEMPLATE_CHAT_SEND_SUCCESS = "TAG_TEMPLATE_CHAT_SEND_SUCCESS";

    /**
     * The value is mixed case, and matching is case-sensitive, so it must be used exactly as
     * written.
     */
    public static final String TAG_Add_User_To_Tasks_Send_SUCCESS = "TAG_Add_User_To_Tasks_Send_SUCCESS";
    public static final String TAG_SETUP_REMIND_SUCCESS = "TAG_SETUP_REMIND_SUCCESS";
    public static final String TAG_DELETE_REMIND_SUCCESS = "TAG_DELETE_REMIND_SUCCESS";


    /**
     * The value has no _SUCCESS suffix, so code that uses the raw string must write
     * "TAG_UPDATE_NOTIFICATION".
     */
    public static final String TAG_UPDATE_NOTIFICATION_SUCCESS = "TAG_UPDATE_NOTIFICATION";
}
