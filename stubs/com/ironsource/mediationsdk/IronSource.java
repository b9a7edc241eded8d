/*
 * Stand-in for the IronSource mediation SDK, with short names where its callers' use shows no other;
 * an ad network is not rebuilt. No ad is available until a test makes one; showing it opens,
 * rewards and closes.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Map;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedVideoLoaded;
    private static Map<String, String> rewardedVideoParams;

    /** Starts the SDK with its app key for the given ad units. */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        // Only logs the app key; the real SDK starts its ad networks here.
        Log.i("IronSource", "init " + appKey);
    }

    /** A flag that the SDK takes as it starts; the stand-in ignores it. */
    public static void a(boolean enabled) {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** Whether a rewarded video is available. */
    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoLoaded;
    }

    /** Whether a rewarded video is ready to show. */
    public static boolean b() {
        return rewardedVideoLoaded;
    }

    /** Loads an interstitial; this stand-in loads none. */
    public static void loadInterstitial() {
    }

    /** Shows the rewarded video. */
    public static void showRewardedVideo() {
        // With no ad loaded, this stub returns without any callback, where the real SDK reports
        // onRewardedVideoAdShowFailed.
        if (!rewardedVideoLoaded || rewardedVideoListener == null) {
            return;
        }
        rewardedVideoLoaded = false;
        String data = rewardedVideoParams == null ? null : rewardedVideoParams.get("data");
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(data));
        rewardedVideoListener.onRewardedVideoAdClosed();
        rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
    }

    /** Sets the rewarded video's server parameters. */
    public static void setRewardedVideoServerParameters(Map<String, String> params) {
        rewardedVideoParams = params;
    }

    /** Shows the rewarded video with its parameters. */
    public static void e() {
        showRewardedVideo();
    }

    /** The activity pauses. */
    public static void onPause(Activity activity) {
    }

    /** The activity resumes. */
    public static void onResume(Activity activity) {
    }

    /** For tests: a rewarded video loads, as the network would deliver one. */
    public static void loadRewardedVideo() {
        rewardedVideoLoaded = true;
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
        }
    }
}
