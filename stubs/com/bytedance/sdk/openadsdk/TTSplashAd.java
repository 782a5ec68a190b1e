// Stand-in for a loaded Pangle splash ad: a full-screen placeholder in one colour with a Skip
// button. It reports show once attached to a window, click on a tap, skip from Skip, and time over
// when its countdown ends unskipped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class TTSplashAd {

    private static final long COUNTDOWN_MILLIS = 3000;

    private final FrameLayout mSplashView;
    private AdInteractionListener mListener;

    TTSplashAd(Context context) {
        mSplashView = new FrameLayout(context);
        mSplashView.setBackgroundColor(Color.rgb(30, 60, 160));
        // A tap only reports the click; Pangle also opens the ad's landing page.
        mSplashView.setOnClickListener(v -> mListener.onAdClicked(v, 0));

        Runnable timeOver = () -> mListener.onAdTimeOver();
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            mSplashView.removeCallbacks(timeOver);
            mListener.onAdSkip();
        });
        mSplashView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // A view's post runs once it is attached to a window, that is once it is shown.
        mSplashView.post(() -> {
            mListener.onAdShow(mSplashView, 0);
            mSplashView.postDelayed(timeOver, COUNTDOWN_MILLIS);
        });
    }

    public View getSplashView() {
        return mSplashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
