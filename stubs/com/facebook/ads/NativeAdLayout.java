/*
 * Stand-in for the ad SDK (com.facebook.ads), which no registry here serves: no network and no ad
 * content, only the members this app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain frame that holds the native ad's views, usable from layout XML.
 */
public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
