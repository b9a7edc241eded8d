/*
 * Stand-in for the IronSource mediation SDK, with short names where its callers' use shows no other;
 * an ad network is not rebuilt. No ad is available until a test makes one; showing it opens,
 * rewards and closes.
 */
package com.ironsource.mediationsdk.model;

/** A rewarded placement, carrying the reward data the show was given. */
public class Placement {
    private final String rewardData;

    public Placement(String rewardData) {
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
