package android.app.wallpaper;

/**
 * Test-side fix of the host: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * class, which SDK 35 lacks, so WallpaperManager.getInstance fails without it. Empty on purpose.
 */
public final class WallpaperDescription {
}
