package com.mivorio.dev685734.app733987;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.flurry.android.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {
    private static final String PACKAGE_NAME = "package_name=com.mivorio.dev685734.app733987";

    /** How many events of that name the analytics stand-in logged with the given parameter. */
    private static long logged(String event, String param) {
        return ShadowLog.getLogsForTag("FlurryStandIn").stream()
                .filter(item -> item.msg.startsWith("event: " + event + " ") && item.msg.contains(param)).count();
    }

    @Test
    public void theStartLogsTheLaunchAndEachScreenItsPageViewAndBanner() {
        assertEquals(1, logged("app_launch", PACKAGE_NAME));
        Robolectric.buildActivity(Gallery124654.class).setup();
        assertEquals(1, logged("page_view", "activity_type=Photo Index"));
        Robolectric.buildActivity(Gallery124654_Content.class).setup();
        assertEquals(2, logged("page_view", "activity_type=Photo"));
        assertEquals(2, logged("banner_ad", PACKAGE_NAME));
    }

    @Test
    public void closingTheIndexEndsTheSessionAndNothingIsLoggedAfter() {
        ActivityController<Gallery124654> index = Robolectric.buildActivity(Gallery124654.class).setup();
        index.get().finish();
        index.pause().stop().destroy();
        assertFalse(a.a());
        ShadowLog.clear();
        AppAnalytics.trackPageView("Photo");
        AppAnalytics.trackBannerView();
        assertTrue(ShadowLog.getLogsForTag("FlurryStandIn").isEmpty());
    }

    @Test
    public void anEmptyScreenNameLeavesActivityTypeOut() {
        AppAnalytics.trackPageView("");
        AppAnalytics.trackPageView(null);
        assertEquals(2, logged("page_view", PACKAGE_NAME));
        assertEquals(0, logged("page_view", "activity_type"));
    }

    @Test
    public void thePausedBroadcastIsTakenOnlyWhileAnItemIsPending() {
        // The receiver reads the state and the item under the same hidden extra name, so a
        // broadcast that carries the state carries no item.
        Context app = RuntimeEnvironment.getApplication();
        Intent paused = new Intent("").putExtra("", PlaybackStates.PlaybackState.Paused.name());
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.currentItem = earlier;

        InterstitialHelperBase.itemPending = false;
        app.sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(earlier, InterstitialHelperBase.currentItem);

        InterstitialHelperBase.itemPending = true;
        app.sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(InterstitialHelperBase.currentItem);
        assertFalse(InterstitialHelperBase.itemPending);
    }
}
