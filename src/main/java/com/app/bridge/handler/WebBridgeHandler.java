/*
 * Exposes native features to JavaScript running in a WVJBWebView. Each method marked with
 * BridgeAction receives a parsed JsonMessage and a response callback. It reads fields from the
 * payload, calls into SessionManager, AppContext, DeviceInfo, the activity's AdsHelper or its
 * fragment manager, and answers through the callback. Every handler first passes its own action
 * string to onMessage, then builds its reply with buildResponse or buildErrorMessage tagged with
 * the message id, so the JavaScript side can match replies to requests. The activity given to the
 * constructor is the state all handlers share for resources, ads and UI, and several actions never
 * reply at all.
 */
package com.app.bridge.handler;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.AppContext;
import com.R;
import com.StringDecoder;
import com.i.util.DeviceInfo;
import com.app.web.session.SessionManager;
import com.seldelio.thrid.ads.AdsHelper;
import com.web.base.ui.WebActivity;
import com.web.base.ui.WebDialogFragment;
import com.web.bean.JsonMessage;
import com.web.bean.PageInfo;
import com.web.bean.ParamBundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.i.util.JsonUtils;
import crypto.bytes.HmacSha256;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Inherits activity, onMessage, buildResponse, buildErrorMessage, errorKey and paramErrorKey from
 * BridgeHandlerBase, because none of them is declared in this class.
 */
public class WebBridgeHandler extends BridgeHandlerBase {

    /**
     * Stores the activity that most handlers dereference without a null check; only
     * showCommonWebView tests it for null before use.
     */
    public WebBridgeHandler(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * Action names, one per handler, are decoded once when the class loads and passed to onMessage
     * at the start of the matching handler.
     */
    private static final String hmacHashAction = StringDecoder.decode("");
    private static final String cookiesAction = StringDecoder.decode("");
    private static final String clearCookiesAction = StringDecoder.decode("");
    private static final String deviceInfoAction = StringDecoder.decode("");
    private static final String setStorageAction = StringDecoder.decode("");
    private static final String getStorageAction = StringDecoder.decode("");
    private static final String skProductsAction = StringDecoder.decode("");
    private static final String initConfigAction = StringDecoder.decode("");
    private static final String paypalAction = StringDecoder.decode("");
    private static final String configInfoAction = StringDecoder.decode("");
    private static final String removeStorageAction = StringDecoder.decode("");
    private static final String showCommonWebViewAction = StringDecoder.decode("");
    private static final String showAdAction = StringDecoder.decode("");
    private static final String tapjoyAction = StringDecoder.decode("");
    private static final String openAppStoreAction = StringDecoder.decode("");
    private static final String openShareAction = StringDecoder.decode("");
    private static final String sendEmailAction = StringDecoder.decode("");
    private static final String openUrlAction = StringDecoder.decode("");
    private static final String checkAdsStatusAction = StringDecoder.decode("");
    private static final String offerWallAction = StringDecoder.decode("");

    /**
     * Reads two strings from the payload and passes them to HmacSha256.hmacSha256Hex, value first
     * and secret second. It returns the hex digest in a new JSON object under a single decoded
     * key. A null payload sends no reply.
     */
    @BridgeAction(name = "HmacHashData")
    public void hmacHashData(final JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(hmacHashAction);
        JSONObject jsonObject = jsonMessage.getPayload();
        String id = jsonMessage.getId();
        if (jsonObject != null) {
            try {

                String secret = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
                String value = JsonUtils.getString(jsonObject, StringDecoder.decode(""));

                String hmacData = HmacSha256.hmacSha256Hex(value, secret);

                JSONObject jsonData = new JSONObject();
                jsonData.put(StringDecoder.decode(""), hmacData);

                callback.onResult(buildResponse(true, id, jsonData).toString());

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from reading fields, hashing or building the JSON is reported as
                // an error reply carrying the exception message under errorKey.
                callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
            }
        }
    }


    /**
     * Hands the whole payload to SessionManager.getCookies and returns the JSONObject it produces
     * as the reply body. The payload is not inspected here, so the request format is defined by
     * SessionManager.
     */
    @BridgeAction(name = "GetCookiesForUrl")
    public void getCookiesForUrl(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(cookiesAction);
        JSONObject jsonObject = jsonMessage.getPayload();
        String id = jsonMessage.getId();

        if (jsonObject != null) {
            try {
                JSONObject body = SessionManager.getInstance().getCookies(jsonObject);
                callback.onResult(buildResponse(true, id, body).toString());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
            }
        }
    }


    /**
     * Ignores the payload entirely. It clears every cookie SessionManager manages, then replies
     * with a bare success keyed by the message id.
     */
    @BridgeAction(name = "ClearCookiesForUrl")
    public void clearCookiesForUrl(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(clearCookiesAction);
        String id = jsonMessage.getId();

        try {
            SessionManager.getInstance().clearCookies();

            callback.onResult(buildResponse(true, id).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
        }

    }

    /**
     * Gathers device and app details into one JSON object. It combines PageInfo fields, a
     * DeviceInfo description, the OS version name and the app_name string resource from the
     * activity.
     */
    @BridgeAction(name = "GetDeviceInfo")
    public void getDeviceInfo(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(deviceInfoAction);
        String id = jsonMessage.getId();
        try {

            // The user agent is the DeviceInfo description placed between two decoded fragments,
            // so it varies only with what describeDevice returns for the application context.
            String userAgent = StringDecoder.decode("") + DeviceInfo.describeDevice(AppContext.getInstance().getContext()) +
                    StringDecoder.decode("");
            // The device id sent back is a fixed decoded string, not a value read from the device.
            String deviceId = StringDecoder.decode("");

            // If AppContext has no PageInfo, the field reads below throw NullPointerException,
            // which the catch turns into an error reply.
            PageInfo pageInfo = AppContext.getInstance().getPageInfo();
            JSONObject jsonData = new JSONObject();
            jsonData.put(StringDecoder.decode(""), pageInfo.platform);
            jsonData.put(StringDecoder.decode(""), pageInfo.osVersion);
            jsonData.put(StringDecoder.decode(""), userAgent);
            jsonData.put(StringDecoder.decode(""), deviceId);
            jsonData.put(StringDecoder.decode(""), pageInfo.deviceModel);
            jsonData.put(StringDecoder.decode(""), pageInfo.appVersion);
            jsonData.put(StringDecoder.decode(""), DeviceInfo.getOsVersionName());
            jsonData.put(StringDecoder.decode(""), activity.getString(R.string.app_name));

            callback.onResult(buildResponse(true, id, jsonData).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
        }

    }

    /**
     * Replies true only when the activity has an ad manager and that manager reports the offer
     * wall as ready. A missing manager yields false instead of an error.
     */
    @BridgeAction(name = "IsOfferWallAvailable")
    public void checkOfferWallStatus(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(offerWallAction);
        String id = jsonMessage.getId();

        AdsHelper adsController = activity.getAdManager();
        callback.onResult(buildResponse(adsController != null && adsController.isOfferWallReady(), id).toString());

    }

    /**
     * Replies with the offer wall's readiness, then asks the activity to show the offer wall
     * whatever that readiness was. When there is no ad manager, no reply is sent but showOfferWall
     * is still called.
     */
    @BridgeAction(name = "TapjoyPlacement")
    public void requestTapJoyPlacement(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(tapjoyAction);
        String id = jsonMessage.getId();

        AdsHelper adsController = activity.getAdManager();
        // Both possible replies are built before the readiness check, so the branch below only
        // picks which string to send.
        String successCallbackData = buildResponse(true, id).toString();
        String failCallbackData = buildResponse(false, id).toString();
        if (adsController != null) {
            if (adsController.isOfferWallReady()) {
                callback.onResult(successCallbackData);
            } else {
                callback.onResult(failCallbackData);
            }
        }
        activity.showOfferWall();
    }

    /**
     * Compares one payload string, ignoring case, against two decoded ad-type names. The first
     * name checks isRewardedVideoReady and the second checks isRewardedVideoAvailable. Any other
     * value, or a null payload, sends no reply.
     */
    @BridgeAction(name = "CheckAdsStatus")
    public void checkAdAvailable(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(checkAdsStatusAction);
        String id = jsonMessage.getId();
        JSONObject jsonObject = jsonMessage.getPayload();

        if (jsonObject != null) {
            String value = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
            AdsHelper adsController = activity.getAdManager();
            if (StringDecoder.decode("").equalsIgnoreCase(value)) {
                callback.onResult(buildResponse(adsController != null && adsController.isRewardedVideoReady(), id).toString());
            } else if (StringDecoder.decode("").equalsIgnoreCase(value)) {
                callback.onResult(buildResponse(adsController != null && adsController.isRewardedVideoAvailable(), id).toString());
            }

        }
    }

    /**
     * Uses the same type selection as checkAdAvailable. It first replies with the readiness of the
     * chosen rewarded video, then starts playback through the activity even when the reply was
     * false.
     */
    @BridgeAction(name = "ShowAd")
    public void showAd(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(showAdAction);
        String id = jsonMessage.getId();
        JSONObject jsonObject = jsonMessage.getPayload();

        if (jsonObject != null) {
            String value = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
            AdsHelper adsController = activity.getAdManager();
            String successCallbackData = buildResponse(true, id).toString();
            String failCallbackData = buildResponse(false, id).toString();
            if (StringDecoder.decode("").equalsIgnoreCase(value)) {
                if (adsController != null) {
                    if (adsController.isRewardedVideoReady()) {
                        callback.onResult(successCallbackData);
                    } else {
                        callback.onResult(failCallbackData);
                    }
                }
                // Runs after the reply for the first ad type, whether or not the ad manager
                // exists.
                activity.showDefaultRewardedVideo();
            } else if (StringDecoder.decode("").equalsIgnoreCase(value)) {
                if (adsController != null) {
                    if (adsController.isRewardedVideoAvailable()) {
                        callback.onResult(successCallbackData);
                    } else {
                        callback.onResult(failCallbackData);
                    }
                }
                // Runs after the reply for the second ad type; an unmatched type name skips both
                // playback calls.
                activity.playRewardedVideo();
            }

        }
    }


    /**
     * Stores one payload string through SessionManager, then calls AppContext.onStorageChanged,
     * then replies. If setStorage throws, the change notification is skipped and the error reply
     * is sent instead.
     */
    @BridgeAction(name = "SetStorage")
    public void setStorage(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(setStorageAction);
        String id = jsonMessage.getId();
        JSONObject jsonObject = jsonMessage.getPayload();
        try {
            String data = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
            SessionManager.getInstance().setStorage(data);
            AppContext.getInstance().onStorageChanged();
            callback.onResult(buildResponse(true, id).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
        }
    }

    /**
     * Wraps the stored string from SessionManager in a JSON object under a single decoded key. The
     * caller receives it as a string field, not as parsed JSON.
     */
    @BridgeAction(name = "GetStorage")
    public void getStorage(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(getStorageAction);
        String id = jsonMessage.getId();

        try {
            String jsonData = SessionManager.getInstance().getStorage();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), jsonData);

            callback.onResult(buildResponse(true, id, jsonObject).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
        }
    }

    /**
     * Removes the stored data through SessionManager and replies with success. Unlike setStorage,
     * it does not call AppContext.onStorageChanged.
     */
    @BridgeAction(name = "removeStorage")
    public void removeStorage(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(removeStorageAction);
        String id = jsonMessage.getId();

        try {
            SessionManager.getInstance().removeStorage();
            callback.onResult(buildResponse(true, id).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
        }
    }


    /**
     * Always answers success with an empty JSON object. The catch replies with a fixed decoded
     * message instead of the exception text.
     */
    @BridgeAction(name = "GetSKProducts")
    public void getSKProduct(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(skProductsAction);
        String id = jsonMessage.getId();
        try {
            callback.onResult(buildResponse(true, id, new JSONObject()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(buildErrorMessage(id, errorKey, StringDecoder.decode("")));
        }
    }

    /**
     * Opens a URL built by DeviceInfo.openPrefixedUrl from the activity's package name. No reply
     * is sent to the callback.
     */
    @BridgeAction(name = "OpenAppStore")
    public void rateApp(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(openAppStoreAction);
        DeviceInfo.openPrefixedUrl(activity, activity.getPackageName());
    }

    /**
     * Shares a link through DeviceInfo.shareText without replying.
     */
    @BridgeAction(name = "OpenShare")
    public void shareApp(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(openShareAction);
        JSONObject jsonObject = jsonMessage.getPayload();
        String shareLink = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
        String packageName;
        // Falls back to a link made from a decoded prefix and DeviceInfo.addPrefix of the app's
        // package name when the payload has no link or an empty one.
        if (TextUtils.isEmpty(shareLink)) {
            packageName = AppContext.getInstance().getContext().getPackageName();
            shareLink = StringDecoder.decode("") + DeviceInfo.addPrefix(packageName);

        }
        // The share subject is a fixed decoded string and cannot be set from the payload.
        String subject = StringDecoder.decode("");

        DeviceInfo.shareText(activity, subject, shareLink);
    }

    /**
     * Reads the address, subject and body from the payload and opens them through
     * DeviceInfo.openUriWithExtras. A null payload sends no reply.
     */
    @BridgeAction(name = "SendEmail")
    public void sendEmail(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(sendEmailAction);
        JSONObject jsonObject = jsonMessage.getPayload();
        String id = jsonMessage.getId();
        if (jsonObject != null) {
            try {
                String email = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
                String subject = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
                String message = JsonUtils.getString(jsonObject, StringDecoder.decode(""));

                // The success reply goes out before the email screen is opened, so it confirms
                // only that the fields were read.
                callback.onResult(buildResponse(true, id, new JSONObject()).toString());
                DeviceInfo.openUriWithExtras(activity, email, subject, message);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
            }
        }
    }

    /**
     * Reads a URL from the payload, replies with success, then passes the URL to
     * DeviceInfo.openUrl. The reply precedes the launch, as in sendEmail.
     */
    @BridgeAction(name = "OpenUrl")
    public void openUrl(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(openUrlAction);
        JSONObject jsonObject = jsonMessage.getPayload();
        String id = jsonMessage.getId();
        if (jsonObject != null) {
            try {
                String url = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
                callback.onResult(buildResponse(true, id, new JSONObject()).toString());
                DeviceInfo.openUrl(activity, url);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
            }
        }
    }

    /**
     * Opens a WebDialogFragment for a payload URL together with two optional URL lists. The lists
     * are passed to WebDialogFragment.newInstance unchanged apart from filtering.
     */
    @BridgeAction(name = "ShowCommonWebView")
    public void showCommonWebView(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(showCommonWebViewAction);
        JSONObject jsonObject = jsonMessage.getPayload();
        String id = jsonMessage.getId();
        if (jsonObject != null) {
            try {
                ArrayList<String> redirectUrl = new ArrayList<>();
                ArrayList<String> finishUrl = new ArrayList<>();
                String url = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
                JSONArray redirect = JsonUtils.getJsonArray(jsonObject, StringDecoder.decode(""));
                JSONArray finish = JsonUtils.getJsonArray(jsonObject, StringDecoder.decode(""));
                // Copies only non-empty entries from each array. For example, a redirect array of
                // "a", "" and "b" becomes the two-element list a, b. A missing array leaves its
                // list empty.
                if (redirect != null) {
                    int size = redirect.length();
                    for (int i = 0; i < size; i++) {
                        String val = redirect.getString(i);
                        if (!TextUtils.isEmpty(val)) {
                            redirectUrl.add(val);
                        }
                    }
                }

                if (finish != null) {
                    int size = finish.length();
                    for (int i = 0; i < size; i++) {
                        String val = finish.getString(i);
                        if (!TextUtils.isEmpty(val)) {
                            finishUrl.add(val);
                        }
                    }
                }

                // The URL check comes after both arrays are parsed, so a malformed array entry
                // surfaces as an exception reply before an empty URL is reported as a parameter
                // error.
                if (TextUtils.isEmpty(url)) {
                    callback.onResult(buildErrorMessage(id, paramErrorKey, StringDecoder.decode("")));
                    return;
                }

                if (activity != null) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    DialogFragment newFragment = WebDialogFragment.newInstance(url, redirectUrl, finishUrl);
                    if (newFragment != null) {
                        newFragment.show(fm, StringDecoder.decode(""));
                        // Returning here skips the trailing error reply. A shown dialog therefore
                        // produces no reply at all from this handler.
                        return;
                    }
                }
                // Reached when there is no activity or newInstance returns null, and replies with
                // errorKey and an empty message.
                callback.onResult(buildErrorMessage(id, errorKey, ""));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
            }
        }
    }

    /**
     * Replies with a fixed configuration object. It holds a decoded string, two false flags, one
     * true flag, the numbers 5 and 20, an empty string, the mail address and privacy policy URL
     * resources, and an array of paths.
     */
    @BridgeAction(name = "GetConfigInfo")
    public void getConfigInfo(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(configInfoAction);
        String id = jsonMessage.getId();
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonData.put(StringDecoder.decode(""), false);
            jsonData.put(StringDecoder.decode(""), 5);
            jsonData.put(StringDecoder.decode(""), 20);
            jsonData.put(StringDecoder.decode(""), true);
            jsonData.put(StringDecoder.decode(""), false);
            jsonData.put(StringDecoder.decode(""), "");
            jsonData.put(StringDecoder.decode(""), activity.getString(R.string.mail_address));
            jsonData.put(StringDecoder.decode(""), activity.getString(R.string.privacy_policy_url));

            JSONArray ary = new JSONArray();
            // Seven decoded paths are collected in a list and copied into the JSONArray in
            // insertion order, so the array keeps this order.
            List<String> paths = new ArrayList<>();
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            for (String path : paths) {
                ary.put(path);
            }
            jsonData.put(StringDecoder.decode(""), ary);

            callback.onResult(buildResponse(true, id, jsonData).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(buildErrorMessage(id, errorKey, StringDecoder.decode("")));
        }

    }

    /**
     * Takes one string from the message root rather than from the payload. It hands that string,
     * the id and the callback to activity.handleNativeCall, so the activity is responsible for
     * replying. Exceptions here are only printed.
     */
    @BridgeAction(name = "PurchaseByPaypal")
    public void purchaseByPayPal(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(paypalAction);
        String id = jsonMessage.getId();
        try {
            String payload = JsonUtils.getString(jsonMessage.getRoot(), StringDecoder.decode(""));
            activity.handleNativeCall(payload, id, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads four payload strings into a ParamBundle and stores it in AppContext. The last string
     * is passed as text, not converted to a boolean. A null payload skips this step but still gets
     * a success reply.
     */
    @BridgeAction(name = "InitializeConfig")
    public void initConfig(JsonMessage jsonMessage, final WVJBWebView.WVJBResponseCallback callback) {
        onMessage(initConfigAction);
        String id = jsonMessage.getId();
        try {
            JSONObject jsonObject = jsonMessage.getPayload();
            if (jsonObject != null) {
                String gamecode = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
                String partnerCode = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
                String deviceId = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
                String isTesting = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
                ParamBundle parameters = new ParamBundle(gamecode, partnerCode, deviceId, isTesting);
                AppContext.getInstance().setParams(parameters);
            }
            callback.onResult(buildResponse(true, id).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(buildErrorMessage(id, errorKey, e.getMessage()));
        }
    }


}
