/*
 * Holds the four playback states as a package-private nested enum.
 */
package com.mivorio.dev685734.app733987;

public final class PlaybackStates {
    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
