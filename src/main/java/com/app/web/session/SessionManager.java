/*
 * Wraps CookieManager and one preference string for the page. The storage methods go through
 * AppContext's context, so it must be set first, and none of them refreshes AppContext's user
 * values.
 */
package com.app.web.session;

import android.webkit.CookieManager;

import com.AppContext;
import com.StringDecoder;
import com.common.util.SharedPrefsHelper;
import com.i.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's session: the web view's cookies and one stored string.
 */
public class SessionManager {
    private static final String STORAGE_KEY = "storage";
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * The cookies CookieManager holds for the payload's URL.
     */
    public JSONObject getCookies(JSONObject payload) throws JSONException {
        String url = JsonUtils.getString(payload, StringDecoder.decode(""));
        JSONObject body = new JSONObject();
        // getCookie gives null when the URL has no cookies, and putting null leaves the key out.
        body.put(StringDecoder.decode(""), CookieManager.getInstance().getCookie(url));
        return body;
    }

    public void clearCookies() {
        // Passes no callback, so nothing learns when the removal ends.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public void setStorage(String data) {
        SharedPrefsHelper.putValue(AppContext.getInstance().getContext(), STORAGE_KEY, data);
    }

    public String getStorage() {
        return (String) SharedPrefsHelper.getValue(AppContext.getInstance().getContext(), STORAGE_KEY, "");
    }

    public void removeStorage() {
        // Writes empty text rather than deleting the key.
        setStorage("");
    }
}
