/*
 * Abstract base that combines a Tapjoy offerwall placement with IronSource rewarded videos.
 * Subclasses supply the app id, user key, Tapjoy user id and enable flag, and receive
 * onRewardGranted with "video" or "offerwall", plus onOfferWallReady. The constructor initializes
 * IronSource and routes every rewarded-video reward to onRewardGranted. initialize, or a later
 * showOfferWall, builds the placement only once Tapjoy is enabled or a user id has been set; until
 * then initOfferWall tries to supply the user id. The placement field is shared by the show and
 * readiness methods.
 */
package com.seldelio.thrid.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.seldelio.thrid.ads.rewarded.IronSourceHelper;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;

public abstract class AdsHelper {

    private Activity activity;

    private TJPlacement placement;

    private IronSourceHelper ironSourceHelper;

    /**
     * Turns true only inside the setUserID success callback. Only a later initOfferWall call acts
     * on it.
     */
    private boolean userIdSet = false;
    private UserIdCallback userIdCallback;

    public AdsHelper(Activity activity, String ironSourceKey, UserIdCallback userIdCallback) {
        this.activity = activity;
        this.userIdCallback = userIdCallback;
        ironSourceHelper = new IronSourceHelper();
        ironSourceHelper.initialize(activity, ironSourceKey);
        // The listener ignores the key and the success flag and always reports "video".
        ironSourceHelper.setRewardedVideoCompletedListener(new IronSourceHelper.RewardedVideoCompletedListener() {
            @Override
            public void onRewarded(String keyData, boolean isSucc) {
                onRewardGranted("video");
            }
        });
    }

    private void logMessage(String msg) {
        Log.d("AdsHelper", msg);
    }

    private String getRewardDataKey() {
        String packageName = activity.getPackageName();
        String userKey = getUserKey();
        // Example: app id "7", package "com.x" and user key "u1" give "7:com.x:u1".
        return getAppId() + ":" + packageName + ":" + userKey;
    }

    private void releaseRewardedVideo() {
        ironSourceHelper.release();
    }

    protected abstract String getAppId();

    protected abstract String getUserKey();

    protected abstract String getTapjoyUserId();

    protected abstract boolean isTapjoyEnabled();

    protected abstract void onRewardGranted(String rewardDataKey);

    protected abstract void onOfferWallReady();

    public void showRewardedVideo(String rewardData) {
        if (isRewardedVideoReady()) {
            // The key sent to IronSource comes from getRewardDataKey; the rewardData argument is
            // not read.
            String rewardDataKey = getRewardDataKey();
            ironSourceHelper.showRewardVideoWithData(rewardDataKey);
        } else {
            releaseRewardedVideo();
            logMessage("Not available now, Please try later.(2-1)");
        }
    }

    public void initialize() {
        // The offerwall is set up first, then the rewarded-video helper's release is called.
        initOfferWall();
        releaseRewardedVideo();
        reserved();
    }

    public void initOfferWall() {

        // A successful setUserID lets a second call take this branch even when Tapjoy is disabled.
        if (isTapjoyEnabled() || userIdSet) {

            placement = Tapjoy.getPlacement("offerwall", new LoggingPlacementListener() {
                @Override
                public void onContentDismiss(TJPlacement placement) {
                    // Requests fresh content right after each dismissal so a later show can find
                    // it ready, then grants the offerwall reward on every dismissal.
                    AdsHelper.this.placement.requestContent();
                    onRewardGranted("offerwall");
                }

                @Override
                public void onContentReady(TJPlacement placement) {
                    super.onContentReady(placement);
                    onOfferWallReady();
                }
            });

            // When Tapjoy is not connected, no content is requested here; showOfferWall requests
            // it later.
            if (Tapjoy.isConnected()) {
                placement.requestContent();
                logMessage("Tapjoy is connect!");
            } else {
                logMessage("Tapjoy is disconnect!");
            }

        } else {
            String tapjoyUserId = getTapjoyUserId();

            // A null or empty id ends the call with no placement and no log line.
            if (!TextUtils.isEmpty(tapjoyUserId)) {

                // With a callback, the id goes to the callback and is not sent to Tapjoy here, so
                // userIdSet stays false.
                if (userIdCallback != null) {
                    userIdCallback.onUserId(tapjoyUserId);
                } else {
                    Tapjoy.setUserID(tapjoyUserId, new TJSetUserIDListener() {
                        @Override
                        public void onSetUserIDSuccess() {
                            userIdSet = true;
                        }

                        @Override
                        public void onSetUserIDFailure(String error) {
                        }
                    });
                }

                logMessage("initTapJoyOfferWall failed: tapjoyUserId is empty");
            }
        }
    }

    public boolean isOfferWallReady() {
        return placement != null && placement.isContentReady();
    }

    public boolean isRewardedVideoAvailable() {
        return ironSourceHelper != null && ironSourceHelper.isRewardedVideoAvailable();
    }

    public boolean isRewardedVideoReady() {
        // The helper is created in the constructor, so it is present for every call.
        return ironSourceHelper.isRewardedVideoReady();
    }

    public void playRewardedVideo() {
        if (ironSourceHelper.isRewardedVideoAvailable()) {
            ironSourceHelper.showRewardedVideo();
        } else {
            logMessage("Not available now, Please try later.(I)");
        }
    }

    public void showDefaultRewardedVideo() {
        showRewardedVideo("");
    }

    public void showOfferWall() {
        if (placement != null) {
            if (placement.isContentReady()) {
                placement.showContent();
            } else {
                logMessage("Not available now, Please try later.(1)");
                placement.requestContent();
                placement.showContent();
            }
        } else {
            // A null placement only starts setup; nothing is shown on this call.
            initOfferWall();
            logMessage("Not available now, Please try later.(2)");
        }
    }

    @Deprecated
    private void reserved() {
    }
}
