/*
 * Holds the Placement enum, whose only value is CONTENT.
 */
package com.mivorio.dev685734.app733987;

public final class Advertisements {
    public enum Placement {
        CONTENT
    }
}
