/*
 * Base of the bridge handlers: subclasses set activity, log each action through onMessage, and
 * build answers through RequestHelper.
 */
package com.app.bridge.handler;

import com.StringDecoder;
import com.i.e.RequestHelper;
import com.i.util.Logger;
import com.web.base.ui.WebActivity;

import org.json.JSONObject;

/**
 * A set of bridge actions, each a method marked with @BridgeAction, and the answers they build.
 */
public abstract class BridgeHandlerBase {
    private static final String TAG = StringDecoder.decode("");
    protected final String errorKey = StringDecoder.decode("");
    protected final String paramErrorKey = StringDecoder.decode("");
    /**
     * Not set here; a subclass constructor assigns it, as AppBridgeHandler does.
     */
    protected WebActivity activity;

    protected void onMessage(String action) {
        Logger.logPair(TAG, action);
    }

    /**
     * Without data this uses buildJson, while the overload with data uses buildEventJson;
     * buildErrorMessage returns text, not JSON.
     */
    protected JSONObject buildResponse(boolean success, String id) {
        return RequestHelper.buildJson(success, id);
    }

    protected JSONObject buildResponse(boolean success, String id, JSONObject data) {
        return RequestHelper.buildEventJson(success, id, data);
    }

    protected String buildErrorMessage(String id, String key, String message) {
        return RequestHelper.buildResultJson(id, key, message);
    }
}
