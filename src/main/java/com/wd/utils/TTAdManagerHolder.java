/*
 * Starts the Pangle SDK on the first init call and hands out its ad manager; get does not call
 * init itself.
 */
package com.wd.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the Pangle SDK once per process and hands out its TTAdManager.
 */
public class TTAdManagerHolder {

    private static boolean sInit = false;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("YOUR_PANGLE_APP_ID")
                    .appName("xiaoxingxing01")
                    .build());
            // Set only after TTAdSdk.init returns, so an init that throws is tried again on the
            // next call.
            sInit = true;
        }
    }
}
