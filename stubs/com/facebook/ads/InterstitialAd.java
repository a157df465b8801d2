// Stand-in for the Audience Network SDK (com.facebook.android:audience-network-sdk), whose
// implementation is a dex file loaded at run time and so cannot run on the JVM: no ad ever loads.
// isAdLoaded is always false and show does nothing, so a caller goes on at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("No ad served: stand-in SDK"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
