// Stand-in for the TopOn SDK's entry point (no ad server here): init keeps the context, app id and
// key.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    private static final String TAG = "ATSDK";

    private static boolean sNetworkLogDebug = false;
    private static Context sContext;
    private static String sAppId;
    private static String sAppKey;

    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration checking for " + context.getPackageName());
    }

    public static void init(Context context, String appId, String appKey) {
        sContext = context.getApplicationContext();
        sAppId = appId;
        sAppKey = appKey;
        if (sNetworkLogDebug) {
            Log.d(TAG, "init " + sContext.getPackageName() + ": " + sAppId + ", " + sAppKey);
        }
    }
}
