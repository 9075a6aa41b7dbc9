/*
 * Stand-in for the ad SDK (com.facebook.ads), which no registry here serves: no network and no ad
 * content, only the members this app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view, usable from layout XML.
 */
public class AdIconView extends View {

    /**
     * Blank here; the SDK's view draws the ad icon.
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
