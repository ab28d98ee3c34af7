// Stand-in for Google Mobile Ads' AdRequest and its builder (an ad service that is not rebuilt here).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
