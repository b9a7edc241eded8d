/*
 * Wraps the static IronSource SDK for rewarded videos and interstitials. initialize starts both ad
 * units and registers one listener for each unit. Most callbacks only call Logger.log, whose body
 * is empty. The rewarded listener forwards each reward to the RewardedVideoCompletedListener, and
 * the interstitial listener starts a new load after each failure or close. Callers check
 * availability, then either show directly or attach data first through showRewardVideoWithData.
 */
package com.seldelio.thrid.ads.rewarded;

import android.app.Activity;

import com.common.util.Logger;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

public class IronSourceHelper {

    /**
     * Null until setRewardedVideoCompletedListener runs. AdsHelper sets it after initialize, so a
     * reward arriving before then is not forwarded.
     */
    private RewardedVideoCompletedListener completedListener;

    private void loadInterstitial() {
        IronSource.loadInterstitial();
    }

    /**
     * When isRewardedVideoAvailable is false, loadInterstitial() runs instead of showing.
     */
    public void showRewardedVideo() {
        if (isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        } else {
            loadInterstitial();
        }
    }

    /**
     * Single-method callback. keyData is the text taken from the rewarded placement, and isSucc is
     * true on every call made here.
     */
    public abstract static interface RewardedVideoCompletedListener {
        public abstract void onRewarded(String keyData, boolean isSucc);
    }

    public void setRewardedVideoCompletedListener(RewardedVideoCompletedListener completedListener) {
        this.completedListener = completedListener;
    }

    /**
     * Registers both listener sets, then calls loadInterstitial(), which also runs after an
     * interstitial load failure, a show failure and a close.
     */
    public void initialize(Activity activity, String ironSourceKey) {
        // Both ad units are started in one init call with the same app key.
        IronSource.init(activity, ironSourceKey, IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.a(false);
        // Runs IronSource's integration validation against this activity.
        IntegrationHelper.validateIntegration(activity);
        // Registered after init. Of its callbacks, only onRewardedVideoAdRewarded does more than
        // log.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdStarted() {
                Logger.log("onRewardedVideoAdStarted: Invoked when the video ad starts playing.");
            }

            @Override
            public void onRewardedVideoAdEnded() {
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
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Logger.log("onRewardedVideoAvailabilityChanged: available = " + available);
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                Logger.log("onRewardedVideoAdRewarded: Placement= " + placement.toString());
                // Without a listener the reward is dropped. With one, the value from placement.c()
                // is passed on together with true.
                if (completedListener != null) {
                    String kd = placement.c();
                    completedListener.onRewarded(kd, true);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Logger.log("onRewardedVideoAdShowFailed: error= " + error.toString());
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                Logger.log("onRewardedVideoAdClicked: Placement= " + placement.toString());
            }
        });
        // A load failure, a show failure and a close each trigger a new load at once. No counter
        // or delay limits these reloads.
        IronSource.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialAdReady() {
                Logger.log("onInterstitialAdReady");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError m) {
                Logger.log("onInterstitialAdLoadFailed error: " + m.toString());
                loadInterstitial();
            }

            @Override
            public void onInterstitialAdOpened() {
                Logger.log("onInterstitialAdOpened ");
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                Logger.log("onInterstitialAdShowSucceeded ");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError m) {
                Logger.log("onInterstitialAdShowFailed error: " + m.toString());
                loadInterstitial();
            }

            @Override
            public void onInterstitialAdClicked() {
                Logger.log("onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdClosed() {
                Logger.log("onInterstitialAdClosed ");
                loadInterstitial();
            }
        });
        loadInterstitial();
    }

    public boolean isRewardedVideoReady() {
        // Returns whatever IronSource.b() reports. AdsHelper uses it to choose between showing
        // with data and calling release.
        return IronSource.b();
    }

    public boolean isRewardedVideoAvailable() {
        // Asks IronSource on each call; availability is not cached here, even though
        // onRewardedVideoAvailabilityChanged also reports changes.
        return IronSource.isRewardedVideoAvailable();
    }

    public void showRewardVideoWithData(String data) {
        Map<String, String> params = new HashMap<String, String>();
        // The map holds one entry under "data" and is handed to IronSource before the call that
        // follows, e.g. data "7:com.x:u1" gives {data=7:com.x:u1}.
        params.put("data", data);
        IronSource.setRewardedVideoServerParameters(params);
        Logger.log("showRewardVideo params: " + data);
        IronSource.e();
    }

    /**
     * Has an empty body, so AdsHelper's release calls leave the SDK state unchanged.
     */
    public void release() {
    }

}
