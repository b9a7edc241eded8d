package com.core.network.bridge;

import android.text.TextUtils;

import com.StringDecoder;
import com.core.network.bridge.handler.AppBridgeHandler;
import com.app.bridge.handler.BridgeHandlerBase;
import com.app.bridge.handler.HandlerDispatcher;
import com.app.bridge.handler.WebBridgeHandler;
import com.i.e.RequestHelper;
import com.i.util.Logger;
import com.web.base.ui.WebActivity;
import com.web.bean.JsonMessage;

import com.i.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class JsBridgeHandler implements WVJBWebView.WVJBHandler {

    private static final String LOG_TAG = StringDecoder.decode("");
    private List<BridgeHandlerBase> handlers = new ArrayList<>();

    public JsBridgeHandler(WebActivity webActivity) {
        handlers.add(new WebBridgeHandler(webActivity));
        handlers.add(new AppBridgeHandler(webActivity));
    }

    @Override
    public void handler(Object obj, WVJBWebView.WVJBResponseCallback callback) {
        String data = obj == null ? "" : obj.toString();
        if (TextUtils.isEmpty(data)) {
            Logger.logPair(LOG_TAG, StringDecoder.decode(""));
            callback.onResult(buildErrorResponse("", StringDecoder.decode(""), StringDecoder.decode("")));
            return;
        }

        Logger.logPair(StringDecoder.decode(""), data);

        JsonMessage jsonMessage = JsonMessage.parse(data);

        if (jsonMessage == null) {
            callback.onResult(buildErrorResponse("", StringDecoder.decode(""), StringDecoder.decode("")));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);

            String type = JsonUtils.getString(jsonObject, StringDecoder.decode(""));

            List<String> dispatchedMethods = new ArrayList<>();
            for (int i = 0; i < handlers.size(); i++) {
                HandlerDispatcher.dispatchToHandlers(
                        dispatchedMethods, i, type, handlers.get(i), jsonMessage, callback, jsonObject
                );
            }

            // no annotated handler method matched the type
            if (!dispatchedMethods.contains(type)) {
                replyUnhandled(jsonMessage, callback);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void replyUnhandled(JsonMessage jsonMessage, WVJBWebView.WVJBResponseCallback callback) {
        String callId = jsonMessage.getId();
        Logger.logPair(StringDecoder.decode(""), StringDecoder.decode("") + jsonMessage.getType() + callId);
        String response = buildErrorResponse(callId, StringDecoder.decode(""), StringDecoder.decode(""));
        callback.onResult(response);
    }

    public void replyWithStatus(int status, String callId, WVJBWebView.WVJBResponseCallback callback) {
        try {
            JSONObject requestJson = new JSONObject();
            JSONObject result = new JSONObject();
            if (status > 0) {
                result.put(StringDecoder.decode(""), true);
                result.put(StringDecoder.decode(""), status);
            } else {
                result.put(StringDecoder.decode(""), false);
                result.put(StringDecoder.decode(""), -1);
            }

            requestJson.put(StringDecoder.decode(""), true);
            requestJson.put(StringDecoder.decode(""), callId);
            requestJson.put(StringDecoder.decode(""), result);
            callback.onResult(requestJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(buildErrorResponse(callId, StringDecoder.decode(""), e.getMessage()));
        }
    }

    private String buildErrorResponse(String callId, String resultCode, String resultMessage) {
        return RequestHelper.buildResultJson(callId, resultCode, resultMessage);
    }
}
