/*
 * Wraps startActivity in a Runnable for AdManager.showInterstitial, so the screen opens at once
 * when no interstitial can show.
 */
package com.mivorio.dev685734.app733987;

import android.app.Activity;
import android.content.Intent;

final class Navigator {
    /**
     * Starts the intent through the interstitial, which decides when the start runs.
     */
    static void launch(final Activity activity, final Intent intent) {
        AdManager.showInterstitial(activity, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
