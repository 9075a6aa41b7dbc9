/*
 * Holds the process-wide interstitial ad and a static reference to the application object, which
 * screens reach through getInstance. onCreate installs multidex, relaxes the main-thread
 * StrictMode policy, records the singleton, initialises the ad SDK and starts the first
 * interstitial load. LoadAdsFb builds a fresh ad whose listener reloads on dismissal or error.
 * requestNewInterstitialfb shows the ad only when it is loaded, and isLoaded reports readiness;
 * both return false on any exception.
 */
package com.dorvatro.detector.moodscanner.scanner;

import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate, which runs before any activity, so getInstance returns it from activity
     * code.
     */
    private static MyApplication singleton;
    public InterstitialAd mInterstitialAdfb;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // permitAll lets disk and network calls run on the main thread without StrictMode
        // penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        singleton = this;

        AudienceNetworkAds.initialize(this);
        LoadAdsFb();
    }

    /**
     * Replaces mInterstitialAdfb with a new ad each time. Listeners set on the previous instance
     * do not follow it. An error triggers another load at once.
     */
    public void LoadAdsFb() {
        try {
            AdSettings.addTestDevice("TEST_DEVICE_HASH");
            mInterstitialAdfb = new InterstitialAd(this, getString(R.string.fb_inter_placement));
            mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDismissed");
                    LoadAdsFb();
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    Log.e("TAG", "onError --> " + adError.getErrorMessage());
                    LoadAdsFb();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
            mInterstitialAdfb.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only after show was called on a loaded ad. A null field or a thrown exception
     * gives false.
     */
    public boolean requestNewInterstitialfb() {

        try {
            if (mInterstitialAdfb.isAdLoaded()) {
                mInterstitialAdfb.show();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public boolean isLoaded() {
        try {
            // A null field makes isAdLoaded throw first, and the catch turns that into false.
            if (mInterstitialAdfb.isAdLoaded() && mInterstitialAdfb != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }


    public static MyApplication getInstance() {
        return singleton;
    }
}
