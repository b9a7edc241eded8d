/*
 * Stand-in for the IronSource mediation SDK, under the short names its callers use; an ad network
 * is not rebuilt. No ad is available until a test makes one; showing it opens, rewards and closes.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.f1.l;
import com.ironsource.mediationsdk.g1.o;
import com.ironsource.mediationsdk.g1.z;

import java.util.Map;

public class c0 {
    public enum a_2 { REWARDED_VIDEO, INTERSTITIAL }

    private static z rewardedVideoListener;
    private static o interstitialListener;
    private static boolean rewardedVideoLoaded;
    private static Map<String, String> rewardedVideoParams;

    /** Starts the SDK with its app key for the given ad units. */
    public static void a(Activity activity, String appKey, a_2... adUnits) {
        Log.i("IronSource", "init " + appKey);
    }

    /** Turns the SDK's own network-change handling on or off. */
    public static void a(boolean enabled) {
    }

    public static void a(z listener) {
        rewardedVideoListener = listener;
    }

    public static void a(o listener) {
        interstitialListener = listener;
    }

    /** Whether a rewarded video is available. */
    public static boolean a() {
        return rewardedVideoLoaded;
    }

    /** Whether a rewarded video is ready to show. */
    public static boolean b() {
        return rewardedVideoLoaded;
    }

    /** Destroys the interstitial; this stand-in loads none. */
    public static void c() {
    }

    /** Shows the rewarded video. */
    public static void d() {
        if (!rewardedVideoLoaded || rewardedVideoListener == null) {
            return;
        }
        rewardedVideoLoaded = false;
        String data = rewardedVideoParams == null ? null : rewardedVideoParams.get("data");
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.a(new l(data));
        rewardedVideoListener.onRewardedVideoAdClosed();
        rewardedVideoListener.a(false);
    }

    /** Sets the rewarded video's server parameters. */
    public static void a(Map<String, String> params) {
        rewardedVideoParams = params;
    }

    /** Shows the rewarded video with its parameters. */
    public static void e() {
        d();
    }

    /** The activity pauses. */
    public static void a(Activity activity) {
    }

    /** The activity resumes. */
    public static void b(Activity activity) {
    }

    /** For tests: a rewarded video loads, as the network would deliver one. */
    public static void loadRewardedVideo() {
        rewardedVideoLoaded = true;
        if (rewardedVideoListener != null) {
            rewardedVideoListener.a(true);
        }
    }
}
