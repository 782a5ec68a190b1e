/*
 * Tests that application start and game activity start work together: Robolectric creates
 * StarApplication before each test, so a test can read what its onCreate began, then build
 * activities and check the ad setup, the one-time analytics init and the activity tracking that
 * LBMopubUtils reports as its ad source.
 */
package com.wd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StarApplicationTest {

    @Test
    public void appStartRunsStarApplicationAndTheActivitysAdSetUp() {
        StarApplication app = StarApplication.getInstance();
        assertSame(app, RuntimeEnvironment.getApplication());
        assertNotNull(TTAdManagerHolder.get());
        // Robolectric records started services instead of running them; this takes the oldest
        // recorded start.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNotNull(activity.getSplashFrameLayout());
        assertNotNull(activity.getExpressFrameLayout());
        assertTrue(activity.getLBMopubUtils().isRewardVideoReady());
        assertTrue(activity.getLBMopubUtils().isInterstitialReady());
    }

    @Test
    public void rangersAppLogIsInitialisedOnce() {
        Robolectric.buildActivity(AppActivity.class).setup();
        StarApplication.getInstance().InitRangersAppLog();
        // One first-time message comes from onCreate's call and one already-initialised message
        // from the second call, so the repeat does no second init.
        assertEquals(1, count("-------初始化InitRangersAppLog-----------"));
        assertEquals(1, count("-------已经初始化InitRangersAppLog了-----------"));
    }

    private static long count(String msg) {
        // Exact matches under the tag the init messages are logged with.
        return ShadowLog.getLogsForTag("test").stream().filter(log -> log.msg.equals(msg)).count();
    }

    @Test
    public void adSourceFollowsTheNewestLiveActivity() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        LBMopubUtils utils = game.get().getLBMopubUtils();
        // The ad source is the class name of the activity StarApplication tracks as the newest
        // live one.
        assertEquals(AppActivity.class.getName(), utils.getAd_source());

        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // A newer activity replaces the game activity as ad source even though the game activity
        // is still alive.
        assertEquals(Activity.class.getName(), utils.getAd_source());

        other.pause().stop().destroy();
        game.pause().stop().destroy();
        // Once every activity is destroyed the tracked name is the empty string, not null.
        assertEquals("", StarApplication.getInstance().getTopActivityName());
    }
}
