/*
 * Turns on JavaScript and DOM storage for a bridge web view; WebDialogFragment calls it before
 * loading.
 */
package com.i.e;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebViewConfigurer {
    @SuppressLint("SetJavaScriptEnabled")
    public void configure(WVJBWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
