/*
 * Sends messages to a page's JavaScript through a WVJBWebView. callJs wraps a handler name and
 * optional data in one JSON object and always sends it through the single callHandler entry point.
 * The other two methods fix the handler name to the refresh or log value.
 */
package com.i.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.StringDecoder;
import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebBridge {

    public static final String callHandler;
    public static final String logHandler;
    public static final String refreshHandler;

    static {
        callHandler = StringDecoder.decode("");
        logHandler = StringDecoder.decode("");
        refreshHandler = StringDecoder.decode("");
    }

    public static void callJs(
            WVJBWebView webView,
            String handler,
            String data) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), handler);
            // Empty data omits the field entirely. If put throws partway, the partly built object
            // is still sent.
            if (!TextUtils.isEmpty(data)) {
                json.put(StringDecoder.decode(""), data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With a null webView, nothing is sent and no error is raised.
        if (webView != null) {
            webView.callHandler(callHandler,
                    json.toString(),
                    new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object data) {
                            Logger.logPair(StringDecoder.decode(""), StringDecoder.decode("") +
                                    data.toString());
                        }
                    });
        }
    }

    public static void callRefresh(WVJBWebView webView) {
        callJs(webView, refreshHandler, "");
    }

    public static void logAndCall(
            WVJBWebView webView,
            String log) {
        // The text goes to the local debug log, which only writes when debug is on, before it is
        // forwarded to the page's log handler.
        Logger.debug(StringDecoder.decode("") + log);
        callJs(webView, logHandler, log);
    }
}
