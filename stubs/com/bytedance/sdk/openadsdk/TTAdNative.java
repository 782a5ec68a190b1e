// Stand-in for Pangle's ad loader: a splash load is answered later on the main thread, loaded when
// the device has an active network connection and the slot has a code id, else with an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * Ignores timeout and never calls onTimeout; Pangle calls onTimeout when loading exceeds it.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onError(-2, "no active network connection");
            } else if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
                listener.onError(40004, "the ad slot has no code id");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(mContext));
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
