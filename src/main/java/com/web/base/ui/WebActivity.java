package com.web.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.AppContext;
import com.R;
import com.StringDecoder;
import com.airbnb.lottie.LottieAnimationView;
import com.seldelio.thrid.ads.AdsHelper;
import com.seldelio.thrid.ads.TapjoyHelper;
import com.seldelio.thrid.ads.UserIdCallback;
import com.core.network.bridge.JsBridgeHandler;
import com.core.network.bridge.NotifyReadyHandler;
import com.i.service.AppKeyResolver;
import com.i.service.BillingManager;
import com.i.service.KochavaTracker;
import com.i.util.DeviceInfo;
import com.i.util.Logger;
import com.i.util.PermissionUtil;
import com.i.util.WebBridge;
import com.i.e.WebViewConfigurer;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;
import com.web.base.BaseActivity;
import com.web.bean.AppRemoteConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebActivity extends BaseActivity implements BillingManager.PurchaseCallback {
    private static final String TAG = StringDecoder.decode("");
    private AdsHelper adManager;
    private View retryView;
    private WVJBWebView webView;
    private View loadingView;
    private LocalReceiver receiver;//本地广播接收器，用于接收通知
    private JsBridgeHandler jsBridgeHandler;//用于JS Bridge的管理
    private NotifyReadyHandler retryHelper;
    private BillingManager purchaseHelper;//用于内购的设置
    private long lastBackPressTime;//用于记录上次返回键按下的时间

    private AppRemoteConfig remoteConfig;//保存远程配置信息的类
    private String url;//页面加载的url地址
    private boolean pageLoaded = false;//页面加载状态
    private String callbackData = "";//记录传入的数据
    private WVJBWebView.WVJBResponseCallback responseCallback;//回调回复
    private String pendingTrackId;//内购的ID

    //初始化激励广告
    private void initAds() {
        if (isFinishing()) {
            return;
        }
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        String fairBidKey = AppKeyResolver.resolveFairBidAppId(this, this.remoteConfig);
        this.adManager = new AdsHelper(this, fairBidKey, new UserIdCallback() {
            @Override
            public void onUserId(String userId) {
                WebActivity.this.setUserId(userId);
            }
        }) {
            @Override
            protected void onRewardGranted(String rewardMessage) {
                WebBridge.logAndCall(WebActivity.this.getWebView(), rewardMessage);
            }

            @Override
            protected String getTapjoyUserId() {
                return AppContext.getInstance().getTapjoyUserId();
            }

            @Override
            protected String getUserKey() {
                return AppContext.getInstance().getUserKey();
            }

            @Override
            protected boolean isTapjoyEnabled() {
                return AppContext.getInstance().isTapjoyEnabled();
            }

            @Override
            protected void onOfferWallReady() {
                WebActivity.this.retryHelper.notifyReady();
            }

            @Override
            protected String getAppId() {
                return DeviceInfo.getDeviceId(WebActivity.this);
            }
        };
        this.adManager.initialize();
    }

    public AdsHelper getAdManager() {
        return this.adManager;
    }

    public WVJBWebView getWebView() {
        return this.webView;
    }

    public void loadRemoteConfig() {
        this.remoteConfig = AppContext.getInstance().getRemoteConfig();
        String defaultUrl = StringDecoder.decode("");
        if (this.remoteConfig == null) {
            this.url = defaultUrl;
        } else {
            defaultUrl = this.remoteConfig.message;
            this.url = defaultUrl;
            loadContent();
        }
        Logger.logPair(TAG, StringDecoder.decode("") + defaultUrl);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4 && resultCode == 100) {
            Object obj = data.getSerializableExtra(StringDecoder.decode(""));
            parseResult(obj);
        } else if ((resultCode == Activity.RESULT_OK) && (purchaseHelper != null) && (purchaseHelper.getBillingClient() != null)) {
            this.purchaseHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        WebBridge.callRefresh(getWebView());
        long currentTime = System.currentTimeMillis();
        if ((lastBackPressTime <= 0) || (currentTime - lastBackPressTime >= 3000)) {
            lastBackPressTime = currentTime;
            showMessage(StringDecoder.decode(""));
        } else {
            finish();
        }
    }

    //生命周期相关
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_main);
        this.receiver = new LocalReceiver();//用于监听本地广播
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver,
                new IntentFilter(StringDecoder.decode("")));

        this.purchaseHelper = new BillingManager(this, true, this);
        bindViews();
        setupWebView();//初始化页面
        loadRemoteConfig();
        this.jsBridgeHandler = new JsBridgeHandler(this);
        this.webView.registerHandler(StringDecoder.decode(""), this.jsBridgeHandler);
        WebBridge.callJs(getWebView(), StringDecoder.decode(""), "");
        this.retryHelper = new NotifyReadyHandler(this);
        LottieAnimationView lottieLoading = findViewById(R.id.lottie_loading);
        lottieLoading.setAnimation(R.raw.ae_like);
        lottieLoading.setRepeatCount(Integer.MAX_VALUE);
        lottieLoading.playAnimation();
    }

    protected void onDestroy() {
        super.onDestroy();
        WebBridge.callJs(getWebView(), StringDecoder.decode(""), "");
        if (this.purchaseHelper != null) {
            this.purchaseHelper.release();
        }
        if (this.receiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
    }

    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        WVJBWebView webView = getWebView();
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                public void run() {
                    if (!WebActivity.this.isFinishing())
                        WebBridge.callJs(WebActivity.this.getWebView(), StringDecoder.decode(""), "");
                }
            }, 3000L);
        }
    }

    protected void onStart() {
        super.onStart();
        Tapjoy.onActivityStart(this);
    }

    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
    }

    //1.页面相关配置————————————————————————————————————
    private void bindViews() {
        this.webView = findViewById(R.id.webView);
        this.retryView = findViewById(R.id.retry);
        this.loadingView = findViewById(R.id.loadingView);

        this.retryView.setVisibility(View.GONE);
        this.retryView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebActivity.this.retryView.setVisibility(View.GONE);
                WebActivity.this.loadRemoteConfig();
            }
        });
    }

    private void setupWebView() {
        WVJBWebView.setWebContentsDebuggingEnabled(false);
        Logger.debug(StringDecoder.decode("") + this.url);
        new WebViewConfigurer().configure(this.webView);
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!WebActivity.this.pageLoaded) {
                    WebActivity.this.pageLoaded = true;
                    WebActivity.this.connectTapjoy();
                }
                WebActivity.this.loadingView.setVisibility(View.GONE);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (((failingUrl == null) || (failingUrl.equals(view.getUrl()))
                        || (failingUrl.equals(view.getOriginalUrl())))
                        && ((failingUrl != null) || (errorCode == -12))
                        && (errorCode != -1) && (!TextUtils.isEmpty(failingUrl)))
                    WebActivity.this.retryView.setVisibility(View.VISIBLE);
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient());
    }

    private void loadContent() {
        if (this.url.length() > 0) {
            this.webView.loadUrl(this.url);
        } else {
            showMessage(StringDecoder.decode("") + this.url);
        }
    }

    private void connectTapjoy() {
        String tapjoyKey = AppKeyResolver.resolveTapjoyKey(this, this.remoteConfig);
        TapjoyHelper.connect(this, tapjoyKey);
    }

    private void showLoadError() {
        new AlertDialog.Builder(this).setTitle(StringDecoder.decode(""))
                .setMessage(StringDecoder.decode(""))
                .setPositiveButton(StringDecoder.decode(""), null).show();
    }

    private void showSuccessDialog() {
        new AlertDialog.Builder(this).setTitle(StringDecoder.decode(""))
                .setMessage(StringDecoder.decode(""))
                .setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    //2.EventCallBack————————————————————————————————
    public void callHandler(JSONObject data, WVJBWebView.WVJBResponseCallback jsCallback) {
        WVJBWebView webView = getWebView();
        if ((this.webView != null) && (data != null))
            webView.callHandler(StringDecoder.decode(""), data.toString(), jsCallback);
    }

    public void playRewardedVideo() {
        if (this.adManager != null) this.adManager.playRewardedVideo();
    }

    public void showNetworkError() {
        new AlertDialog.Builder(this).setTitle(StringDecoder.decode(""))
                .setMessage(StringDecoder.decode(""))
                .setPositiveButton(StringDecoder.decode(""), null).show();
    }

    public void showOfferWall() {
        if (this.adManager != null) this.adManager.showOfferWall();
    }

    public void showDefaultRewardedVideo() {
        if (this.adManager != null) this.adManager.showDefaultRewardedVideo();
    }

    public void setUserId(String userId) {
        Tapjoy.setUserID(userId, new TJSetUserIDListener() {
            public void onSetUserIDFailure(String error) {
                Log.d(StringDecoder.decode(""),
                        StringDecoder.decode("") + error);
            }

            public void onSetUserIDSuccess() {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                AppContext.getInstance().saveUserId();
                WebActivity.this.initOfferWall();
            }
        });
    }

    public void initOfferWall() {
        if (this.adManager != null) this.adManager.initOfferWall();
    }

    public void openPayPage(String trackId) {
        String baseUrl = AppContext.getInstance().getBaseUrl();
        Intent intent = new Intent(this, PayActivity.class);
        StringBuilder urlStringBuilder = new StringBuilder(baseUrl + StringDecoder.decode(""));
        String packageName = getPackageName();
        urlStringBuilder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).
                append(packageName).
                append(StringDecoder.decode("")).append(AppContext.getInstance().getUserKey()).
                append(StringDecoder.decode("")).append(trackId).
                append(StringDecoder.decode("")).append(DeviceInfo.getAppVersionName(this));

        String url = String.valueOf(urlStringBuilder);
        intent.putExtra(StringDecoder.decode(""), url);
        String redirectPath = StringDecoder.decode("");
        intent.putExtra(StringDecoder.decode(""), redirectPath);
        startActivityForResult(intent, 4);
    }

    public void purchaseProduct(String productId) {
        this.purchaseHelper.purchaseProduct(this, productId);
    }

    //3.ResponseCallBack————————————————————————————————
    public void handleNativeCall(String trackId, String data, WVJBWebView.WVJBResponseCallback callback) {
        this.callbackData = data;
        this.responseCallback = callback;
        this.pendingTrackId = trackId;
        Logger.logPair(TAG, StringDecoder.decode("") + trackId);

        if (AppContext.getInstance().getRemoteConfig().testMode) {
            openPayPage(trackId);
            return;
        }
        if ((this.purchaseHelper == null) || (!this.purchaseHelper.isBillingAvailable()) || (!PermissionUtil.hasPermission(
                StringDecoder.decode(""), this))) {
            return;
        }

        if (!this.purchaseHelper.isReady()) {
            showMessage(StringDecoder.decode(""));
        } else {
            purchaseProduct(trackId);
        }
    }

    @Override
    public void onVerified(final int status) {
        runOnUiThread(new Runnable() {
            public void run() {
                WebActivity.this.jsBridgeHandler.replyWithStatus(status, WebActivity.this.callbackData, WebActivity.this.responseCallback);
                if (status > 0) {
                    if (!TextUtils.isEmpty(WebActivity.this.pendingTrackId)) {
                        KochavaTracker.sendDefaultEvent(WebActivity.this.pendingTrackId);
                    }
                    WebActivity.this.showSuccessDialog();
                } else {
                    WebActivity.this.showLoadError();
                }
            }
        });
    }

    @Override
    public void onFailure() {
        runOnUiThread(new Runnable() {
            public void run() {
                WebActivity.this.showMessage(StringDecoder.decode(""));
            }
        });
    }

    //4.PaymentResult————————————————————————————————
    private void parseResult(Object paramObj) {
        int status = 0;
        boolean isSuccess = false;

        if ((paramObj != null) && ((paramObj instanceof Map))) {
            Map<String, List<String>> headerFields = (Map) paramObj;
            List<String> successValues = (List) headerFields.get(StringDecoder.decode(""));
            boolean hasSuccess = false;
            if (successValues != null) {
                for (String value : successValues) {
                    if ((StringDecoder.decode("").equalsIgnoreCase(value))
                            || (StringDecoder.decode("").equalsIgnoreCase(value))) {
                        hasSuccess = true;
                        break;
                    }

                }
            }
            List<String> statusValues = (List) headerFields.get(StringDecoder.decode(""));
            if (statusValues != null) {
                for (String statusStr : statusValues) {
                    status = Integer.valueOf(statusStr).intValue();
                    break;
                }
            }
            isSuccess = hasSuccess;
        }
        handleResult(status, isSuccess);
    }

    private void handleResult(int status, boolean isSuccess) {
        this.jsBridgeHandler.replyWithStatus(status, this.callbackData, this.responseCallback);
        if (isSuccess) {
            if (!TextUtils.isEmpty(this.pendingTrackId)) {
                KochavaTracker.sendPurchaseEvent(this.pendingTrackId);
            }
            showSuccessDialog();
        } else {
            showLoadError();
        }
    }

    //内部类:本地广播接收器
    public class LocalReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            Logger.logPair(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            WebActivity.this.initAds();
        }

    }
}
