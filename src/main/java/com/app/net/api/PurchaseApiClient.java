/*
 * Builds a purchase's JSON from the Play purchase and its SKU details and posts it to a path under
 * AppContext's base address; the answer goes to the caller's callback.
 */
package com.app.net.api;

import com.AppContext;
import com.StringDecoder;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.SkuDetails;
import com.core.network.http.MainThreadCallback;
import com.core.network.http.NetworkManager;
import com.i.e.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;

/**
 * Sends purchases to the backend over the secured path.
 */
public class PurchaseApiClient {
    private static final PurchaseApiClient instance = new PurchaseApiClient();

    public static PurchaseApiClient getInstance() {
        return instance;
    }

    /**
     * The client for secured calls.
     */
    public OkHttpClient buildClient() {
        // Hands back NetworkManager's shared client rather than building one.
        return NetworkManager.getInstance().getClient();
    }

    public void postPurchase(PurchaseData purchase, SkuDetails skuDetails, MainThreadCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), purchase.productId);
            data.put(StringDecoder.decode(""), purchase.orderId);
            data.put(StringDecoder.decode(""), purchase.purchaseToken);
            // Without SKU details the price is put as null, which org.json treats as removing the
            // key, so the body then has no price.
            data.put(StringDecoder.decode(""), skuDetails == null ? null : skuDetails.priceText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppContext.getInstance().getBaseUrl() + StringDecoder.decode("");
        RequestHelper.sendRequest(url, StringDecoder.decode(""), null, null, true, data.toString(), callback);
    }
}
