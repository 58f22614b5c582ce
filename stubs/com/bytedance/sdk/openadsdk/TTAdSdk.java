// Stand-in for the Pangle (CSJ) ad SDK, an ad service that no registry here serves:
// it keeps the config that init is given and hands out the one manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        // The context is ignored here; the real init needs it.
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
