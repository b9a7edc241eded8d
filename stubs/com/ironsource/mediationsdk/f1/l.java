/*
 * Stand-in for the IronSource mediation SDK, under the short names its callers use; an ad network
 * is not rebuilt. No ad is available until a test makes one; showing it opens, rewards and closes.
 */
package com.ironsource.mediationsdk.f1;

/** A rewarded placement, carrying the reward data the show was given. */
public class l {
    private final String rewardData;

    public l(String rewardData) {
        this.rewardData = rewardData;
    }

    /** The reward data. */
    public String c() {
        return rewardData;
    }

    @Override
    public String toString() {
        return "placement: " + rewardData;
    }
}
