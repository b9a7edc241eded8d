/*
 * Connects Tapjoy with SDK logging off and user consent set to "0". The outcome is signalled
 * inside the app through a LocalBroadcastManager broadcast, which only receivers registered in
 * this process get.
 */
package com.seldelio.thrid.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyHelper {
    public static void connect(final Context context, String key) {
        Hashtable<String, Object> connectFlags = new Hashtable();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", false);
        Tapjoy.setUserConsent("0");
        Tapjoy.connect(context, key, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                Log.d("TapJoyHelper","Tapjoy onConnectSuccess");
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onConnectSuccess"));
            }

            @Override
            public void onConnectFailure() {
                // Failure sends the same "onConnectSuccess" action as success, so receivers run
                // for both outcomes and cannot tell them apart.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onConnectSuccess"));
                Log.e("TapJoyHelper","Tapjoy onConnectFailure");
            }
        });
    }
}
