// Stand-in for Rangers AppLog (no analytics server here): init keeps the configuration and logs
// it when logging is on.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    private static boolean sEnableLog = false;
    private static InitConfig sConfig;

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        if (sEnableLog) {
            Log.i("AppLog", "init " + context.getPackageName() + ": " + sConfig);
        }
    }
}
