package com.web.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.StringDecoder;
import com.i.util.Logger;
import com.i.e.ViewFactory;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends Activity {

    public final static String EXTRA_URL;
    public static final String EXTRA_PATH;
    private WebView webView;
    private String url;
    private ProgressBar progressBar;
    private TextView errorView;
    String redirectPath;

    static {
        StringDecoder.decode("");
        EXTRA_URL = StringDecoder.decode("");
        EXTRA_PATH = StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setTitle(StringDecoder.decode(""));
        setContentView(createContentView());
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        Intent intent = getIntent();
        this.url = intent.getStringExtra(EXTRA_URL);
        this.redirectPath = intent.getStringExtra(EXTRA_PATH);
        webView.getSettings().setJavaScriptEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.logPair(StringDecoder.decode(""), StringDecoder.decode("") + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.logPair(StringDecoder.decode(""), StringDecoder.decode("") + failingUrl + StringDecoder.decode("") + description);
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.loadUrl(StringDecoder.decode(""));
                showErrorDialog();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.logPair(StringDecoder.decode(""), StringDecoder.decode("") + url);
                try {
                    URL curl = new URL(url);
                    String path = curl.getPath();
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + path + "\n" + redirectPath);
                    if (path != null && path.equals(redirectPath)) {
                        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                        urlConnection.setRequestMethod(StringDecoder.decode(""));

                        Map<String, List<String>> headerFileds = urlConnection.getHeaderFields();
                        Map<String, List<String>> headerFileds2 = new HashMap<String, List<String>>(headerFileds);
                        Intent intent = new Intent();
                        intent.putExtra(StringDecoder.decode(""), (Serializable) headerFileds2);
                        setResult(100, intent);
                        Logger.logPair(StringDecoder.decode(""), StringDecoder.decode(""));
                        finish();
                        return new WebResourceResponse(StringDecoder.decode(""), StringDecoder.decode(""), new ByteArrayInputStream("".getBytes()));
                    }
                } catch (Exception e) {
                    Log.e(StringDecoder.decode(""), e.getMessage());
                }
                return super.shouldInterceptRequest(view, url);
            }

        });
        webView.getSettings().setSupportMultipleWindows(true);
        webView.loadUrl(url);
    }

    private void showErrorDialog() {
        new AlertDialog.Builder(this).setIcon(android.R.drawable.stat_notify_error).setTitle(StringDecoder.decode("")).setMessage(StringDecoder.decode(""))
                .setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        View progressBar = findViewById(R.id.progressBar);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        webView.loadUrl(url);
                    }
                }).setNegativeButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    public View createContentView() {
        RelativeLayout rl = ViewFactory.createRelativeLayout(this);
        webView = new WebView(this);
        rl.addView(webView, ViewFactory.matchParent, ViewFactory.matchParent);
        progressBar = new ProgressBar(this);
        progressBar.setId(R.id.progressBar);
        RelativeLayout.LayoutParams layoutParams = ViewFactory.createLayoutParams(ViewFactory.wrapContent, ViewFactory.wrapContent);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(progressBar, layoutParams);
        errorView = ViewFactory.createTextView(this, ViewFactory.noValue, ViewFactory.noValue);
        RelativeLayout.LayoutParams layoutParams2 = ViewFactory.createLayoutParams(ViewFactory.wrapContent, ViewFactory.wrapContent);
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.progressBar);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        errorView.setText(StringDecoder.decode(""));
        rl.addView(errorView, layoutParams2);

        return rl;
    }
}
