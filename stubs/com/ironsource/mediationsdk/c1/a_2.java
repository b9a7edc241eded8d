/*
 * Stand-in for the IronSource mediation SDK, under the short names its callers use; an ad network
 * is not rebuilt. No ad is available until a test makes one; showing it opens, rewards and closes.
 */
package com.ironsource.mediationsdk.c1;

import android.app.Activity;
import android.util.Log;

/** The integration check. */
public class a_2 {
    public static void b(Activity activity) {
        Log.i("IronSource", "integration checked for " + activity.getPackageName());
    }
}
