// Stand-in for TopOn's native placement: a fill is handed out once by getNativeAd, then null until
// the next fill.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdLoader;
import com.anythink.core.api.AdError;

public class ATNative extends ATAdLoader {

    private final ATNativeNetworkListener mListener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(context, placementId);
        mListener = listener;
    }

    public void makeAdRequest() {
        load();
    }

    public NativeAd getNativeAd() {
        return take() ? new NativeAd(mAdInfo) : null;
    }

    @Override
    protected void onFilled() {
        mListener.onNativeAdLoaded();
    }

    @Override
    protected void onFailed(AdError error) {
        mListener.onNativeAdLoadFail(error);
    }
}
