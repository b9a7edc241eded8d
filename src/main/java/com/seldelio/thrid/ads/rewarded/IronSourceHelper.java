package com.seldelio.thrid.ads.rewarded;

import android.app.Activity;

import com.common.util.Logger;
import com.ironsource.mediationsdk.c0;
import com.ironsource.mediationsdk.d1.c_2;
import com.ironsource.mediationsdk.f1.l;
import com.ironsource.mediationsdk.g1.o;
import com.ironsource.mediationsdk.g1.z;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the rewarded video and interstitial listeners; completedListener receives reward
 * events.
 */
public class IronSourceHelper {

    private RewardedVideoCompletedListener completedListener;

    private void destroy() {
        c0.c();
    }

    /**
     * When isRewardedVideoAvailable is false, destroy() runs instead of showing.
     */
    public void showRewardedVideo() {
        if (isRewardedVideoAvailable()) {
            c0.d();
        } else {
            destroy();
        }
    }

    public abstract static interface RewardedVideoCompletedListener {
        public abstract void onRewarded(String keyData, boolean isSucc);
    }

    public void setRewardedVideoCompletedListener(RewardedVideoCompletedListener completedListener) {
        this.completedListener = completedListener;
    }

    /**
     * Registers both listener sets, then calls destroy(). destroy() also runs after an
     * interstitial load failure, a show failure and a close.
     */
    public void initialize(Activity activity, String IronSourceKey) {
        c0.a(activity, IronSourceKey, c0.a_2.REWARDED_VIDEO, c0.a_2.INTERSTITIAL);
        c0.a(false);
        com.ironsource.mediationsdk.c1.a_2.b(activity);
        c0.a(new z() {
            @Override
            public void f() {
                Logger.log("onRewardedVideoAdStarted: Invoked when the video ad starts playing.");
            }

            @Override
            public void d() {
                Logger.log("onRewardedVideoAdEnded: Invoked when the video ad finishes plating");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Logger.log("onRewardedVideoAdOpened: ...");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Logger.log("onRewardedVideoAdClosed: ...");
            }

            @Override
            public void a(boolean available) {
                Logger.log("onRewardedVideoAvailabilityChanged: available = " + available);
            }

            // The only callback that reaches completedListener. It passes placement.c() with
            // isSucc always true, and it does nothing while no listener is set.
            @Override
            public void a(l placement) {
                Logger.log("onRewardedVideoAdRewarded: Placement= " + placement.toString());
                if (completedListener != null) {
                    String kd = placement.c();
                    completedListener.onRewarded(kd, true);
                }
            }

            @Override
            public void c(c_2 error) {
                Logger.log("onRewardedVideoAdShowFailed: error= " + error.toString());
            }

            @Override
            public void b(l placement) {
                Logger.log("onRewardedVideoAdClicked: Placement= " + placement.toString());
            }
        });
        c0.a(new o() {

            @Override
            public void b() {
                Logger.log("onInterstitialAdReady");
            }

            @Override
            public void a(c_2 m) {
                Logger.log("onInterstitialAdLoadFailed error: " + m.toString());
                destroy();
            }

            @Override
            public void c() {
                Logger.log("onInterstitialAdOpened ");
            }

            @Override
            public void e() {
                Logger.log("onInterstitialAdShowSucceeded ");
            }

            @Override
            public void b(c_2 m) {
                Logger.log("onInterstitialAdShowFailed error: " + m.toString());
                destroy();
            }

            @Override
            public void onInterstitialAdClicked() {
                Logger.log("onInterstitialAdClicked");
            }

            @Override
            public void a() {
                Logger.log("onInterstitialAdClosed ");
                destroy();
            }
        });
        destroy();
    }

    public boolean isRewardedVideoReady() {
        return c0.b();
    }

    public boolean isRewardedVideoAvailable() {
        return c0.a();
    }

    /**
     * The data is sent as the single parameter "data"; a null value is stored as null.
     */
    public void showRewardVideoWithData(String data) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", data);
        c0.a(params);
        Logger.log("showRewardVideo params: " + data);
        c0.e();
    }

    /**
     * Does nothing, so AdsHelper's releaseRewardedVideo calls have no effect.
     */
    public void release() {
    }

}
