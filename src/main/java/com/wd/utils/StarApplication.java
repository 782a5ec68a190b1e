/*
 * Application subclass that stores itself as a static singleton, sets up the ad manager holder and
 * the push SDK at start, and tracks live activities in creation order. Lifecycle callbacks add
 * each created activity to a list and remove it on destroy, so getTopActivityName gives the newest
 * live activity's class name. Each activity start is passed on to the ad helper once AppActivity
 * exists. AppLog analytics starts only when InitRangersAppLog is called, and only once.
 */
package com.wd.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;

public class StarApplication extends Application {

    public static final boolean DEBUG = false;
    public static final String PROP_FILE = "fileName";

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static StarApplication sInstance;

    private boolean isInitRangersAppLog = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static StarApplication getInstance() {
        return sInstance;
    }

    /**
     * Ordered by creation, not by which activity is in front, and touched only from lifecycle
     * callbacks on the main thread.
     */
    private final List<Activity> mActivityStack = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;


        TTAdManagerHolder.init(this);

        registerActivityLifecycle();

        JPushInterface.setDebugMode(StarApplication.DEBUG);
        JPushInterface.init(getApplicationContext());
    }

    /**
     * The flag makes later calls only log, so AppLog.init runs at most once per process.
     */
    public void InitRangersAppLog() {
        if (!isInitRangersAppLog) {
            Log.e("test", "-------初始化InitRangersAppLog-----------");
            isInitRangersAppLog = true;

            InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "android_cn");
            config.setUriConfig(0);
            config.setEnablePlay(true);
            config.setAppName("xiaoxingxing01");
            AppLog.setEnableLog(false);
            AppLog.init(this, config);
        } else {
            Log.e("test", "-------已经初始化InitRangersAppLog了-----------");
        }
    }

    /**
     * 监听app中所有activity的生命周期
     */
    private void registerActivityLifecycle() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Activities can start before AppActivity's instance exists, and those starts are
                // skipped rather than passed to the ad helper.
                if (AppActivity.getInstance() != null)
                    AppActivity.getInstance().getLBMopubUtils().onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy keeps the list to live activities, so the last entry is the
                // newest that still exists.
                mActivityStack.remove(activity);
            }
        });
    }

    public String getTopActivityName() {
        int size = mActivityStack.size();

        // With no live activity the name is the empty string.
        if (0 == size)
            return "";

        return mActivityStack.get(size - 1).getClass().getName();
    }
}
