// Stand-in for the Audience Network SDK (com.facebook.android:audience-network-sdk), whose
// implementation is a dex file loaded at run time and so cannot run on the JVM: no ad ever loads.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
