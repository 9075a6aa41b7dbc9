/*
 * Stand-in for the ad SDK (com.facebook.ads), which no registry here serves: no network and no ad
 * content, only the members this app calls.
 */
package com.facebook.ads;

/**
 * An ad that listeners are told about.
 */
public interface Ad {
}
