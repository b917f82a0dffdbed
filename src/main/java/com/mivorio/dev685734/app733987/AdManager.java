/*
 * Holds the app's single interstitial in a static field, which init creates and loads once at
 * application start. Screens then call loadBanner and showInterstitial, and onInterstitialFinished
 * loads the next ad. init also registers the receiver that watches playback while an ad is up.
 */
package com.mivorio.dev685734.app733987;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.LinearLayout;

import org.example.ads.StandInAds;

/**
 * Sets up the ad network's banner and interstitial for the app's screens.
 */
final class AdManager {
    static InterstitialHelperBase interstitial;

    static void init(Context context) {
        // Set first, because the registration below goes through this application context, which
        // outlives every activity.
        InterstitialHelperBase.appContext = context.getApplicationContext();
        InterstitialHelperBase.serviceReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The same action that AudioServiceReceiver checks.
        InterstitialHelperBase.appContext.registerReceiver(InterstitialHelperBase.serviceReceiver, new IntentFilter(""));
        interstitial = new StandInAds.Interstitial();
        interstitial.load();
    }

    static void loadBanner(Activity activity, LinearLayout layout, Advertisements.Placement placement) {
        if (layout != null) {
            layout.addView(StandInAds.banner(activity, placement));
            // The banner is counted only when a layout exists, so a screen without one logs no
            // banner_ad event.
            AppAnalytics.trackBannerView();
        }
    }

    /**
     * Runs the action through the interstitial where one can show on this activity, else at once.
     */
    static void showInterstitial(Activity activity, Runnable action) {
        // A missing, disabled or unready interstitial makes the action run directly, so callers
        // need no check of their own.
        if (interstitial != null && interstitial.enabled && interstitial.canShow(activity)) {
            // The audio item paused for the ad is kept (AudioServiceReceiver).
            InterstitialHelperBase.itemPending = true;
            interstitial.show(action);
        } else {
            action.run();
        }
    }

    static void onInterstitialFinished() {
        if (interstitial != null) {
            interstitial.load();
        }
    }
}
