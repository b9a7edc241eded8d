/*
 * Stores the context in AppContext first, then configures the tracker with it.
 */
package com;

import android.content.Context;

import com.i.service.KochavaTracker;

public class SdkInitializer {
    public static void init(Context context) {
        AppContext.getInstance().setContext(context);
        KochavaTracker.configure(context);
    }
}
