/*
 * Stores itself in a static field so that code without a Context, such as WallpaperHelper, can
 * reach it. It then starts Flurry with an AppLaunchListener and sets up the ads.
 */
package com.mivorio.dev685734.app733987;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * The app's process-wide context; onCreate starts the analytics session and the ads.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the setup below, so anything that setup reaches can already call
        // getInstance().
        instance = this;
        new FlurryAgent.Builder().withListener(new AppLaunchListener()).build(this, getString(R.string.flurry_api_key));
        AdManager.init(this);
    }
}
