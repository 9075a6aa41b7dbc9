/*
 * Stand-in for the ad SDK (com.facebook.ads), which no registry here serves: no network and no ad
 * content, only the members this app calls.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * initialize does nothing here; the SDK sets itself up with it.
 */
public class AudienceNetworkAds {

    /**
     * Accepts the call and does nothing more.
     */
    public static void initialize(Context context) {
    }
}
