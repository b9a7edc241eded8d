/*
 * Stand-in for the WebViewJavascriptBridge library's WVJBWebView (the library is not served by the
 * registries here). A small working bridge: the page posts
 * JSON messages to the "WVJBBridge" interface's postMessage, {"handlerName", "data", "callbackId"}
 * to call a native handler or {"responseId", "responseData"} to answer a native call; native code
 * reaches the page by evaluating window.WVJBBridgeReceive(message) with the same two shapes.
 */
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback {
        void onResult(Object data);
    }

    /** A native handler that the page calls. */
    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> waiting = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastCallbackId;

    public WVJBWebView(Context context) {
        this(context, null);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "WVJBBridge");
    }

    /** Registers a handler. */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler. */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        String callbackId = "native_" + (++lastCallbackId);
        if (callback != null) {
            waiting.put(callbackId, callback);
        }
        send("handlerName", handlerName, "data", data, "callbackId", callbackId);
    }

    /** The page's messages arrive here, on the page's thread; they are handled on the main thread. */
    @JavascriptInterface
    public void postMessage(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                receive(message);
            }
        });
    }

    private void receive(String message) {
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("responseId")) {
                WVJBResponseCallback callback = waiting.remove(json.getString("responseId"));
                if (callback != null) {
                    callback.onResult(json.opt("responseData"));
                }
                return;
            }
            WVJBHandler handler = handlers.get(json.optString("handlerName"));
            if (handler == null) {
                return;
            }
            final String callbackId = json.optString("callbackId");
            handler.handler(json.optString("data"), new WVJBResponseCallback() {
                @Override
                public void onResult(Object data) {
                    send("responseId", callbackId, "responseData", data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void send(Object... keysAndValues) {
        JSONObject message = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                message.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluateJavascript("window.WVJBBridgeReceive(" + message + ");", null);
    }
}
