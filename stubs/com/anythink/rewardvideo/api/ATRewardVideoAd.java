// Stand-in for TopOn's reward video placement: showing a ready ad plays it through at once.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdLoader;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd extends ATAdLoader {

    private ATRewardVideoListener mListener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void show() {
        if (!take()) {
            Log.w("ATRewardVideoAd", "show: no ad is ready");
            return;
        }
        // Reports the whole play at once; TopOn reports it as the video runs and is closed.
        post(() -> {
            mListener.onRewardedVideoAdPlayStart(mAdInfo);
            mListener.onRewardedVideoAdPlayEnd(mAdInfo);
            mListener.onReward(mAdInfo);
            mListener.onRewardedVideoAdClosed(mAdInfo);
        });
    }

    @Override
    protected void onFilled() {
        mListener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onFailed(AdError error) {
        mListener.onRewardedVideoAdFailed(error);
    }
}
