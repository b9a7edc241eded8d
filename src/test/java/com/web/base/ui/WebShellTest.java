/*
 * Robolectric tests of the web shell activity and its JavaScript bridge. They cover page loading
 * and retry, back presses, dispatch of page messages, storage, cookies, config, HMAC, outside
 * intents, the dialog web view, tracking and calls out to the page. setUp installs a remote config
 * naming PAGE and then builds the activity, so each test starts with PAGE loading. send plays the
 * page's side of a round trip and returns the responseData. Direct handler calls take messages
 * built by withPayload and record their answers through collect.
 */
package com.web.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.AppContext;
import com.R;
import com.app.bridge.handler.WebBridgeHandler;
import com.core.network.bridge.JsBridgeHandler;
import com.core.network.bridge.NotifyReadyHandler;
import com.i.util.WebBridge;
import com.web.bean.AppRemoteConfig;
import com.web.bean.JsonMessage;

import crypto.bytes.HmacSha256;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wendu.webviewjavascriptbridge.WVJBWebView;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    private static final String PAGE = "https://example.org/page";
    /**
     * The reply expected for unknown, empty, unparsable and null messages, and for an empty dialog
     * URL.
     */
    private static final String ERROR_REPLY = "{\"\":{}}";
    private WebActivity activity;
    private WVJBWebView web;
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> answers = new ArrayList<>();
    private final WVJBWebView.WVJBResponseCallback collect = new WVJBWebView.WVJBResponseCallback() {
        @Override
        public void onResult(Object data) {
            answers.add(data.toString());
        }
    };

    @Before
    public void setUp() {
        // The config has to be set before the activity is built, because the first URL loaded must
        // be PAGE.
        AppContext.getInstance().setRemoteConfig(AppRemoteConfig.parse("{\"message\":\"" + PAGE + "\"}"));
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        web = activity.getWebView();
    }

    /** What the page's script receives last: the stand-in's call out. */
    private JSONObject callOut() throws Exception {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The script is passed as the failure message, so a wrong call out shows up in the test
        // report.
        assertTrue(script, script.startsWith("window.WVJBBridgeReceive("));
        return new JSONObject(script.substring("window.WVJBBridgeReceive(".length(), script.length() - 2));
    }

    /** Posts a message as the page's script does; gives the answer its callback receives. */
    private String send(String message) throws Exception {
        web.postMessage(new JSONObject().put("handlerName", "").put("data", message).put("callbackId", "page_1").toString());
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject reply = callOut();
        // Checking responseId ties the reply to this message and not to some other call out.
        assertEquals("page_1", reply.getString("responseId"));
        return reply.getString("responseData");
    }

    /** A message whose payload carries one value (hidden keys are all ""). */
    private static JsonMessage withPayload(String value) {
        // JSONObject.quote escapes the value, so JSON text such as the storage string stays nested
        // as one string.
        return JsonMessage.parse("{\"\":{\"\":" + JSONObject.quote(value) + "}}");
    }

    @Test
    public void pageLoadsHidesLoadingConnectsTapjoyAndRetriesOnError() {
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.loadingView);
        // The loading view stays visible until onPageFinished; that same callback also logs a
        // Tapjoy connect.
        assertEquals(View.VISIBLE, loading.getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, PAGE);
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Tapjoy").get(0).msg.startsWith("connect"));

        View retry = activity.findViewById(R.id.retry);
        assertEquals(View.GONE, retry.getVisibility());
        // A host lookup error shows the retry view. Clicking it hides the view and reloads PAGE,
        // even after about:blank was loaded.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        web.loadUrl("about:blank");
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backRefreshesThePageThenFinishesOnSecondPress() throws Exception {
        // The first back press sends a call out to the page and shows a toast without finishing.
        // Only the second press finishes.
        activity.onBackPressed();
        assertEquals("{\"\":\"\"}", callOut().getString("data"));
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagesDispatchToActionsOrGetTheErrorReply() throws Exception {
        JSONObject device = new JSONObject(send("{\"\":\"GetDeviceInfo\"}")).getJSONObject("");
        // The device info reply carries the app_name string resource.
        assertEquals(activity.getString(R.string.app_name), device.getString(""));
        assertEquals(ERROR_REPLY, send("{\"\":\"NoSuchAction\"}"));
        assertEquals(ERROR_REPLY, send(""));
        assertEquals(ERROR_REPLY, send("not json"));
        // A null message passed straight to JsBridgeHandler gets the same error reply as a bad
        // message posted from the page.
        new JsBridgeHandler(activity).handler(null, collect);
        assertEquals(ERROR_REPLY, answers.get(0));
        // No ads helper before Tapjoy's broadcast: not available, and answered.
        assertEquals("{\"\":\"IsOfferWallAvailable\"}", send("{\"\":\"IsOfferWallAvailable\"}"));
    }

    @Test
    public void storageKeepsGivesBackAndRemovesThePagesValue() throws Exception {
        String storage = "{\"userKey\":\"key1\",\"userId\":\"user1\",\"tapjoyUserId\":\"tj1\"}";
        // setStorage parses the user fields into AppContext and answers exactly once.
        new WebBridgeHandler(activity).setStorage(withPayload(storage), collect);
        assertEquals(1, answers.size());
        assertEquals("key1", AppContext.getInstance().getUserKey());
        assertEquals("user1", AppContext.getInstance().getUserId());
        assertEquals("tj1", AppContext.getInstance().getTapjoyUserId());
        // GetStorage gives back the whole stored string. After removeStorage it gives back an
        // empty string.
        assertEquals(storage, new JSONObject(send("{\"\":\"GetStorage\"}")).getJSONObject("").getString(""));
        send("{\"\":\"removeStorage\"}");
        assertEquals("", new JSONObject(send("{\"\":\"GetStorage\"}")).getJSONObject("").getString(""));
    }

    @Test
    public void cookiesForTheUrlAreGivenAndCleared() throws Exception {
        CookieManager.getInstance().setCookie("https://example.org", "session=abc");
        new WebBridgeHandler(activity).getCookiesForUrl(withPayload("https://example.org"), collect);
        // The cookie set for the site shows up in the answer for that URL. The failure message
        // shows the whole answer.
        assertTrue(answers.get(0), new JSONObject(answers.get(0)).getJSONObject("").getString("").contains("session=abc"));
        assertEquals("{\"\":\"ClearCookiesForUrl\"}", send("{\"\":\"ClearCookiesForUrl\"}"));
        // After ClearCookiesForUrl the cookie manager returns null for the site.
        assertNull(CookieManager.getInstance().getCookie("https://example.org"));
    }

    @Test
    public void deviceConfigProductsAndInitializeConfigAnswerSuccess() throws Exception {
        JSONObject config = new JSONObject(send("{\"\":\"GetConfigInfo\"}")).getJSONObject("");
        // The config info array holds seven entries.
        assertEquals(7, config.getJSONArray("").length());
        assertEquals("{\"\":{}}", send("{\"\":\"GetSKProducts\"}"));
        assertEquals("{\"\":\"InitializeConfig\"}", send("{\"\":\"InitializeConfig\"}"));
        // initConfig stores the payload as the gamecode and answers once.
        new WebBridgeHandler(activity).initConfig(withPayload("game7"), collect);
        assertEquals("game7", AppContext.getInstance().getParams().gamecode);
        assertEquals(1, answers.size());
    }

    @Test
    public void hmacHashDataAnswersTheHexHmac() throws Exception {
        // The payload "abc" serves as both key and message, giving the digest shown below.
        new WebBridgeHandler(activity).hmacHashData(withPayload("abc"), collect);
        // hmac.new(b"abc", b"abc", hashlib.sha256).hexdigest() in Python.
        assertEquals("2f02e24ae2e1fe880399f27600afa88364e6062bf9bbe114b32fa8f23d03608a",
                new JSONObject(answers.get(0)).getJSONObject("").getString(""));
        // RFC 4231, test case 2: the secret is the key.
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                HmacSha256.hmacSha256Hex("what do ya want for nothing?", "Jefe"));
    }

    @Test
    public void outsideActionsStartTheirIntents() throws Exception {
        WebBridgeHandler handler = new WebBridgeHandler(activity);
        handler.openUrl(withPayload("https://example.org/out"), collect);
        assertEquals(Uri.parse("https://example.org/out"), shadowOf(activity).getNextStartedActivity().getData());

        // This message has no callbackId, but it still starts an intent whose data is the package
        // name.
        web.postMessage(new JSONObject().put("handlerName", "").put("data", "{\"\":\"OpenAppStore\"}").toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(activity.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());

        // The share intent is wrapped in a chooser; the package name travels as an extra of the
        // inner intent.
        handler.shareApp(JsonMessage.parse("{\"\":\"OpenShare\"}"), collect);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getPackageName(), share.getStringExtra(""));

        handler.sendEmail(withPayload("help@example.org"), collect);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("help@example.org"), mail.getData());
        assertEquals("help@example.org", mail.getStringExtra(""));
        // The three direct calls in this test leave two answers in total.
        assertEquals(2, answers.size());
    }

    @Test
    public void commonWebViewShowsClosesOnFinishUrlAndOpensRedirectsOutside() throws Exception {
        WebBridgeHandler handler = new WebBridgeHandler(activity);
        // An empty URL is answered with the error reply and shows no dialog.
        handler.showCommonWebView(withPayload(""), collect);
        assertEquals(ERROR_REPLY, answers.get(0));

        handler.showCommonWebView(withPayload("https://example.org/dialog"), collect);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("https://example.org/dialog", shadowOf((WebView) shown.getView()).getLastLoadedUrl());

        // Arguments: the start URL, the prefixes to open outside, and the URLs that close the
        // dialog.
        WebDialogFragment dialog = WebDialogFragment.newInstance("https://example.org/d",
                new ArrayList<>(Arrays.asList("https://out.example.org/")),
                new ArrayList<>(Arrays.asList("https://example.org/done")));
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = (WebView) dialog.getView();
        // A page starting under the outside prefix opens a view intent for that URL.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://out.example.org/x", null);
        assertEquals(Uri.parse("https://out.example.org/x"), shadowOf(activity).getNextStartedActivity().getData());
        // A finish URL with a query string added still closes the dialog once the looper runs.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://example.org/done?ok=1", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void trackEventGoesToKochavaAndAnswers() throws Exception {
        // TrackEvent echoes the action back and logs an event under the Kochava tag.
        assertEquals("{\"\":\"TrackEvent\"}", send("{\"\":\"TrackEvent\"}"));
        assertTrue(ShadowLog.getLogsForTag("Kochava").stream().anyMatch(log -> log.msg.startsWith("event")));
    }

    @Test
    public void callsReachThePageThroughTheCallOut() throws Exception {
        // callJs wraps the string in an object under the data key of the call out.
        WebBridge.callJs(web, "refresh", "data1");
        JSONObject call = callOut();
        assertEquals("", call.getString("handlerName"));
        assertEquals("{\"\":\"data1\"}", call.getString("data"));
        // notifyReady sends a call out whose data contains true.
        new NotifyReadyHandler(activity).notifyReady();
        assertTrue(callOut().getString("data").contains("true"));
    }
}
