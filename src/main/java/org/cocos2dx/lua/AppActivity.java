/*
 * Game activity that, on create, publishes itself in a static field, lays a bottom-aligned native
 * ad container and a full-screen splash container over the engine's frame layout, and builds the
 * LBMopubUtils that the rest of the app reaches through getLBMopubUtils. Its static helpers post
 * work to the main thread after a delay, hop from there to the GL thread, or call a global Lua
 * function with a string.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wd.utils.LBMopubUtils;
import com.wd.utils.StarApplication;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's activity. It lays the ad containers over the game view and drives LBMopubUtils.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate; runOnGLThreadDelayed reads it only when its delay ends, so an activity must
     * have been created by then.
     */
    private static AppActivity sInstance;

    /**
     * Whether a native ad may show as soon as it is loaded.
     */
    public boolean canShowExpressAd = false;

    private LBMopubUtils mLBMopubUtils;

    private FrameLayout mSplashFrameLayout;
    private FrameLayout mExpressFrameLayout;

    public static AppActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;

        // 原生广告容器贴底部，开屏广告容器盖在最上层
        mExpressFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(mExpressFrameLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mSplashFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(mSplashFrameLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Set up before onStart, since StarApplication's onActivityStarted already calls
        // getLBMopubUtils().
        mLBMopubUtils = new LBMopubUtils();
        mLBMopubUtils.onCreate(this);
        mLBMopubUtils.InitTopOn();

        StarApplication.getInstance().InitRangersAppLog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLBMopubUtils.onResume();
    }

    public LBMopubUtils getLBMopubUtils() {
        return mLBMopubUtils;
    }

    public FrameLayout getSplashFrameLayout() {
        return mSplashFrameLayout;
    }

    public FrameLayout getExpressFrameLayout() {
        return mExpressFrameLayout;
    }

    /**
     * A new Handler on the main looper each call; even a delay of 0 runs the runnable on a later
     * pass of the main thread, never inline.
     */
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void runOnGLThreadDelayed(Runnable runnable, long delayMillis) {
        // Waits on the main looper first, then hands the runnable to the GL thread, so the total
        // wait is the delay plus whatever the GL thread queue adds.
        runOnUiThreadDelayed(() -> sInstance.runOnGLThread(runnable), delayMillis);
    }

    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
    }
}
