// Stand-in for the Google Mobile Ads SDK ad request, not the real library.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {

        /** Adds a test device id; the stand-in serves every device alike. */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
