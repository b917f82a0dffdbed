package com.mivorio.dev685734.app733987;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements FlurryAgentListener {

    /**
     * Passes the package name twice: as a session property, then inside the app_launch map.
     */
    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name","com.mivorio.dev685734.app733987");
        Map<String,String> params = new HashMap<String,String>();
        params.put("package_name","com.mivorio.dev685734.app733987");
        FlurryAgent.logEvent("app_launch", params);
    }
}
