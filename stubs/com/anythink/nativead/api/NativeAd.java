// Stand-in for a filled TopOn native ad: placeholder material, a Close button, an impression when
// its view is shown and a click on a tap.
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {

    private final ATAdInfo mAdInfo;
    private final CustomNativeAd mAd = new CustomNativeAd("Sample ad", "A placeholder native ad", "Open");
    private ATNativeEventListener mEventListener;
    private ATNativeDislikeListener mDislikeListener;

    NativeAd(ATAdInfo adInfo) {
        mAdInfo = adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        mEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        mDislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View adView = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(adView, mAd);

        Button close = new Button(view.getContext());
        close.setText("Close");
        close.setOnClickListener(v -> mDislikeListener.onAdCloseButtonClick(view, mAdInfo));

        view.removeAllViews();
        view.addView(adView);
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void prepare(ATNativeAdView view) {
        view.setOnClickListener(v -> mEventListener.onAdClicked(view, mAdInfo));
        // A view's post runs once it is attached to a window, that is once it is shown.
        view.post(() -> mEventListener.onAdImpressed(view, mAdInfo));
    }
}
