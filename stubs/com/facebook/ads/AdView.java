/*
 * Stand-in for the ad SDK (com.facebook.ads), which no registry here serves: no network and no ad
 * content, only the members this app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A plain banner view with nothing in it, as tall as its size.
 */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.height * context.getResources().getDisplayMetrics().density)));
    }

    /**
     * Requests nothing here; the SDK fetches a banner and draws it.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
