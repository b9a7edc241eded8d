package com.core.network.bridge;

import com.StringDecoder;
import com.i.util.Logger;
import com.web.base.ui.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class NotifyReadyHandler {
    private static final String READY_ACTION = StringDecoder.decode("");
    private WebActivity activity;

    public NotifyReadyHandler(WebActivity activity) {
        this.activity = activity;
    }

    public void notifyReady() {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage(READY_ACTION, data);
    }


    private void sendMessage(String action, JSONObject data) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), action);
            params.put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
            params.put(StringDecoder.decode(""), data);
            if (activity != null) {
                activity.callHandler(params, new WVJBWebView.WVJBResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        // 网页回调
                        Logger.debug(StringDecoder.decode("") + data.toString());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
