/*
 * Bridge actions that pass the whole message on: TrackEvent logs itself, then hands the data and
 * the page's reply callback to the tracker unchanged.
 */
package com.core.network.bridge.handler;

import com.StringDecoder;
import com.app.bridge.handler.BridgeAction;
import com.app.bridge.handler.BridgeHandlerBase;
import com.i.service.KochavaTracker;
import com.web.base.ui.WebActivity;

import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * The app's own actions, which take the whole message.
 */
public class AppBridgeHandler extends BridgeHandlerBase {

    /**
     * Keeps the screen in the activity field that the base class declares.
     */
    public AppBridgeHandler(WebActivity activity) {
        this.activity = activity;
    }

    @BridgeAction(name = "TrackEvent")
    public void trackEvent(JSONObject data, WVJBWebView.WVJBResponseCallback callback) {
        onMessage(StringDecoder.decode(""));
        KochavaTracker.trackEventFromBridge(data, callback);
    }
}
