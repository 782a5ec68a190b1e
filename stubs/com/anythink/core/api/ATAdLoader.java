// Stand-in for what TopOn's placements share: a load is answered later on the main thread, filled
// when the device has an active network connection, else failed. A filled ad is ready until it is
// taken. The stand-in has one ad source a placement, named by the placement id.
package com.anythink.core.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public abstract class ATAdLoader {

    protected final Context mContext;
    protected final ATAdInfo mAdInfo;
    private boolean mReady = false;

    protected ATAdLoader(Context context, String placementId) {
        mContext = context;
        mAdInfo = new ATAdInfo(placementId);
    }

    public void load() {
        post(() -> {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                mReady = true;
                onFilled();
            } else {
                onFailed(new AdError("2001", "no active network connection"));
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    /**
     * True once for each fill, then false until the next.
     */
    protected boolean take() {
        boolean ready = mReady;
        mReady = false;
        return ready;
    }

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    protected abstract void onFilled();

    protected abstract void onFailed(AdError error);
}
