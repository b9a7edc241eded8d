/*
 * Stand-in for the IronSource mediation SDK, with short names where its callers' use shows no other;
 * an ad network is not rebuilt. No ad is available until a test makes one; showing it opens,
 * rewards and closes.
 */
package com.ironsource.mediationsdk.i1;

public class i {
    /** The current time stamp, in milliseconds. */
    public static long f() {
        return System.currentTimeMillis();
    }
}
