/*
 * Builds the view for a native ad and fills it: createView stacks a black title, a dark grey
 * description and a button on a white column, and renderAdView sets the ad's title, description
 * and call-to-action text on them. The three views live in fields, so renderAdView needs an
 * earlier createView and fills the views of the latest one, whatever view it is passed.
 */
package com.wd.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Renders a TopOn native ad for the express container: title, description and a call-to-action
 * button.
 */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

    private final Context mContext;

    private TextView mTitleView;
    private TextView mDescView;
    private Button mCtaView;

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Built with the constructor's context; neither argument is used.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        mTitleView = new TextView(mContext);
        mTitleView.setTextColor(Color.BLACK);
        mDescView = new TextView(mContext);
        mDescView.setTextColor(Color.DKGRAY);
        mCtaView = new Button(mContext);

        layout.addView(mTitleView);
        layout.addView(mDescView);
        layout.addView(mCtaView);
        return layout;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        mTitleView.setText(ad.getTitle());
        mDescView.setText(ad.getDescriptionText());
        mCtaView.setText(ad.getCallToActionText());
    }
}
