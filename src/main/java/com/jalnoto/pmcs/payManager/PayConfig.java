/*
 * Holds the WeChat app ID that WXPay uses to create and register its API handle.
 */
package com.jalnoto.pmcs.payManager;


public  class PayConfig {
    public static final String APP_ID_WX_PAY = "YOUR_WX_APP_ID";

}
