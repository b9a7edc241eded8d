package com.web.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's config: the page the web shell loads, test mode, and the ad keys.
 */
public class AppRemoteConfig {
    public String message;
    public boolean testMode;
    private String url;
    private String name;

    /**
     * Null unless the text is a JSON object.
     */
    public static AppRemoteConfig parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            AppRemoteConfig config = new AppRemoteConfig();
            config.message = root.optString("message");
            config.testMode = root.optBoolean("testMode");
            config.url = root.optString("url");
            config.name = root.optString("name");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
