/*
 * Stand-in for Google's mobile ads service (not rebuilt here): a banner that shows a plain
 * "Ad" label once loadAd is called. It can be made in code or inflated from a layout.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText(adUnitId == null ? "Ad" : "Ad: " + adUnitId);
    }

    public void pause() {
        // The stand-in's banner never refreshes, so there is nothing to pause or resume.
    }

    public void resume() {
        // As pause(): the banner does not refresh.
    }

    public void destroy() {
        setText(null);
    }
}
