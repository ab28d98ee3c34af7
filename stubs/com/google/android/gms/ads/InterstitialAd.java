// Stand-in for Google Mobile Ads' interstitial (an ad service that is not rebuilt here): it never
// has an ad loaded, so it is never shown.
package com.google.android.gms.ads;

public class InterstitialAd {

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
