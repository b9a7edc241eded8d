/*
 * Base Tapjoy placement listener that logs each callback it implements under the "AdsHelper" tag
 * and does nothing more. Subclasses override only the events they act on. They can call super to
 * keep the log line, as AdsHelper does for onContentReady.
 */
package com.seldelio.thrid.ads;

import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

public abstract class LoggingPlacementListener implements TJPlacementListener {
    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        // Each handler checks for a null placement before reading its name, so a null argument
        // produces no log line.
        if (tjPlacement != null) {
            Log.d("AdsHelper", "onRequestSuccess: " + tjPlacement.getName());
        }
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        if (tjPlacement != null) {
            Log.d("AdsHelper", "onContentReady: " + tjPlacement.getName());
        }
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        // Logs only when both the placement and the error are present.
        if (tjPlacement != null && tjError != null) {
            Log.d("AdsHelper", "onRequestFailure: " + tjPlacement.getName() + " Error: " + tjError.message);
        }
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        if (tjPlacement != null) {
            Log.d("AdsHelper", "onContentShow: " + tjPlacement.getName());
        }
    }

    @Override
    public void onClick(TJPlacement tjPlacement) {
        if (tjPlacement != null) {
            Log.d("AdsHelper", "onClick: " + tjPlacement.getName());
        }
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
        if (tjPlacement != null) {
            // Only the string argument is logged; the action request and the integer are not used.
            Log.d("AdsHelper", "onRewardRequest: " + tjPlacement.getName() + "--> " + s);
        }
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
        if (tjPlacement != null) {
            Log.d("AdsHelper", "onPurchaseRequest: " + tjPlacement.getName() + "--> " + s);
        }
    }
}
