/*
 * Drives InterstitialHelperBase through a subclass whose ad timing and fill the test fixes,
 * counting how often the shown action runs and how often load() is called. Each TestInterstitial
 * installs itself as the static AdManager.interstitial, so the real one is saved in a field and
 * put back after every test. With an ad loaded, the timing decides whether the action runs at
 * show, at dismissSilently or only at dismissInternal; without one, it runs straight away.
 */
package com.mivorio.dev685734.app733987;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;

public class InterstitialHelperBaseTest {
    /**
     * Read when the test instance is built, before any TestInterstitial replaces the static.
     */
    private final InterstitialHelperBase managed = AdManager.interstitial;

    /** An interstitial whose timing and fill the test sets; AdManager's finish calls load(). */
    private static final class TestInterstitial extends InterstitialHelperBase {
        final int timing;
        final boolean loaded;
        int loads;

        TestInterstitial(int timing, boolean loaded) {
            this.timing = timing;
            this.loaded = loaded;
            AdManager.interstitial = this;
        }

        @Override
        protected int getAdStatus() {
            return timing;
        }

        @Override
        protected boolean canShow(Activity activity) {
            return true;
        }

        @Override
        protected boolean isReady() {
            return true;
        }

        @Override
        protected boolean isLoaded() {
            return loaded;
        }

        @Override
        protected void load() {
            loads++;
        }
    }

    private final int[] runs = new int[1];
    private final Runnable action = () -> runs[0]++;

    @After
    public void restoreTheManagedInterstitial() {
        AdManager.interstitial = managed;
    }

    /** After show, dismissSilently and dismissInternal: how often the action ran and AdManager was told. */
    private void check(int timing, int... expected) {
        TestInterstitial ad = new TestInterstitial(timing, true);
        runs[0] = 0;
        assertEquals(true, ad.show(action));
        assertEquals("runs after show", expected[0], runs[0]);
        assertEquals("told after show", expected[1], ad.loads);
        ad.dismissSilently();
        assertEquals("runs after dismissSilently", expected[2], runs[0]);
        assertEquals(expected[1] + 1, ad.loads);
        ad.dismissInternal();
        // Whatever the timing, the action has run exactly once by the end, so no path runs it
        // twice.
        assertEquals("runs after dismissInternal", 1, runs[0]);
        assertEquals(expected[1] + 2, ad.loads);
    }

    @Test
    public void withAnAdTheActionRunsOnceAtTheTimingsPoint() {
        check(ActionTiming.BEFORE_SHOW, 1, 1, 1);
        check(ActionTiming.AFTER_SHOW, 1, 1, 1);
        // ON_CLOSE: nothing runs on show or dismissSilently, and load() stays at 0 until the two
        // dismissals add one each; dismissInternal alone runs the action.
        check(ActionTiming.ON_CLOSE, 0, 0, 0);
        check(ActionTiming.ON_FINISH, 0, 0, 1);
    }

    @Test
    public void withoutAnAdTheActionRunsAtOnceWhateverTheTiming() {
        int[] timings = {ActionTiming.BEFORE_SHOW, ActionTiming.AFTER_SHOW, ActionTiming.ON_CLOSE, ActionTiming.ON_FINISH};
        for (int timing : timings) {
            TestInterstitial ad = new TestInterstitial(timing, false);
            runs[0] = 0;
            assertEquals(false, ad.show(action));
            ad.dismissInternal();
            assertEquals(1, runs[0]);
            assertEquals(2, ad.loads);
        }
    }
}
