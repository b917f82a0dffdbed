package com.mivorio.dev685734.app733987;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class AppAnalytics {

    /**
     * The call is skipped unless a.a() is true; activity_type goes in only for a non-null,
     * non-empty name.
     */
    public static void trackPageView(String name) {
        if (a.a()) {
            Map<String,String> params = new HashMap<String,String>();
            params.put("package_name", "com.mivorio.dev685734.app733987");
            if (name != null && !name.equals("")) {
                params.put("activity_type", name);
            }
            a.a("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return a.a();
    }

    /**
     * a.b() runs only when a.a() is true, the same guard as the tracking methods.
     */
    public static void endSession() {
        if (a.a()) {
            a.b();
        }
    }

    /**
     * Sends only the package name with banner_ad.
     */
    public static void trackBannerView() {
        if (a.a()) {
            Map<String,String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev685734.app733987");
            a.a("banner_ad", params);
        }
    }
}
