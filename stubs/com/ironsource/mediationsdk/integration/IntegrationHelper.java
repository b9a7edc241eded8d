/*
 * Stand-in for the IronSource mediation SDK, with short names where its callers' use shows no other;
 * an ad network is not rebuilt. No ad is available until a test makes one; showing it opens,
 * rewards and closes.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/** The integration check. */
public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        // Only logs; no adapters are checked.
        Log.i("IronSource", "integration checked for " + activity.getPackageName());
    }
}
