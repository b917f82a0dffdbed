/*
 * Robolectric tests of analytics and ads with Flurry shadowed. One shadow records every event and
 * property as text in a shared list. The other starts the session as soon as the app builds the
 * agent. The application's onCreate builds the agent for each test, so the launch records are
 * already there when a test body starts. The @After reset keeps tests from seeing each other's
 * records. The last test sends a real broadcast to the receiver that AdManager.init registers.
 */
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

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryEventRecordStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AnalyticsAndAdsTest.ShadowFlurryAgent.class, AnalyticsAndAdsTest.ShadowFlurryBuilder.class})
public class AnalyticsAndAdsTest {
    // Events carry the app's package as a parameter. This text is what logged() searches for
    // inside each recorded string.
    private static final String PACKAGE_NAME = "package_name=com.mivorio.dev685734.app733987";

    /** Keeps Flurry's session in this test's hands and records what the app sends it. */
    @Implements(FlurryAgent.class)
    public static class ShadowFlurryAgent {
        /**
         * Static, because Flurry's API is static. forgetTheSession resets it so no test inherits
         * an active session.
         */
        static boolean sessionActive;
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected static boolean isSessionActive() {
            return sessionActive;
        }

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> params) {
            // Recorded as the event name, a space, then the map's toString. logged() matches its
            // key=value text by containment.
            sent.add(event + " " + params);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }

        @Implementation
        protected static void addSessionProperty(String name, String value) {
            // Properties get the prefix "property " so that logged("property", ...) counts them
            // with the same prefix check as events.
            sent.add("property " + name + "=" + value);
        }

        @Implementation
        protected static void onEndSession(Context context) {
            sessionActive = false;
        }
    }

    /** Starts the session at once and tells the listener that the app handed in. */
    @Implements(FlurryAgent.Builder.class)
    public static class ShadowFlurryBuilder {
        /**
         * The real builder behind this shadow. withListener returns it so the app's call chain
         * reaches build.
         */
        @RealObject private FlurryAgent.Builder builder;
        private FlurryAgentListener listener;

        @Implementation
        protected FlurryAgent.Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return builder;
        }

        @Implementation
        protected void build(Context context, String apiKey) {
            ShadowFlurryAgent.sessionActive = true;
            // The listener is called synchronously, so what it logs, including the app_launch
            // event the first test counts, is recorded before any test body runs.
            listener.onSessionStarted();
        }
    }

    @After
    public void forgetTheSession() {
        ShadowFlurryAgent.sessionActive = false;
        ShadowFlurryAgent.sent.clear();
    }

    /** How many events of that name the app sent with the given parameter. */
    private static long logged(String event, String param) {
        // The trailing space in the prefix keeps one event name from also matching a longer name
        // that starts with it.
        return ShadowFlurryAgent.sent.stream()
                .filter(item -> item.startsWith(event + " ") && item.contains(param)).count();
    }

    @Test
    public void theStartLogsTheLaunchAndEachScreenItsPageViewAndBanner() {
        // Exactly one launch event and one package property, both sent when the application
        // started.
        assertEquals(1, logged("app_launch", PACKAGE_NAME));
        assertEquals(1, logged("property", PACKAGE_NAME));
        // setup() drives the screen through create, start and resume, and onStart is where the
        // page view is logged.
        Robolectric.buildActivity(Gallery124654.class).setup();
        assertEquals(1, logged("page_view", "activity_type=Photo Index"));
        Robolectric.buildActivity(Gallery124654_Content.class).setup();
        // Two, not one: "activity_type=Photo" is also contained in the index screen's
        // "activity_type=Photo Index".
        assertEquals(2, logged("page_view", "activity_type=Photo"));
        // One banner per screen, since both screens give loadBanner a layout.
        assertEquals(2, logged("banner_ad", PACKAGE_NAME));
    }

    @Test
    public void closingTheIndexEndsTheSessionAndNothingIsLoggedAfter() {
        ActivityController<Gallery124654> index = Robolectric.buildActivity(Gallery124654.class).setup();
        // finish() comes before destroy, so isFinishing() is true. The index is the only screen,
        // so it is also the task root, and onDestroy ends the session.
        index.get().finish();
        index.pause().stop().destroy();
        assertFalse(AppAnalytics.isEnabled());
        // Cleared so that the check below sees only what is sent after the session ended.
        ShadowFlurryAgent.sent.clear();
        AppAnalytics.trackPageView("Photo");
        AppAnalytics.trackBannerView();
        assertTrue(ShadowFlurryAgent.sent.isEmpty());
    }

    @Test
    public void anEmptyScreenNameLeavesActivityTypeOut() {
        AppAnalytics.trackPageView("");
        AppAnalytics.trackPageView(null);
        // Both the empty and the null name are still logged as page views, just without any
        // activity_type key.
        assertEquals(2, logged("page_view", PACKAGE_NAME));
        assertEquals(0, logged("page_view", "activity_type"));
    }

    @Test
    public void thePausedBroadcastIsTakenOnlyWhileAnItemIsPending() {
        // The receiver reads the state and the item under the same hidden extra name, so a
        // broadcast that carries the state carries no item.
        Context app = RuntimeEnvironment.getApplication();
        // The state goes in as the enum constant's name, the string form the receiver reads back.
        Intent paused = new Intent("").putExtra("", PlaybackStates.PlaybackState.Paused.name());
        AudioItem earlier = new AudioItem();
        // Seeded with a known item, so the first half can show that the receiver left it alone.
        InterstitialHelperBase.currentItem = earlier;

        InterstitialHelperBase.itemPending = false;
        app.sendBroadcast(paused);
        // Broadcast delivery is queued on the main looper, so the receiver has run only after
        // idle().
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing pending, the broadcast is ignored and the seeded item stays.
        assertSame(earlier, InterstitialHelperBase.currentItem);

        // Set the way showInterstitial sets it just before an ad shows.
        InterstitialHelperBase.itemPending = true;
        app.sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        // Taken this time: the item read from the broadcast replaces the seeded one, and the flag
        // is cleared, so each pending ad consumes one broadcast.
        assertNull(InterstitialHelperBase.currentItem);
        assertFalse(InterstitialHelperBase.itemPending);
    }
}
