/*
 * Base class for interstitial ad helpers. show stores an action and runs it at most once, at a
 * moment chosen by getAdStatus: before the ad, at once when no ad is loaded, after show, or on
 * close or finish through the dismiss methods. Each of these paths reports the end of the
 * interstitial to AdManager. Subclasses supply loading, readiness and status. A nested receiver
 * keeps the last paused audio item in static fields.
 */
package com.mivorio.dev685734.app733987;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    private Runnable pendingAction;
    static AudioServiceReceiver serviceReceiver;
    boolean enabled = true;
    static Context appContext;
    static AudioItem currentItem;
    static boolean itemPending;

    /**
     * Clearing the action after it runs makes any later dismiss or show path a no-op for that
     * action.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract int getAdStatus();

    protected abstract boolean canShow(Activity activity);

    /**
     * Returns whether an ad was loaded. With ON_CLOSE or ON_FINISH and a loaded ad, the action
     * waits for dismissInternal or dismissSilently.
     */
    public final boolean show(Runnable action) {
        this.pendingAction = action;
        if (this.getAdStatus() == ActionTiming.BEFORE_SHOW) {
            this.runPendingAction();
            AdManager.onInterstitialFinished();
        }
        boolean loaded = this.isLoaded();
        // With no ad loaded, the action runs now unless BEFORE_SHOW already ran it; AFTER_SHOW
        // runs it now whether or not an ad is loaded.
        if ((!loaded && this.getAdStatus() != ActionTiming.BEFORE_SHOW) || this.getAdStatus() == ActionTiming.AFTER_SHOW) {
            this.runPendingAction();
            AdManager.onInterstitialFinished();
        }
        return loaded;
    }

    protected abstract boolean isReady();

    protected abstract boolean isLoaded();

    protected abstract void load();

    protected void onClosed() {
    }

    /**
     * The normal close path: ON_CLOSE and ON_FINISH both run the pending action here.
     */
    protected final void dismissInternal() {
        if (this.getAdStatus() == ActionTiming.ON_CLOSE || this.getAdStatus() == ActionTiming.ON_FINISH) {
            this.runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    /**
     * Ending without the close path runs the action only for ON_FINISH, so an ON_CLOSE action
     * stays pending until the next show replaces it.
     */
    protected final void dismissSilently() {
        if (this.getAdStatus() == ActionTiming.ON_FINISH) {
            this.runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    /**
     * Acts only on the Paused state, and only while itemPending is set. It stores the item extra
     * in currentItem and clears the flag, so one paused item is captured per request.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String state = intent.getStringExtra("");
                switch (PlaybackStates.PlaybackState.valueOf(state)) {
                    case Paused: {
                        if (!InterstitialHelperBase.itemPending) return;
                        InterstitialHelperBase.currentItem = intent.getParcelableExtra("");
                        InterstitialHelperBase.itemPending = false;
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
        }
    }
}
