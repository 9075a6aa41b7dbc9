/*
 * Stand-in for the ad SDK (com.facebook.ads), which no registry here serves: no network and no ad
 * content, only the members this app calls.
 */
package com.facebook.ads;

/**
 * addTestDevice ignores its hash here; the SDK records it.
 */
public class AdSettings {

    /**
     * Accepts the call and does nothing more.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
