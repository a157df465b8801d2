// Stand-in for the Audience Network SDK (com.facebook.android:audience-network-sdk), whose
// implementation is a dex file loaded at run time and so cannot run on the JVM: no ad ever loads.
// The banner is an empty layout, which takes no room; with no ad, the listener is never called.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd() {
    }
}
