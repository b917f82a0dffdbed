/*
 * Int codes 0 to 3: the action runs before or after the ad shows, when it closes, or when it
 * finishes.
 */
package com.mivorio.dev685734.app733987;

/**
 * When an interstitial runs the action it was shown for.
 */
public final class ActionTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_CLOSE = 2;
    public static final int ON_FINISH = 3;
}
