/*
 * Shared constants, plus isSystemUser, which matches a user id only against SMALL_CAT_USERID.
 */
package com.jalnoto.pmcs.config;

public class Constants {
    public final static int SMALL_CAT_USERID = 5494;

    public static final int FROM_NOTIFICATION = 1;

    public final static int TO_CONTACT = 1;

    public static final String atEndFlag = "\u2005"; //@ 文本结束标记    半角四分之一宽度字符（Unicode 0x2005）

    public static final boolean isSystemUser(int userId) {
        return userId == SMALL_CAT_USERID;
    }
}
