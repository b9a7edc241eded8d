/*
 * Holds the app's shared state in one eagerly built instance: the context set at start-up, the
 * backend config AppLauncher stores, the launch values, and three user values copied out of the
 * page's stored JSON. setContext must come first, as SdkInitializer.init does, since the address,
 * page info, flag and client info all read preferences or resources through that context.
 * onStorageChanged is the only writer of the user values, and AppSession reads the user key as its
 * secret.
 */
package com;

import android.content.Context;
import android.os.Build;

import com.app.web.session.SessionManager;
import com.common.util.SharedPrefsHelper;
import com.i.util.DeviceInfo;
import com.web.bean.AppRemoteConfig;
import com.web.bean.PageInfo;
import com.web.bean.ParamBundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's state: its context, the backend's config, and the user values the page stored.
 */
public class AppContext {
    /** The setting that holds the backend address; R.string.base_url is its default. */
    public static final String BASE_URL_KEY = "baseUrl";
    /**
     * Preference key for a flag that saveUserId sets to true and the flag getter below reads,
     * false when never set.
     */
    private static final String TAPJOY_ENABLED_KEY = "tapjoyEnabled";
    private static final AppContext instance = new AppContext();

    private Context context;
    private AppRemoteConfig remoteConfig;
    private ParamBundle params;
    private String userKey = "";
    private String userId = "";
    private String tapjoyUserId = "";

    /**
     * getInstance and getManager return the same object.
     */
    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext getManager() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AppRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(AppRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    /**
     * The stored address wins, and the resource default is used only when none was stored. With a
     * null context this throws before any lookup.
     */
    public String getBaseUrl() {
        return (String) SharedPrefsHelper.getValue(context, BASE_URL_KEY, context.getString(R.string.base_url));
    }

    /**
     * Builds a new PageInfo on each call; url, icon and subtitle stay null.
     */
    public PageInfo getPageInfo() {
        PageInfo pageInfo = new PageInfo();
        pageInfo.platform = StringDecoder.decode("");
        pageInfo.osVersion = Build.VERSION.RELEASE;
        pageInfo.deviceModel = Build.MODEL;
        pageInfo.appVersion = DeviceInfo.getAppVersionName(context);
        pageInfo.title = context.getString(R.string.app_name);
        return pageInfo;
    }

    public String getClientInfo() {
        return DeviceInfo.describeDevice(context);
    }

    public ParamBundle getParams() {
        return params;
    }

    public void setParams(ParamBundle params) {
        this.params = params;
    }

    /**
     * Reads the user values from the JSON the page stored; text that is not JSON clears them.
     */
    public void onStorageChanged() {
        JSONObject storage;
        try {
            storage = new JSONObject(SessionManager.getInstance().getStorage());
        } catch (JSONException e) {
            storage = new JSONObject();
        }
        // Stored {"userId":"42"} gives userId 42 and leaves the key and the other id empty,
        // because optString gives empty text for a missing key.
        userKey = storage.optString("userKey");
        userId = storage.optString("userId");
        tapjoyUserId = storage.optString("tapjoyUserId");
    }

    public String getUserKey() {
        return userKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getTapjoyUserId() {
        return tapjoyUserId;
    }

    public void saveUserId() {
        SharedPrefsHelper.putValue(context, TAPJOY_ENABLED_KEY, true);
    }

    public boolean isTapjoyEnabled() {
        return (Boolean) SharedPrefsHelper.getValue(context, TAPJOY_ENABLED_KEY, false);
    }
}
