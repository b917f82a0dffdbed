package com.mivorio.dev685734.app733987;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class AppAnalytics {

    /**
     * The call is skipped unless a session is active; activity_type goes in only for a non-null,
     * non-empty name.
     */
    public static void trackPageView(String name) {
        if (FlurryAgent.isSessionActive()) {
            Map<String,String> params = new HashMap<String,String>();
            params.put("package_name", "com.mivorio.dev685734.app733987");
            if (name != null && !name.equals("")) {
                params.put("activity_type", name);
            }
            FlurryAgent.logEvent("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return FlurryAgent.isSessionActive();
    }

    /**
     * onEndSession runs only while a session is active, the same guard as the tracking methods.
     */
    public static void endSession() {
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.onEndSession(MivorioApplication.getInstance());
        }
    }

    /**
     * Sends only the package name with banner_ad.
     */
    public static void trackBannerView() {
        if (FlurryAgent.isSessionActive()) {
            Map<String,String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev685734.app733987");
            FlurryAgent.logEvent("banner_ad", params);
        }
    }
}
