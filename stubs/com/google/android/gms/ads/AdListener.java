// Stand-in for the Google Mobile Ads SDK ad listener (obfuscated names), not the real library.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Ad loaded. */
    public void a() {
    }

    /** Ad failed to load. */
    public void b() {
    }
}
