package com.mivorio.dev685734.app733987;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements b {

    /**
     * Passes the package name twice: as a single key and value, then inside the app_launch map.
     */
    @Override
    public final void a() {
        a.a("package_name","com.mivorio.dev685734.app733987");
        Map<String,String> params = new HashMap<String,String>();
        params.put("package_name","com.mivorio.dev685734.app733987");
        a.a("app_launch", params);
    }
}
