package com.i.e;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.AppContext;
import com.StringDecoder;
import com.core.config.AppConstants;
import com.core.network.http.MainThreadCallback;
import com.core.network.http.NetworkManager;
import com.app.net.api.PurchaseApiClient;
import com.i.util.Codec;
import com.i.util.DeviceInfo;

import com.i.util.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {
    private static final String TAG = StringDecoder.decode("");

    public static void sendRequest(String finalUrl, String requestProcedure, JSONObject queryKey, JSONObject postData,
                                   boolean isConnectionSecured, final String data, MainThreadCallback callback) {

        String jdata = data;

        if (isConnectionSecured) {
            try {

                JSONObject joo = new JSONObject(jdata);
                joo.put(StringDecoder.decode(""), AppContext.getManager().getUserId());

                String enJson = joo.toString();
                Log.d(TAG, StringDecoder.decode("") + enJson);

                enJson = Codec.encrypt(enJson);
                jdata = enJson;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClient client;

        if (isConnectionSecured) {
            client = PurchaseApiClient.getInstance().buildClient();
        } else {
            client = NetworkManager.getInstance().getClient();
        }

        // If such a client isn't ready yet, return
        if (client == null) {
            Log.d(TAG, StringDecoder.decode(""));
            return;
        }

        // Building the header - the pairs
        List<Pair<String, String>> pairs = new ArrayList<>();
        if (queryKey != null) {
            Iterator<String> iterator = queryKey.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = JsonUtils.getString(queryKey, key);
                pairs.add(new Pair<>(key, value));
            }
        }

        // Secured requests carry an extra header
        if (isConnectionSecured) {
            pairs.add(new Pair<>(StringDecoder.decode(""), StringDecoder.decode("")));
        }

        // Build header
        int size = pairs.size();
        Headers.Builder builder = new Headers.Builder();
        if (size > 0) {
            for (int i = 0; i < pairs.size(); i++) {
                Pair<String, String> pair = pairs.get(i);
                // A hidden header name may be empty, which OkHttp refuses: such a header is left out.
                if (!pair.first.isEmpty()) builder.add(pair.first, pair.second);
            }
        }

        // Build request
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(finalUrl);
        requestBuilder.headers(builder.build());
        if (StringDecoder.decode("").equalsIgnoreCase(requestProcedure)) {
            requestBuilder.get();
            client.newCall(requestBuilder.build()).enqueue(callback);
        } else if (StringDecoder.decode("").equalsIgnoreCase(requestProcedure)) {
            requestBuilder.post(RequestBody.create(AppConstants.mediaType, jdata));
            client.newCall(requestBuilder.build()).enqueue(callback);
        }
    }

    public static void sendDeviceInfo(String finalUrl, String requestProcedure, final String data, MainThreadCallback callback) {
        String jdata = data;

        try {

            JSONObject joo = new JSONObject(jdata);
            joo.put(StringDecoder.decode(""), AppContext.getManager().getUserId());

            String enJson = joo.toString();
            Log.d(TAG, StringDecoder.decode("") + enJson);

            enJson = Codec.encrypt(enJson);
            jdata = enJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Building the header - the pairs
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>(StringDecoder.decode(""), StringDecoder.decode("")));


        Context context = AppContext.getManager().getContext();
        String pk = context.getPackageName();
        String an = DeviceInfo.getAppName(context);
        String vn = DeviceInfo.getAppVersionName(context);
        String tz = DeviceInfo.getTimeZoneName();

        // App name, package, version and time zone in one header
        pairs.add(new Pair<>(StringDecoder.decode(""), an + pk + vn + tz));

        // Build header
        int size = pairs.size();
        Headers.Builder builder = new Headers.Builder();
        if (size > 0) {
            for (int i = 0; i < pairs.size(); i++) {
                Pair<String, String> pair = pairs.get(i);
                // A hidden header name may be empty, which OkHttp refuses: such a header is left out.
                if (!pair.first.isEmpty()) builder.add(pair.first, pair.second);
            }
        }

        OkHttpClient client = NetworkManager.getInstance().getClient();

        if (StringDecoder.decode("").equalsIgnoreCase(requestProcedure)) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(finalUrl);
            requestBuilder.headers(builder.build());
            requestBuilder.get();
            client.newCall(requestBuilder.build()).enqueue(callback);
        } else if (StringDecoder.decode("").equalsIgnoreCase(requestProcedure)) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(finalUrl);
            requestBuilder.headers(builder.build());
            requestBuilder.post(RequestBody.create(AppConstants.mediaType, jdata));
            client.newCall(requestBuilder.build()).enqueue(callback);
        }
    }

    public static JSONObject buildEventJson(boolean isRequestForReward, String checksum, JSONObject jsonData) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), isRequestForReward);
            json.put(StringDecoder.decode(""), checksum);
            json.put(StringDecoder.decode(""), jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, StringDecoder.decode("") + e.getLocalizedMessage());
        }
        return json;
    }

    public static JSONObject buildJson(boolean isRequestForReward, String checksum) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), isRequestForReward);
            json.put(StringDecoder.decode(""), checksum);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, StringDecoder.decode("") + e.getLocalizedMessage());
        }
        return json;
    }

    public static String buildResultJson(String finishMessage, String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), false);
            json.put(StringDecoder.decode(""), finishMessage);

            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), key);
            data.put(StringDecoder.decode(""), value);

            json.put(StringDecoder.decode(""), data);

            data = new JSONObject();

            json.put(StringDecoder.decode(""), data);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
