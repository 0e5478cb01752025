// Stand-in for the Google Mobile Ads SDK ad request (obfuscated names), not the real library.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {

        /** Adds a test device id; the stand-in serves every device alike. */
        public Builder b(String testDeviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
