/*
 * Stand-in for the IronSource mediation SDK, under the short names its callers use; an ad network
 * is not rebuilt. No ad is available until a test makes one; showing it opens, rewards and closes.
 */
package com.ironsource.mediationsdk.g1;

import com.ironsource.mediationsdk.d1.c_2;
import com.ironsource.mediationsdk.f1.l;

/** Rewarded video events. */
public interface z {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    /** Availability changed. */
    void a(boolean available);

    /** Started. */
    void f();

    /** Ended. */
    void d();

    /** Rewarded. */
    void a(l placement);

    /** Show failed. */
    void c(c_2 error);

    /** Clicked. */
    void b(l placement);
}
