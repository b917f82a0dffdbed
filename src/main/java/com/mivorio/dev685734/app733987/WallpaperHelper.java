/*
 * Checks through the application's package manager whether wallpaper intents have a handler. It
 * also opens the system wallpaper picker, or writes an image stream as the wallpaper.
 */
package com.mivorio.dev685734.app733987;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

final class WallpaperHelper {
    /**
     * True when an activity takes a "Set as" (ACTION_ATTACH_DATA) image.
     */
    static boolean supportsSetAsChooser() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        // A wildcard image type, so any activity that takes image data counts.
        intent.setType("image/*");
        return resolves(intent);
    }

    /**
     * True when an activity answers ACTION_SET_WALLPAPER (the wallpaper picker).
     */
    static boolean canOpenPicker() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void openPicker(Activity activity) {
        // Wrapped in a chooser titled set_as_chooser_title, so the user picks among the handlers
        // each time.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    /**
     * Sets the wallpaper from the stream and closes the stream however setStream ends.
     */
    static void setStreamAndClose(WallpaperManager manager, InputStream input) throws IOException {
        try {
            manager.setStream(input);
        } finally {
            input.close();
        }
    }

    private static boolean resolves(Intent intent) {
        // Needs MivorioApplication.onCreate to have run first, because the package manager comes
        // from its instance.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
