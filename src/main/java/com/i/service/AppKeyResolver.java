/*
 * Chooses the app key for two integrations, preferring a non-empty value from the remote config
 * over a bundled string resource. Both methods read the resource default, read one config field,
 * keep the remote value only when it is non-empty, log the result and return it.
 */
package com.i.service;

import android.content.Context;
import android.text.TextUtils;

import com.R;
import com.StringDecoder;
import com.i.util.Logger;
import com.web.bean.AppRemoteConfig;

public class AppKeyResolver {
    public static String resolveFairBidAppId(
            Context context,
            AppRemoteConfig appConfig) {
        String defaultKey = context == null ? "" : context.getString(R.string.fairbid_app_id);
        // A null config counts as empty, and so does a null context on the default side, so with
        // both null the result is "". This method takes the remote key from the config's url
        // field, while resolveTapjoyKey reads its name field.
        String remoteKey = appConfig == null ? "" : appConfig.getUrl();
        String key = defaultKey;
        if (!TextUtils.isEmpty(remoteKey)) {
            key = remoteKey;
            Logger.debug(StringDecoder.decode("") + key);
        } else {
            Logger.debug(StringDecoder.decode("") + key);
        }
        return key;
    }

    public static String resolveTapjoyKey(
            Context context,
            AppRemoteConfig appConfig) {
        String defaultKey = context == null ? "" : context.getString(R.string.tapjoy_key);
        String remoteKey = appConfig == null ? "" : appConfig.getName();
        String key = defaultKey;
        if (!TextUtils.isEmpty(remoteKey)) {
            key = remoteKey;
            Logger.debug(StringDecoder.decode("") + key);
        } else {
            Logger.debug(StringDecoder.decode("") + key);
        }
        return key;
    }
}
