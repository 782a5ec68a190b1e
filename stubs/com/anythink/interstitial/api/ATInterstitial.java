// Stand-in for TopOn's interstitial placement: showing a ready ad reports show, then close.
package com.anythink.interstitial.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdLoader;
import com.anythink.core.api.AdError;

public class ATInterstitial extends ATAdLoader {

    private ATInterstitialListener mListener;

    public ATInterstitial(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void show() {
        if (!take()) {
            Log.w("ATInterstitial", "show: no ad is ready");
            return;
        }
        // Close follows show at once here; TopOn reports close only when the user dismisses the
        // ad.
        post(() -> {
            mListener.onInterstitialAdShow(mAdInfo);
            mListener.onInterstitialAdClose(mAdInfo);
        });
    }

    @Override
    protected void onFilled() {
        mListener.onInterstitialAdLoaded();
    }

    @Override
    protected void onFailed(AdError error) {
        mListener.onInterstitialAdLoadFail(error);
    }
}
