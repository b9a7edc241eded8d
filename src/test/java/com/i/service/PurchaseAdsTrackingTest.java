/*
 * Robolectric tests that drive the web shell's purchase, ad and tracking paths and its HTTP
 * helper, with a MockWebServer standing in for the backend. Each test starts a fresh server and
 * stores its URL as the base URL. It then calls openWebShell, which installs a remote config and
 * builds the activity. Only after that can post and callOut be used, since both read the
 * activity's web view. post feeds a bridge message and idles the main looper, and callOut reads
 * back the last script evaluated in the page. awaitMain bridges the gap between network threads
 * and the main looper by polling.
 */
package com.i.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.AppContext;
import com.R;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.app.bridge.handler.WebBridgeHandler;
import com.app.web.session.SessionManager;
import com.common.util.SharedPrefsHelper;
import com.core.network.http.MainThreadCallback;
import com.i.e.RequestHelper;
import com.ironsource.mediationsdk.IronSource;
import com.web.base.ui.PayActivity;
import com.web.base.ui.WebActivity;
import com.web.bean.AppRemoteConfig;
import com.web.bean.JsonMessage;

import example.StartApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Headers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAdsTrackingTest {
    /**
     * Shared through the helpers; the activity stays null until openWebShell runs.
     */
    private Application app;
    private MockWebServer server;
    private WebActivity activity;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The server is started fresh for every test, and some tests shut it down partway through
        // so that later requests fail.
        server = new MockWebServer();
        server.start();
        // The base URL is stored before any activity or request exists, so that requests built
        // later go to this server.
        SharedPrefsHelper.putValue(app, AppContext.BASE_URL_KEY, server.url("/").toString());
    }

    private void openWebShell(boolean testMode) {
        // The remote config is installed before the activity is built. Its testMode flag decides
        // which purchase path the tests below exercise.
        AppContext.getInstance().setRemoteConfig(AppRemoteConfig.parse(
                "{\"message\":\"https://example.org/page\",\"testMode\":" + testMode + "}"));
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // whatever that lifecycle posted to the main looper.
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, so posted callbacks finish before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a message as the page's script does. */
    private void post(String message) throws Exception {
        // The envelope carries callbackId page_1, and the reply to this message comes back with
        // responseId page_1.
        activity.getWebView().postMessage(new JSONObject().put("handlerName", "").put("data", message)
                .put("callbackId", "page_1").toString());
        idle();
    }

    private JSONObject callOut() throws Exception {
        String script = shadowOf(activity.getWebView()).getLastEvaluatedJavascript();
        // The script has the form window.WVJBBridgeReceive({...}); so this cuts off the prefix and
        // the last two characters, ")" and ";", leaving only the JSON. It fails if no script has
        // been evaluated yet.
        return new JSONObject(script.substring("window.WVJBBridgeReceive(".length(), script.length() - 2));
    }

    private static boolean logged(String tag, String start) {
        // Log entries pile up over the whole test, so this matches any earlier entry under the tag
        // whose message starts with the given text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    /** Waits for a network answer to reach the main thread. */
    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times at 50 ms intervals, about 5 seconds in all, idling each time so
        // that answers posted from network threads get delivered. The final assertion fails if the
        // condition never becomes true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void testModePurchaseOpensThePayPageAndHandlesItsAnswer() throws Exception {
        openWebShell(true);
        post("{\"\":\"PurchaseByPaypal\"}");
        // In test mode the purchase message opens PayActivity for a result with request code 4,
        // not a store purchase.
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, pay.requestCode);
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The URL and the redirect path go under the same hidden extra name: the path's "" is what stays.
        assertEquals("", pay.intent.getStringExtra(""));
        // Builds the pay screen from the same intent. The web view is taken as the first child of
        // the progress bar's parent view.
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        ViewGroup content = (ViewGroup) payScreen.findViewById(R.id.progressBar).getParent();
        assertEquals("", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, payScreen.findViewById(R.id.progressBar).getVisibility());

        // A result whose list holds only "0" makes the page get -1 and logs no purchase event.
        HashMap<String, List<String>> failed = new HashMap<>();
        failed.put("", new ArrayList<>(Arrays.asList("0")));
        shadowOf(activity).receiveResult(pay.intent, 100, new Intent().putExtra("", failed));
        assertEquals(-1, new JSONObject(callOut().getString("responseData")).getJSONObject("").getInt(""));
        assertFalse(logged("Kochava", "event type=6"));

        // A list holding "7" is passed through to the page as 7. It also logs a purchase event
        // with price 0.0 and shows a dialog.
        HashMap<String, List<String>> paid = new HashMap<>();
        paid.put("", new ArrayList<>(Arrays.asList("7", "")));
        shadowOf(activity).receiveResult(pay.intent, 100, new Intent().putExtra("", paid));
        assertEquals(7, new JSONObject(callOut().getString("responseData")).getJSONObject("").getInt(""));
        assertTrue(logged("Kochava", "event type=6 name=PurchaseByPaypal price=0.0"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void googlePlayPurchaseBuysNothing() throws Exception {
        // Installs billing and grants the permission, then runs the shell outside test mode so
        // that the store path is taken.
        StartApp.installBilling(app);
        shadowOf(app).grantPermissions("");
        openWebShell(false);
        post("{\"\":\"PurchaseByPaypal\"}");
        // The connectivity service's name is hidden: the purchase ends at the no-network message.
        assertNotNull(ShadowToast.getLatestToast());
        // A BillingManager built directly reports ready after one idle. Its purchase still starts
        // no activity and leaves the product unpurchased.
        BillingManager billing = new BillingManager(activity, true, activity);
        idle();
        assertTrue(billing.isReady());
        billing.purchaseProduct(activity, "coins_100");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(billing.getBillingClient().isPurchased("coins_100"));
    }

    private TransactionDetails purchase() throws Exception {
        // Purchase data with purchaseTime 0 and purchaseState 0, wrapped in TransactionDetails
        // with a fixed signature string.
        String data = "{\"orderId\":\"order1\",\"productId\":\"coins_100\",\"purchaseToken\":\"token1\","
                + "\"purchaseTime\":0,\"purchaseState\":0}";
        return new TransactionDetails(new PurchaseInfo(data, "signature"));
    }

    @Test
    public void reportedPurchaseIsPostedAndItsAnswerReachesTheScreen() throws Exception {
        StartApp.installBilling(app);
        openWebShell(false);
        // The queued body is plain text; the request must reach the server within 5 seconds, and
        // its answer ends in a toast.
        server.enqueue(new MockResponse().setBody("not encrypted"));
        new BillingManager(activity, true, activity).onProductPurchased("coins_100", purchase());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        awaitMain(() -> ShadowToast.getLatestToast() != null);

        // With the server stopped, the report fails. After the toast reset, exactly two toasts are
        // shown for that failure.
        server.shutdown();
        ShadowToast.reset();
        new BillingManager(activity, true, activity).onProductPurchased("coins_100", purchase());
        awaitMain(() -> ShadowToast.shownToastCount() >= 2);
        assertEquals(2, ShadowToast.shownToastCount());

        post("{\"\":\"PurchaseByPaypal\"}");
        // A manager built with the false flag and given null details answers the message posted
        // just before with -1, and shows a dialog.
        new BillingManager(activity, false, activity).onProductPurchased("coins_100", null);
        idle();
        assertEquals(-1, new JSONObject(callOut().getString("responseData")).getJSONObject("").getInt(""));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void adsStartOnTheBroadcastAndTellThePageWhenReady() throws Exception {
        openWebShell(false);
        // The page must be reported finished and the storage set before the local broadcast starts
        // the ads.
        shadowOf(activity.getWebView()).getWebViewClient().onPageFinished(activity.getWebView(), "https://example.org/page");
        SessionManager.getInstance().setStorage("{\"tapjoyUserId\":\"tj1\"}");
        AppContext.getInstance().onStorageChanged();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(""));
        idle();
        // The IronSource init log carries the fairbid_app_id string resource, and Tapjoy takes its
        // user id tj1 from the stored JSON.
        assertTrue(logged("IronSource", "init " + app.getString(R.string.fairbid_app_id)));
        assertTrue(logged("Tapjoy", "setUserID tj1"));
        assertTrue(AppContext.getInstance().isTapjoyEnabled());
        assertTrue(activity.getAdManager().isOfferWallReady());
        // The page is told through a call out, not a reply, that the offer wall is ready.
        assertEquals("{\"\":{\"\":true}}", callOut().getString("data"));
    }

    @Test
    public void adActionsAnswerFromTheAdsStateAndHandOnRewards() throws Exception {
        openWebShell(false);
        shadowOf(activity.getWebView()).getWebViewClient().onPageFinished(activity.getWebView(), "https://example.org/page");
        AppContext.getInstance().saveUserId();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(""));
        idle();
        // Only the reply's responseId is checked, which shows the message was answered.
        post("{\"\":\"IsOfferWallAvailable\"}");
        assertEquals("page_1", callOut().getString("responseId"));

        post("{\"\":\"TapjoyPlacement\"}");
        assertEquals("{\"\":\"offerwall\"}", callOut().getString("data"));
        assertTrue(activity.getAdManager().isOfferWallReady());

        List<String> answers = new ArrayList<>();
        WebBridgeHandler handler = new WebBridgeHandler(activity);
        JsonMessage video = JsonMessage.parse("{\"\":{\"\":\"\"}}");
        // The video check answers once through Collect. Loading a rewarded video then makes it
        // ready.
        handler.checkAdAvailable(video, new Collect(answers));
        assertEquals(1, answers.size());
        IronSource.loadRewardedVideo();
        assertTrue(activity.getAdManager().isRewardedVideoReady());
        // Showing the video answers a second time and sends a call out naming video. Afterwards
        // the video is no longer ready.
        handler.showAd(video, new Collect(answers));
        assertEquals(2, answers.size());
        assertEquals("{\"\":\"video\"}", callOut().getString("data"));
        assertFalse(activity.getAdManager().isRewardedVideoReady());
    }

    /**
     * Records each answer's toString() so tests can count answers by list size.
     */
    private static class Collect implements wendu.webviewjavascriptbridge.WVJBWebView.WVJBResponseCallback {
        private final List<String> answers;

        Collect(List<String> answers) {
            this.answers = answers;
        }

        @Override
        public void onResult(Object data) {
            answers.add(data.toString());
        }
    }

    @Test
    public void trackingIsConfiguredAndTakesNoPriceFromAHiddenSeparator() {
        // Tracking is configured while the application starts, with no activity built; the log
        // shows the kochava_key resource.
        assertTrue(logged("Kochava", "configured " + app.getString(R.string.kochava_key)));
        // Both calls log a price of 0.0: no price is read from the name coins.5.
        KochavaTracker.sendPurchaseEvent("coins.5");
        KochavaTracker.sendDefaultEvent("popup");
        assertTrue(logged("Kochava", "event type=6 name=coins.5 price=0.0"));
        assertTrue(logged("Kochava", "event name= name=popup price=0.0"));
    }

    @Test
    public void requestsReachTheServerAndAnswerOnTheMainThread() throws Exception {
        // The mock answer has a non-200 code, a custom header and a body, so each field can be
        // checked on arrival.
        server.enqueue(new MockResponse().setResponseCode(201).addHeader("X-Answer", "yes").setBody("body1"));
        // Arrays are used as mutable holders because the anonymous callbacks can capture only
        // effectively final locals.
        final Object[] answer = new Object[3];
        final boolean[] done = {false};
        RequestHelper.sendRequest(server.url("/r").toString(), "", new JSONObject().put("X-Query", "q1"), null,
                false, "{}", new MainThreadCallback() {
                    @Override
                    public void onSuccess(int code, Headers headers, String body) {
                        // Confirms that MainThreadCallback delivers success on the main looper.
                        assertEquals(Looper.getMainLooper(), Looper.myLooper());
                        answer[0] = code;
                        answer[1] = headers.get("X-Answer");
                        answer[2] = body;
                        done[0] = true;
                    }

                    @Override
                    public void onError(IOException exception) {
                    }
                });
        awaitMain(() -> done[0]);
        // The recorded request shows that the path and the X-Query header from the JSONObject were
        // sent as given.
        RecordedRequest request = server.takeRequest();
        assertEquals("/r", request.getPath());
        assertEquals("q1", request.getHeader("X-Query"));
        assertEquals(Arrays.asList(201, "yes", "body1"), Arrays.asList(answer));

        server.enqueue(new MockResponse().setBody("{}"));
        done[0] = false;
        RequestHelper.sendDeviceInfo(server.url("/d").toString(), "", "{}", new MainThreadCallback() {
            @Override
            public void onSuccess(int code, Headers headers, String body) {
                // Passes only for status 200 with body "{}".
                done[0] = code == 200 && body.equals("{}");
            }

            @Override
            public void onError(IOException exception) {
            }
        });
        awaitMain(() -> done[0]);
        assertEquals("/d", server.takeRequest().getPath());

        // Once the server is down the request fails, and onError must be reached through the main
        // looper.
        server.shutdown();
        done[0] = false;
        RequestHelper.sendDeviceInfo(server.url("/d").toString(), "", "{}", new MainThreadCallback() {
            @Override
            public void onSuccess(int code, Headers headers, String body) {
            }

            @Override
            public void onError(IOException exception) {
                done[0] = true;
            }
        });
        awaitMain(() -> done[0]);
    }
}
