/*
 * Reads the orientation from the resources' current Configuration on every call, so the result
 * follows rotation.
 */
package com.mivorio.dev685734.app733987;

import android.content.Context;

final class ConfigResolver {
    /**
     * The current orientation, one of Configuration.ORIENTATION_*.
     */
    static int resolve(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
