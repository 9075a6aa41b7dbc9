/*
 * Stand-in for the ad SDK (com.facebook.ads), which no registry here serves: no network and no ad
 * content, only the members this app calls.
 */
package com.facebook.ads;

/**
 * Why an ad failed. Nothing in this stand-in fails on its own.
 */
public class AdError {

    private final String errorMessage;

    /**
     * Takes only a message here; the SDK's constructor takes a code too.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
