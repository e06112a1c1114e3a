// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK); no network, placeholder ads only.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    static final String TAG = "Ads";

    private static String appId;

    private MobileAds() {
    }

    /** Remembers the app id; the stand-in needs nothing else to show its placeholders. */
    public static synchronized void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }

    static synchronized boolean isInitialized() {
        return appId != null;
    }

    /** Loading before initialize() still works, as it does with the real SDK; it is only logged. */
    static void checkInitialized() {
        if (!isInitialized()) {
            Log.w(TAG, "loadAd called before MobileAds.initialize");
        }
    }
}
