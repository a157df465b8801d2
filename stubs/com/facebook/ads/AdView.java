// Stand-in for the Audience Network SDK (com.facebook.android:audience-network-sdk), whose
// implementation is a dex file loaded at run time and so cannot run on the JVM: no ad ever loads.
// The banner is an empty layout, which takes no room; loadAd reports to the listener set, if any,
// that no ad is served.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("No ad served: stand-in SDK"));
        }
    }
}
