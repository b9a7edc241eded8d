package com.core.network.bridge;

import android.text.TextUtils;

import com.AppContext;
import com.StringDecoder;
import com.i.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestJsonBuilder {

    public String buildRequestJson(String id, String type, String callId, String result, boolean success, boolean canceled, String errorMessage) {
        JSONObject requestJson = new JSONObject();
        com.web.bean.PageInfo pageInfo = AppContext.getInstance().getPageInfo();
        try {
            if (pageInfo != null) {
                requestJson.put(StringDecoder.decode(""), pageInfo.title);
                requestJson.put(StringDecoder.decode(""), pageInfo.url);
                requestJson.put(StringDecoder.decode(""), pageInfo.icon);
                requestJson.put(StringDecoder.decode(""), pageInfo.subtitle);
                requestJson.put(StringDecoder.decode(""), id);
                requestJson.put(StringDecoder.decode(""), AppContext.getInstance().getClientInfo());
            }

            JSONObject result1 = buildPayload(type, success, canceled, callId, result, errorMessage);


            JSONArray payloads = new JSONArray();
            payloads.put(result1);
            JSONObject reponse = new JSONObject();
            if (TextUtils.isEmpty(callId)) {
                reponse.put(StringDecoder.decode(""), payloads);
                requestJson.put(StringDecoder.decode(""), reponse);
            } else {
                reponse.put(StringDecoder.decode(""), payloads);
                requestJson.put(StringDecoder.decode(""), reponse);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestJson.toString();
    }

    public JSONObject buildPayload(String type, boolean success, boolean canceled, String callId, String result, String errorMessage) {
        String encodeResult = DeviceInfo.encodeBase64(errorMessage).trim();
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), type);
            payload.put(StringDecoder.decode(""), success);
            payload.put(StringDecoder.decode(""), canceled);
            payload.put(StringDecoder.decode(""), callId);
            if (StringDecoder.decode("").equals(result)) {
                payload.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            payload.put(StringDecoder.decode(""), encodeResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

}
