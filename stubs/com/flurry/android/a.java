/*
 * Stand-in for the Flurry Analytics SDK, which is not served here. It keeps a session flag of its
 * own and writes what it is given to the log (tag "FlurryStandIn"); it sends nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {
    static final String TAG = "FlurryStandIn";
    private static boolean sessionOn;

    /** Starts a session and tells the listener. */
    public static void a(Context context, b listener) {
        sessionOn = true;
        Log.i(TAG, "session started: " + context.getPackageName());
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether a session is on. */
    public static boolean a() {
        return sessionOn;
    }

    /** Records an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        if (sessionOn) {
            Log.i(TAG, "event: " + event + " " + params);
        }
    }

    /** Records one named value. */
    public static void a(String name, String value) {
        if (sessionOn) {
            Log.i(TAG, "value: " + name + "=" + value);
        }
    }

    /** Ends the session. */
    public static void b() {
        sessionOn = false;
        Log.i(TAG, "session ended");
    }
}
