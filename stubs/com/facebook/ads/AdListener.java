// Stand-in for the Audience Network SDK (com.facebook.android:audience-network-sdk), whose
// implementation is a dex file loaded at run time and so cannot run on the JVM: no ad ever loads.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
