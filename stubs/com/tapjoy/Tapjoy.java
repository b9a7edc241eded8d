/*
 * Stand-in for the Tapjoy SDK, which no registry here serves: an ad network is not rebuilt.
 * Plain behaviour on the caller's thread: connecting succeeds, content is ready once requested.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    private static boolean connected;

    public static boolean connect(Context context, String key, Hashtable<String, Object> flags, TJConnectListener listener) {
        Log.i("Tapjoy", "connect " + key);
        connected = true;
        listener.onConnectSuccess();
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserConsent(String consent) {
    }

    public static void setUserID(String userId, TJSetUserIDListener listener) {
        Log.i("Tapjoy", "setUserID " + userId);
        listener.onSetUserIDSuccess();
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
