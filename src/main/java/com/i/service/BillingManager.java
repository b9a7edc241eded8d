/*
 * Wraps the anjlab BillingProcessor to start in-app purchases and report their outcome to a
 * PurchaseCallback. The constructor creates and initializes the processor only when the billing
 * service exists, so billingClient may stay null. The hosting activity passes its results through
 * handleActivityResult so the processor can finish the flow and call back into onProductPurchased.
 * With verification on, that callback posts the purchase through PurchaseApiClient, decrypts the
 * reply with Codec, and reads a verify flag and a reward count from the JSON to pick onVerified or
 * onFailure.
 */
package com.i.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import okhttp3.Headers;

import com.R;
import com.StringDecoder;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.core.network.http.MainThreadCallback;
import com.app.net.api.PurchaseApiClient;
import com.i.util.Codec;
import com.i.util.DeviceInfo;
import com.i.util.JsonUtils;

import java.io.IOException;

import org.json.JSONObject;

public class BillingManager implements BillingProcessor.IBillingHandler {
    private static final String logTag = StringDecoder.decode("");
    private BillingProcessor billingClient;
    private boolean billingAvailable;
    private Context context;
    /**
     * When false, purchases skip the server, and the listener gets onVerified(-1) straight away.
     */
    private boolean verifyPurchases;
    private PurchaseCallback listener;

    public BillingManager(
            Context context,
            boolean verifyPurchases,
            PurchaseCallback listener) {
        this.context = context;
        this.verifyPurchases = verifyPurchases;
        this.listener = listener;

        // billingClient is assigned only on this branch, so getBillingClient returns null when the
        // service is absent.
        billingAvailable = BillingProcessor.isIabServiceAvailable(context);
        if (billingAvailable) {
            String key = context.getString(R.string.google_pay_key);
            billingClient = new BillingProcessor(context, key, this);
            billingClient.initialize();
        } else {
            logMessage(StringDecoder.decode(""));
        }
    }

    public BillingProcessor getBillingClient() {
        return billingClient;
    }

    public boolean isBillingAvailable() {
        return billingAvailable;
    }

    /**
     * billingClient is dereferenced without a null check here, so check isBillingAvailable before
     * calling this.
     */
    public boolean isReady() {
        return billingClient.isInitialized();
    }

    public void release() {
        if (billingClient != null) {
            billingClient.release();
        }
    }

    /**
     * Returns with no effect when there is no activity or no processor, and shows a toast instead
     * of buying when offline. The isSubscribed lookup only feeds the log message.
     */
    public void purchaseProduct(
            Activity activity,
            String productId) {
        if (activity == null || billingClient == null) {
            return;
        }

        if (DeviceInfo.isNetworkAvailable(activity)) {

            boolean isSubscribed = billingClient.isSubscribed(productId);
            logMessage(StringDecoder.decode("") + isSubscribed);
            billingClient.purchase(activity, productId);
        } else {
            Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The same processor precondition applies as for isReady. The return value tells whether the
     * processor consumed this activity result.
     */
    public boolean handleActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        return billingClient.handleActivityResult(requestCode, resultCode, data);
    }

    private void logMessage(String message) {
        Log.d(logTag, message);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        logMessage(StringDecoder.decode(""));
    }

    @Override
    public void onProductPurchased(
            String productId,
            TransactionDetails details) {
        logMessage(StringDecoder.decode("") +
                productId +
                StringDecoder.decode("") +
                (details == null ? " " : details.toString()));

        // -1 marks a purchase that was not verified and earned no server reward, which keeps it
        // apart from any count the server returns.
        if (!verifyPurchases) {
            if (listener != null) {
                listener.onVerified(-1);
            }
            return;
        }

        // With no transaction details, nothing is posted and the listener is not called on this
        // path.
        if (details == null) {
            logMessage(StringDecoder.decode(""));
            return;
        }

        // The sku comes from the purchase data rather than the productId argument, and its listing
        // details are posted along with that data.
        String sku = details.purchaseInfo.purchaseData.productId;
        boolean isSubscribed = billingClient.isSubscribed(sku);
        logMessage(StringDecoder.decode("") + isSubscribed);
        SkuDetails skuDetails = billingClient.getPurchaseListingDetails(sku);
        PurchaseApiClient.getInstance()
                .postPurchase(details.purchaseInfo.purchaseData, skuDetails, new MainThreadCallback() {
                    @Override
                    public void onSuccess(
                            int statusCode,
                            Headers response,
                            String result) {
                        // Codec.decrypt returns "" on failure, and new JSONObject("") then throws,
                        // so an undecryptable reply ends in onFailure through the catch.
                        String decodedResult = Codec.decrypt(result);
                        try {
                            logMessage(StringDecoder.decode("") + decodedResult);

                            JSONObject json = new JSONObject(decodedResult);
                            // JsonUtils yields false and 0 for missing keys, so a reply without
                            // the flag counts as rejected.
                            boolean verifyResult = JsonUtils.getBoolean(json, StringDecoder.decode(""));
                            int reward = JsonUtils.getInt(json, StringDecoder.decode(""));

                            logMessage(StringDecoder.decode("") +
                                    (verifyResult ? StringDecoder.decode("") : StringDecoder.decode("")));
                            if (listener != null) {
                                if (verifyResult) {
                                    listener.onVerified(reward);
                                } else {
                                    listener.onFailure();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onError(IOException error) {
                        // On a network error, a toast is shown when a context is held, and then
                        // onFailure is called.
                        if (context != null) {
                            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
    }

    @Override
    public void onBillingInitialized() {
        logMessage(StringDecoder.decode(""));
    }

    @Override
    public void onBillingError(
            int product,
            Throwable error) {
        // The listener hears about billing errors only when verification is off. With verification
        // on, the error is only logged.
        if (!verifyPurchases) {
            listener.onFailure();
        }
        logMessage(StringDecoder.decode("") +
                product +
                (error == null ? " " : error.getMessage()));
    }

    /**
     * onVerified receives the server's reward count, or -1 when verification is off. onFailure
     * covers rejection, unreadable replies, network errors and, when verification is off, billing
     * errors.
     */
    public interface PurchaseCallback {
        void onVerified(int coin);

        void onFailure();
    }
}
