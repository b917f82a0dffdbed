/*
 * Stand-in for the Flurry Analytics SDK, which is not served here: the session listener
 * interface. See a.java beside it.
 */
package com.flurry.android;

public interface b {
    /** Called when a session starts. */
    void a();
}
