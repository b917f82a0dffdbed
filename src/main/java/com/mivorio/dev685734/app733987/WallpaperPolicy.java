/*
 * Below API 24 the check stops before WallpaperManager is asked, so wallpapers always count as
 * allowed there.
 */
package com.mivorio.dev685734.app733987;

import android.app.WallpaperManager;
import android.os.Build;

final class WallpaperPolicy {
    /**
     * True where the device forbids setting wallpapers (a policy on API 24 and later).
     */
    static boolean isDisabled() {
        return Build.VERSION.SDK_INT >= 24
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }
}
