/*
 * Static helpers around the Kochava Tracker SDK. configure sets the SDK up with the app GUID from
 * resources and loads a stored tracking preference. The three send methods each build a
 * Tracker.Event from a different source: a price string, a popup name, or a JSON payload coming
 * from a web page through the JavaScript bridge. configure is the only caller of Tracker.configure
 * here, so it has to run before events are sent.
 */
package com.i.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.R;
import com.StringDecoder;
import com.common.util.SharedPrefsHelper;
import com.i.e.RequestHelper;
import com.i.util.Logger;
import com.kochava.base.Tracker;

import org.json.JSONObject;

import com.i.util.JsonUtils;
import wendu.webviewjavascriptbridge.WVJBWebView;

public final class KochavaTracker {

    private static final String eventTypeKey = StringDecoder.decode("");
    private static final String contentTypeKey = StringDecoder.decode("");
    private static final String descriptionKey = StringDecoder.decode("");
    private static final String contentIdKey = StringDecoder.decode("");
    private static final String eventNameKey = StringDecoder.decode("");
    private static final String defaultEventName = StringDecoder.decode("");
    private static final String adTypeKey = StringDecoder.decode("");
    private static final String adPlacementKey = StringDecoder.decode("");
    private static final String nameKey = StringDecoder.decode("");
    private static final String prefsKey = StringDecoder.decode("");
    /**
     * Holds three states: null when the preference was never stored, otherwise the stored boolean
     * loaded by configure.
     */
    public static Boolean trackingEnabled = null;

    public static void configure(Context context) {
        String key = context.getString(R.string.kochava_key);
        Logger.debug(StringDecoder.decode("") + key);
        // The containsKey check keeps "never stored" (null) apart from a stored false.
        trackingEnabled = SharedPrefsHelper.containsKey(context, prefsKey)
                ? (Boolean) SharedPrefsHelper.getValue(context, prefsKey, false)
                : null;
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + trackingEnabled);
        Tracker.configure(new Tracker.Configuration(context)
                .setAppGuid(context.getString(R.string.kochava_key))
                .setLogLevel(3));
    }

    /**
     * The price is the integer parsed from the text after the last separator; with no separator,
     * lastIndexOf gives -1 and the whole text is parsed. A null text or a non-numeric tail leaves
     * the price at 0, and the event is still sent with the text as its name.
     */
    public static void sendPurchaseEvent(final String priceText) {
        int price = 0;
        try {
            int dotIndex = priceText.lastIndexOf(StringDecoder.decode(""));
            price = Integer.valueOf(priceText.substring(dotIndex + 1, priceText.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Tracker.sendEvent(new Tracker.Event(6)
                .setName(priceText)
                .setPrice(price));
    }

    /**
     * Uses the same price parsing as sendPurchaseEvent, but builds the event under
     * defaultEventName instead of a numeric type.
     */
    public static void sendDefaultEvent(final String popupName) {
        int price = 0;
        try {
            int dotIndex = popupName.lastIndexOf(StringDecoder.decode(""));
            price = Integer.valueOf(popupName.substring(dotIndex + 1, popupName.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Tracker.sendEvent(new Tracker.Event(defaultEventName)
                .setName(popupName)
                .setPrice(price));
    }

    /**
     * Reads a callback id and a nested event object from the bridge payload. If the nested object
     * is missing, getJsonObject returns null, every field reads as 0 or "", and an event named ""
     * is still sent.
     */
    @SuppressLint("CheckResult")
    public static void trackEventFromBridge(
            JSONObject data,
            WVJBWebView.WVJBResponseCallback callback) {
        String callbackId = JsonUtils.getString(data, StringDecoder.decode(""));
        JSONObject kochavaData = JsonUtils.getJsonObject(data, StringDecoder.decode(""));
        int eventType = JsonUtils.getInt(kochavaData, eventTypeKey);

        String eventName = JsonUtils.getString(kochavaData, eventNameKey);
        String contentType = JsonUtils.getString(kochavaData, contentTypeKey);
        String description = JsonUtils.getString(kochavaData, descriptionKey);
        String contentId = JsonUtils.getString(kochavaData, contentIdKey);
        String adType = JsonUtils.getString(kochavaData, adTypeKey);
        String adPlacement = JsonUtils.getString(kochavaData, adPlacementKey);
        String customName = JsonUtils.getString(kochavaData, nameKey);

        Tracker.Event trackEvent;
        // A positive type selects the numeric-type constructor, so eventName is ignored in that
        // case.
        if (eventType > 0) {
            trackEvent = new Tracker.Event(eventType);
        } else {
            trackEvent = new Tracker.Event(eventName);
        }
        // Each optional field is set only when non-empty, so absent keys leave the Tracker
        // defaults in place.
        if (!TextUtils.isEmpty(contentType)) {
            trackEvent.setContentType(contentType);
        }
        if (!TextUtils.isEmpty(description)) {
            trackEvent.setDescription(description);
        }
        if (!TextUtils.isEmpty(contentId)) {
            trackEvent.setContentId(contentId);
        }
        if (!TextUtils.isEmpty(adType)) {
            trackEvent.setAdType(adType);
        }
        if (!TextUtils.isEmpty(adPlacement)) {
            trackEvent.setAdPlacement(adPlacement);
        }
        if (!TextUtils.isEmpty(customName)) {
            trackEvent.setName(customName);
        }

        Tracker.sendEvent(trackEvent);
        // The page always receives a success result carrying its callback id once the event has
        // been handed to Tracker.
        callback.onResult(RequestHelper.buildJson(true, callbackId)
                .toString());
    }
}
