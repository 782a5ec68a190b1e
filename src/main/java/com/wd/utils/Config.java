/*
 * Holds two public string constants, an app id and an app secret, shared through static access.
 */
package com.wd.utils;

public class Config {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SERECET = "YOUR_WECHAT_APP_SECRET";
}
