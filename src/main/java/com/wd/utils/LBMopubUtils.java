/*
 * Loads, shows and reloads the app's ads: reward video, interstitial and native ads through the
 * AnyThink SDK, and a splash ad through the ByteDance open ad SDK. onCreate must run first to set
 * mActivity, then InitTopOn initializes the SDK, creates each ad object, starts its first load and
 * finally sets mInit. A failed reward or interstitial load retries after 8 seconds, a shown or
 * closed ad queues the next load, and onResume reloads an ad that is not ready once its last load
 * is over five minutes old. Events reach Lua through a hop to the UI thread after 100 ms and then
 * to the GL thread after another 120 ms.
 */
package com.wd.utils;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.cocos2dx.lua.AppActivity;

/**
 * One instance serves one AppActivity; its ad objects and flags are plain fields, reached from SDK
 * callbacks and from methods that post work to the UI thread.
 */
public class LBMopubUtils {
    /**
     * Shared log tag for reward video logs, native ad logs and the splash onAdShow log.
     */
    private static String TAG = "RewardVideoAdActivity";
    private static String TAG_SPLASH = "SplashAd";
    /**
     * Load timeout in milliseconds passed to loadSplashAd; the listener's onTimeout runs when it
     * expires.
     */
    private static final int AD_TIME_OUT = 4000;
    /**
     * Set by onCreate and used as the context for every ad object and for runOnUiThread;
     * InitTopOn, InitTTAdManager and setAdName dereference it without a check, so onCreate must
     * come first.
     */
    private AppActivity mActivity = null;
    /**
     * Null until InitTopOn runs initRewardVideoAd; isRewardVideoReady and loadRewardVideo
     * dereference it without a check.
     */
    private ATRewardVideoAd mRewardVideoAd = null;
    /**
     * Null until InitTopOn runs initInterstitialAd; isInterstitialReady and loadInteractionAd
     * dereference it without a check.
     */
    private ATInterstitial mInterstitialAd = null;

    /**
     * The ad most recently taken from mATNative by _showNativeAd, or null if that call got none.
     */
    private NativeAd mNativeAd = null;
    private ATNative mATNative = null;

    /**
     * Guards InitTTAdManager so createAdNative runs at most once per instance.
     */
    private boolean isInitTTAdManager = false;
    private TTAdNative mTTAdNative = null;

    /**
     * True from a successful native load until _showNativeAd consumes the ad or a later load
     * fails; showNative uses it to choose between showing and requesting.
     */
    private boolean isNativeAdLoaded = false;

    /**
     * Class name of the newest live activity, rewritten by setAdName on every activity start; the
     * empty string until the first one.
     */
    private String ad_source = "";

    public void onCreate(AppActivity activity) {
        mActivity = activity;
    }

    /**
     * Five minutes: 1000 * 60 * 5 = 300,000 ms.
     */
    private static final long AD_FORCE_LOAD_TIME_INTERVAL = 1000 * 60 * 5;
    /**
     * Time of the last loadRewardVideo call, including retries and reloads after close, so
     * onResume measures from the newest attempt.
     */
    private long mLastRewardVideoLoadTime = 0;

    private long mLastInterstitialAdLoadTime = 0;

    /**
     * Starts the whole ad setup; mActivity must already be set. The SDK is initialized before the
     * ad objects because each init method starts a load at once.
     */
    public void InitTopOn() {
        // Whether to open debugging log function
        // 是否开启调试日志功能
        ATSDK.setNetworkLogDebug(false);

        // SDK 集成检查
        ATSDK.integrationChecking(StarApplication.getInstance());
        //SDK Init
        ATSDK.init(StarApplication.getInstance(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");

        // Each of the three init calls creates its ad object, attaches a listener and makes the
        // first request.
        initRewardVideoAd();

        initInterstitialAd();

        initNativeAd();

        // 初始化穿山甲SDK
        InitTTAdManager();

        // Set last, so onResume stays a no-op until every ad object exists and its dereferences
        // cannot hit null.
        mInit = true;

    }

    /**
     * Creates the splash loader from the application context; it relies on TTAdManagerHolder,
     * which StarApplication.onCreate initializes at process start.
     */
    public void InitTTAdManager() {
        if (!isInitTTAdManager) {
            isInitTTAdManager = true;

            mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity.getApplicationContext());
        }
    }

    // 穿山甲，开屏广告处理
    public void loadSplashAd() {
        // Before InitTTAdManager has run, mTTAdNative is null and no splash is requested.
        if (mTTAdNative != null) {
            // The same codeId is sent to Lua when the splash is shown, in place of the ad source
            // id that the other ad types report.
            String codeId = "887311380";

            //创建开屏广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            //加载开屏广告，并设置到容器中
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                // A load error only logs: nothing retries and the splash container is left as it
                // is.
                @MainThread
                @Override
                public void onError(int code, String message) {
                    Log.d(TAG_SPLASH, String.valueOf(message));
                }

                @MainThread
                @Override
                public void onTimeout() {
                    // A timeout after AD_TIME_OUT ms is treated like an error: logged, with no
                    // retry.
                    Log.d(TAG_SPLASH, "onTimeout");
                }

                @MainThread
                @Override
                public void onSplashAdLoad(TTSplashAd ad) {

                    Log.d(TAG_SPLASH, "开屏广告请求成功");

                    // A null ad ends the callback, so no view is added and no interaction listener
                    // is set.
                    if (ad == null) {
                        return;
                    }

                    //获取SplashView
                    final View splashVideoView = ad.getSplashView();

                    // The view is added only when both the splash view and the container exist;
                    // emptying the container first keeps at most one splash view in it.
                    if (splashVideoView != null && AppActivity.getInstance().getSplashFrameLayout() != null) {
                        //把SplashView 添加到ViewGroup中
                        AppActivity.runOnUiThreadDelayed(() -> {
                            AppActivity.getInstance().getSplashFrameLayout().removeAllViews();
                            AppActivity.getInstance().getSplashFrameLayout().addView(splashVideoView);
                        }, 10);
                    }

                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            Log.d(TAG_SPLASH, "onAdClicked");
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            Log.d(TAG, "onAdShow");

                            // 推送事件
                            AppActivity.runOnUiThreadDelayed(() -> {

                                AppActivity.runOnGLThreadDelayed(() -> {
                                    // The event is raised on impression, not on load, so Lua hears
                                    // of the splash only once it is on screen.
                                    AppActivity.callLuaGlobalFunctionWithString("onSplashAdShow", codeId);
                                }, 120);

                            }, 100);
                        }

                        @Override
                        public void onAdSkip() {
                            Log.d(TAG_SPLASH, "onAdSkip");
                            // 销毁广告
                            AppActivity.runOnUiThreadDelayed(() -> {
                                // Skipping and the countdown ending both empty the splash
                                // container, which takes the ad off screen; a click alone leaves
                                // it.
                                AppActivity.getInstance().getSplashFrameLayout().removeAllViews();
                            }, 10);
                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.d(TAG_SPLASH, "onAdTimeOver");
                            // 销毁广告
                            AppActivity.runOnUiThreadDelayed(() -> {
                                AppActivity.getInstance().getSplashFrameLayout().removeAllViews();
                            }, 10);
                        }
                    });
                }
            }, AD_TIME_OUT);
        }
    }


    /**
     * Creates the interstitial object, whose listener keeps an ad loaded: failures retry, each
     * show queues the next load, and the first load starts at the end.
     */
    private void initInterstitialAd() {
        // Create to initialize an interstitial ad object.
        // 创建初始化插屏广告对象
        mInterstitialAd = new ATInterstitial(mActivity, "b5e7da963cc77f");
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            //      插屏广告加载完成回调
            @Override
            public void onInterstitialAdLoaded() {
                Log.i("InterstitialAdActivity", "onInterstitialAdLoaded");
            }

            //      插屏广告加载失败回调，稍后重新加载
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i("InterstitialAdActivity", "onInterstitialAdLoadFail");

                // Every failure schedules another load 8 seconds later, so attempts repeat every 8
                // s until one succeeds; each attempt also refreshes mLastInterstitialAdLoadTime,
                // which keeps onResume from adding a load.
                AppActivity.runOnUiThreadDelayed(() -> {
                    loadInteractionAd();
                }, 8000);
            }

            //    	插屏广告点击回调
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i("InterstitialAdActivity", "onInterstitialAdClicked");
            }

            //      插屏广告展示时回调
            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i("InterstitialAdActivity", "onInterstitialAdShow");

                // Loading as soon as an ad shows means a fresh ad is usually cached by the next
                // showInterstitial call.
                AppActivity.runOnUiThreadDelayed(() -> {
                    // 加载下一个插屏广告
                    loadInteractionAd();
                }, 100);

                // 推送事件
                AppActivity.runOnUiThreadDelayed(() -> {

                    AppActivity.runOnGLThreadDelayed(() -> {
                        // Lua receives the ad source id of the interstitial that was shown.
                        AppActivity.callLuaGlobalFunctionWithString("onInterstitialAdShow", entity.getAdsourceId());
                    }, 120);

                }, 100);
            }

            //      插屏广告关闭时回调
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Closing only logs; the next ad was already requested when this one showed.
                Log.i("onInterstitialAdClose", "onInterstitialAdClose");
            }

            //  	   视频插屏广告开始播放
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i("InterstitialAdActivity", "onInterstitialAdVideoStart");
            }

            //      视频插屏广告播放结束
            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i("InterstitialAdActivity", "onInterstitialAdVideoEnd");
            }

            //      视频插屏广告播放失败
            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i("InterstitialAdActivity", "onInterstitialAdVideoError");
            }

        });

        loadInteractionAd();
    }

    /**
     * Creates the reward video object with a listener that retries failed loads, reports play end
     * and close to Lua and reloads after close, then starts the first load.
     */
    private void initRewardVideoAd() {
        mRewardVideoAd = new ATRewardVideoAd(mActivity, "b5e7da943177c7");
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            //        广告加载成功
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
            }

            //          广告加载失败，稍后重新加载
            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.i(TAG, "onRewardedVideoAdFailed error:" + errorCode.printStackTrace());

                // Same retry rule as the interstitial: another load 8 seconds after each failure,
                // for as long as failures continue.
                AppActivity.runOnUiThreadDelayed(() -> {
                    loadRewardVideo();
                }, 8000);
            }

            //正片开始播放
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayStart");
            }

            //正片播放完毕
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd");

                // 推送事件
                AppActivity.runOnUiThreadDelayed(() -> {

                    AppActivity.runOnGLThreadDelayed(() -> {
                        // Lua learns that the video finished from this play-end event; onReward
                        // below only logs.
                        AppActivity.callLuaGlobalFunctionWithString("onRewardedVideoCompleted", entity.getAdsourceId());
                    }, 120);

                }, 100);
            }

            //正片播放失败
            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                // A playback failure only logs; it neither reloads nor tells Lua.
                Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + errorCode.printStackTrace());
            }

            //  		    广告关闭
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdClosed");

                // One UI hop both starts the next load and schedules the close event, so the
                // reload begins about 120 ms before Lua hears of the close.
                AppActivity.runOnUiThreadDelayed(() -> {
                    // 加载下一次广告
                    loadRewardVideo();

                    // 推送事件
                    AppActivity.runOnGLThreadDelayed(() -> {
                        AppActivity.callLuaGlobalFunctionWithString("onRewardedVideoClosed", entity.getAdsourceId());
                    }, 120);
                }, 100);
            }

            //  		    点击广告时触发
            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked");
            }

            //              激励回调
            @Override
            public void onReward(ATAdInfo entity) {
                // The reward callback has no effect beyond the log.
                Log.i(TAG, "onReward");
            }
        });

        loadRewardVideo();
    }


    /**
     * Creates the native loader and requests an ad at once; a loaded ad is shown straight away
     * only while AppActivity allows express ads, otherwise it waits for showNative.
     */
    private void initNativeAd() {
        mATNative = new ATNative(mActivity, "b5e7da98cdd61e", new ATNativeNetworkListener() {
            //  		    广告素材加载完成回调
            @Override
            public void onNativeAdLoaded() {
                isNativeAdLoaded = true;

                Log.i("onNativeAd", "onNativeAdLoaded");

                // canShowExpressAd is read when the ad arrives, so a load finishing while it is
                // false keeps the ad cached for a later showNative.
                if (AppActivity.getInstance().canShowExpressAd) {
                    _showNativeAd();
                }
            }

            //  		    广告素材加载失败回调
            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A failed native load does not retry; the next showNative or requestNative sends
                // a new request.
                isNativeAdLoaded = false;

                Log.i("onNativeAd", "onNativeAdLoadFail, " + adError.printStackTrace());
            }
        });
        mATNative.makeAdRequest();
    }

    /**
     * Shows a cached ad now; otherwise it only requests one, and that ad appears when it loads
     * only if canShowExpressAd is then true.
     */
    public void showNative() {
        if (isNativeAdLoaded) {
            _showNativeAd();
        } else {
            mATNative.makeAdRequest();
        }
    }

    /**
     * Requests a native ad without showing one; the load callback still shows it if
     * canShowExpressAd is true.
     */
    public void requestNative() {
        mATNative.makeAdRequest();
    }

    /**
     * 获取广告素材，注册展示交互回调，并渲染到容器中
     */
    private void _showNativeAd() {
        // getNativeAd may return null, and then nothing is rendered. Either way the cached ad is
        // used up, so the next showNative requests a new one.
        mNativeAd = mATNative.getNativeAd();
        isNativeAdLoaded = false;

        if (mNativeAd != null) {
            // Of these events only an impression reaches Lua, with the ad source id; clicks and
            // video progress are only logged.
            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    //Ad shows callback
//					广告展示的回调
                    Log.i(TAG, "native ad onAdImpressed--------\n" + atAdInfo.printInfo());

                    // 推送事件
                    AppActivity.runOnUiThreadDelayed(() -> {

                        AppActivity.runOnGLThreadDelayed(() -> {
                            AppActivity.callLuaGlobalFunctionWithString("onAdImpressed", atAdInfo.getAdsourceId());
                        }, 120);

                    }, 100);
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    //Ad click callback
//					广告点击的回调
                    Log.i(TAG, "native ad onAdClicked--------\n" + atAdInfo.printInfo());

                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    //Ad starts playing video
//					广告视频开始播放
                    Log.i(TAG, "native ad onAdVideoStart--------");

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    //Ad stops playing video
//					广告视频结束播放
                    Log.i(TAG, "native ad onAdVideoEnd--------");

                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    //Ad video playback progress callback
//					广告视频进度条回调
                    Log.i(TAG, "native ad onAdVideoProgress--------:" + i);

                }
            });
            // The close button removes the ad view from its parent; the express container itself
            // keeps its visibility.
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });

            // View work runs on the UI thread 10 ms later, with this ad even if another show has
            // replaced mNativeAd by then. Emptying the express container first keeps at most one
            // native ad view in it.
            NativeAd nativeAd = mNativeAd;
            AppActivity.runOnUiThreadDelayed(() -> {
                // 清理上一次的广告
                AppActivity.getInstance().getExpressFrameLayout().removeAllViews();
                // The container is made visible each time a native ad is placed in it.
                AppActivity.getInstance().getExpressFrameLayout().setVisibility(View.VISIBLE);
                ATNativeAdView atNativeAdView = new ATNativeAdView(mActivity.getApplicationContext());

                AppActivity.getInstance().getExpressFrameLayout().addView(atNativeAdView);

                // renderAdView fills the new view using this render object, and prepare then runs
                // on that same view once it has been rendered.
                NativeDemoRender imageRender = new NativeDemoRender(mActivity.getApplicationContext());
                nativeAd.renderAdView(atNativeAdView, imageRender);
                atNativeAdView.setVisibility(View.VISIBLE);

//					准备广告
                nativeAd.prepare(atNativeAdView);
            },10);



        }
    }

    /**
     * False until InitTopOn has finished; onResume checks it before touching any ad object.
     */
    private boolean mInit = false;

    /**
     * Reloads a reward or interstitial ad that is not ready, but only when its last load started
     * over five minutes ago. Example: last load at t = 0 and resume at t = 301,000 ms gives
     * 301,000 > 300,000, so it reloads; at t = 299,000 it does not, and the comparison is strict.
     */
    public void onResume() {

        if (!mInit) {
            return;
        }

        // 广告不可用且距上次加载超过5分钟，重新加载
        if (!isRewardVideoReady() && System.currentTimeMillis() - mLastRewardVideoLoadTime > AD_FORCE_LOAD_TIME_INTERVAL) {
            loadRewardVideo();
        }

        if (!isInterstitialReady() && System.currentTimeMillis() - mLastInterstitialAdLoadTime > AD_FORCE_LOAD_TIME_INTERVAL) {
            loadInteractionAd();
        }
    }

    /**
     * Records the time before calling load, so every path (first load, retry, reload after close,
     * onResume) resets the five-minute window.
     */
    private void loadRewardVideo() {
        mLastRewardVideoLoadTime = System.currentTimeMillis();

        mRewardVideoAd.load();
    }

    /**
     * Same timing rule as loadRewardVideo, for the interstitial.
     */
    private void loadInteractionAd() {
        mLastInterstitialAdLoadTime = System.currentTimeMillis();

        mInterstitialAd.load();
    }

    /**
     * Reports the SDK's readiness; it needs InitTopOn to have run, since mRewardVideoAd is
     * dereferenced without a check.
     */
    public boolean isRewardVideoReady() {
        return mRewardVideoAd.isAdReady();
    }

    /**
     * Always returns the empty string.
     */
    public String getRewardVideoAdUnitId() {
        return "";
    }

    /**
     * mRewardVideoAd is null only before InitTopOn, in which case this just logs. Readiness is not
     * checked here, so callers can ask isRewardVideoReady first; show is posted to the UI thread.
     */
    public void playRewardVideo() {
        if (mRewardVideoAd != null) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardVideoAd.show();
                }
            });

        } else {
            Log.e("test", "-------请先加载视频-----------");
        }
    }

    /**
     * Posts show to the UI thread; before InitTopOn, when mInterstitialAd is null, it does
     * nothing, and readiness is left to isInterstitialReady.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.show();
                }
            });
        }
    }

    /**
     * Runs loadSplashAd on the UI thread; the splash appears only later, when onSplashAdLoad puts
     * its view into the splash container.
     */
    public void showSplashAd() {
        if (mTTAdNative != null) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadSplashAd();
                }
            });
        }
    }

    public boolean isInterstitialReady() {
        return mInterstitialAd.isAdReady();
    }

    /**
     * Always returns the empty string.
     */
    public String getInterstitialAdUnitId() {
        return "";
    }

    /**
     * Returns the name recorded by the last setAdName call, which is the empty string until the
     * first activity start.
     */
    public String getAd_source() {
        if (ad_source != null) {
            return ad_source;
        } else {
            return "NONE";
        }
    }

    /**
     * Called from StarApplication for each activity start once AppActivity exists; the activity
     * passed in is ignored and the name comes from the application's activity list.
     */
    public void onActivityStarted(Activity activity){
        setAdName();
    }

    /**
     * Takes the class name of the newest activity that is still alive. Example: if AppActivity was
     * created and then another activity opened over it, the second activity's class name is
     * stored. mActivity must be set.
     */
    public void setAdName() {
        ad_source = ((StarApplication) mActivity.getApplication()).getTopActivityName();

        Log.i("setAdName", ad_source);
    }

}
