/*
 * Robolectric tests that drive LBMopubUtils through the game activity, where an ad load is
 * answered on a later pass of the main looper and succeeds only while a network is active. The
 * tests advance the main looper by set times, then check ad readiness, the views placed in the
 * splash and express containers, and the Lua calls read back from the log under the bridge's tag.
 * launch clears the log after start-up, so each test sees only what it caused.
 */
package com.wd.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LBMopubUtilsTest {

    private AppActivity mActivity;

    /**
     * Launches the game's activity, lets its first ads load and forgets the log so far.
     */
    private LBMopubUtils launch() {
        // setup takes the activity through create, start, resume and visible, which starts the
        // first loads.
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs the tasks due now, so the start-up loads are answered before the log is cleared.
        idle(0);
        ShadowLog.clear();
        return mActivity.getLBMopubUtils();
    }

    private static void idle(long millis) {
        // Runs every main looper task due within the given time, moving the clock forward; idle(0)
        // runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The Lua calls so far, as the engine stand-in logs them.
     */
    private static List<String> luaCalls() {
        List<String> calls = new ArrayList<>();
        ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").forEach(log -> calls.add(log.msg));
        return calls;
    }

    private static long count(String tag, String msg) {
        // Counts exact message matches under one tag, in the log since the last ShadowLog.clear.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(msg)).count();
    }

    /**
     * Sets the active network and returns the one it replaces.
     */
    private NetworkInfo setNetwork(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo replaced = manager.getActiveNetworkInfo();
        // Null leaves no active network, so every load that is answered afterwards fails.
        shadowOf(manager).setActiveNetworkInfo(network);
        return replaced;
    }

    private static View find(View view, String text) {
        // Depth-first; Buttons count too, as they extend TextView, and the first exact text match
        // wins, or null if none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rewardVideoPlayReachesLuaAndLoadsTheNext() {
        LBMopubUtils utils = launch();
        utils.playRewardVideo();
        // Readiness drops as soon as show is called, before any callback has run.
        assertFalse(utils.isRewardVideoReady());
        idle(300);
        // Exactly two Lua calls, completion before close, both with the same id; within the 300 ms
        // the next load is also answered, so the ad is ready again.
        assertEquals(asList("onRewardedVideoCompleted(b5e7da943177c7)", "onRewardedVideoClosed(b5e7da943177c7)"), luaCalls());
        assertTrue(utils.isRewardVideoReady());
    }

    @Test
    public void interstitialShowReachesLuaAndLoadsTheNext() {
        LBMopubUtils utils = launch();
        utils.showInterstitial();
        idle(300);
        // Only the show reaches Lua; the close that follows it sends nothing.
        assertEquals(asList("onInterstitialAdShow(b5e7da963cc77f)"), luaCalls());
        assertTrue(utils.isInterstitialReady());
    }

    @Test
    public void aFailedLoadIsTriedAgainAfter8Seconds() {
        LBMopubUtils utils = launch();
        // Keeps the connected network so it can be put back below.
        NetworkInfo connected = setNetwork(null);
        // Each next load starts 100 ms after the show and fails.
        utils.playRewardVideo();
        utils.showInterstitial();
        idle(300);
        // Each placement fails exactly once within the 300 ms, so no retry has run yet.
        assertEquals(1, count("RewardVideoAdActivity", "onRewardedVideoAdFailed error:code[ 2001 ], desc[ no active network connection ]"));
        assertEquals(1, count("InterstitialAdActivity", "onInterstitialAdLoadFail"));

        setNetwork(connected);
        // The failures came about 100 ms in, so each 8 s retry falls near 8100 ms; idling to 8000
        // ms stays short of it, and restoring the network alone starts no load.
        idle(7700);
        assertFalse(utils.isRewardVideoReady());
        assertFalse(utils.isInterstitialReady());
        // Idling on to 8200 ms passes the retry and lets its load be answered.
        idle(200);
        assertTrue(utils.isRewardVideoReady());
        assertTrue(utils.isInterstitialReady());
    }

    @Test
    public void nativeAdShowsInTheExpressContainerUntilClosed() {
        LBMopubUtils utils = launch();
        FrameLayout express = mActivity.getExpressFrameLayout();
        // The fill from start-up waits for showNative while canShowExpressAd is false.
        assertEquals(0, express.getChildCount());

        utils.showNative();
        idle(300);
        assertEquals(1, express.getChildCount());
        assertTrue(express.getChildAt(0) instanceof ATNativeAdView);
        // isShown needs the view and all its ancestors visible and attached to a window, so this
        // also checks that the container is not hidden.
        assertTrue(express.isShown());
        assertNotNull(find(express, "Sample ad"));
        assertEquals(asList("onAdImpressed(b5e7da98cdd61e)"), luaCalls());

        // The click removes the ad view at once, with no looper pass in between.
        find(express, "Close").performClick();
        assertEquals(0, express.getChildCount());

        // With the flag set, the next fill goes straight into the container without a showNative
        // call.
        mActivity.canShowExpressAd = true;
        utils.requestNative();
        idle(300);
        assertEquals(1, express.getChildCount());

        // That ad is used up, so showNative asks for the next one.
        express.removeAllViews();
        utils.showNative();
        idle(300);
        assertEquals(1, express.getChildCount());
    }

    @Test
    public void splashAdShowsUntilSkippedOrItsTimeIsOver() {
        LBMopubUtils utils = launch();
        FrameLayout splash = mActivity.getSplashFrameLayout();
        utils.showSplashAd();
        idle(300);
        // One child means the splash ad view is up.
        assertEquals(1, splash.getChildCount());
        assertEquals(asList("onSplashAdShow(887311380)"), luaCalls());

        // After Skip, 20 ms of looper time is enough for the container to be emptied.
        find(splash, "Skip").performClick();
        idle(20);
        assertEquals(0, splash.getChildCount());

        utils.showSplashAd();
        idle(300);
        assertEquals(1, splash.getChildCount());
        // Without a skip the container empties within a further 3000 ms, about 3.3 s after
        // showSplashAd.
        idle(3000);
        assertEquals(0, splash.getChildCount());
    }

    /**
     * Resumes the activity after the given time and counts the reward and interstitial loads
     * answered since the log was last cleared.
     */
    private static List<Long> loadsAfterResume(ActivityController<AppActivity> activity, long seconds) {
        // Moves the clock by whole seconds, so 299 and 301 land either side of the 5 minutes the
        // test name speaks of.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        activity.resume();
        // Lets the loads still pending, and any that resume started, be answered before counting.
        idle(0);
        return asList(count("RewardVideoAdActivity", "onRewardedVideoAdLoaded"),
                count("InterstitialAdActivity", "onInterstitialAdLoaded"));
    }

    @Test
    public void resumeReloadsAnAdThatIsNotReadyOnlyWhenItsLastLoadStartedOver5MinutesAgo() {
        // The loads that onCreate starts are still unanswered until the main looper runs.
        assertEquals(asList(2L, 2L), loadsAfterResume(Robolectric.buildActivity(AppActivity.class).create().start(), 301));

        ShadowLog.clear();
        ActivityController<AppActivity> soon = Robolectric.buildActivity(AppActivity.class).create().start();
        // At 299 s resume starts no load, so only onCreate's load is answered: 1 each.
        assertEquals(asList(1L, 1L), loadsAfterResume(soon, 299));
        // Both ads are ready now.
        assertEquals(asList(1L, 1L), loadsAfterResume(soon.pause(), 301));
    }
}
