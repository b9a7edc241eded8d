/*
 * Stand-in for the IronSource mediation SDK, under the short names its callers use; an ad network
 * is not rebuilt. No ad is available until a test makes one; showing it opens, rewards and closes.
 */
package com.ironsource.mediationsdk.g1;

import com.ironsource.mediationsdk.d1.c_2;

/** Interstitial events. */
public interface o {
    /** Ready. */
    void b();

    /** Load failed. */
    void a(c_2 error);

    /** Opened. */
    void c();

    /** Closed. */
    void a();

    /** Show succeeded. */
    void e();

    /** Show failed. */
    void b(c_2 error);

    void onInterstitialAdClicked();
}
