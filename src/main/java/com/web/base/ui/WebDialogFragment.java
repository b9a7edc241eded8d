/*
 * Shows a page in a dialog. newInstance packs the URL and two prefix lists into the arguments.
 * onCreateView builds a fresh bridge web view, configures it, watches each page start and loads
 * the URL.
 */
package com.web.base.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.i.e.WebViewConfigurer;
import com.i.util.DeviceInfo;

import java.util.ArrayList;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * A page in a dialog: a page on a finish URL closes it, one on a redirect URL opens outside.
 */
public class WebDialogFragment extends DialogFragment {
    private static final String URL = "url";
    private static final String REDIRECT_URLS = "redirectUrls";
    private static final String FINISH_URLS = "finishUrls";

    /**
     * Both lists must be non-null, since startsWithAny iterates them on every page start.
     */
    public static WebDialogFragment newInstance(String url, ArrayList<String> redirectUrls, ArrayList<String> finishUrls) {
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putStringArrayList(REDIRECT_URLS, redirectUrls);
        args.putStringArrayList(FINISH_URLS, finishUrls);
        WebDialogFragment fragment = new WebDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<String> redirectUrls = requireArguments().getStringArrayList(REDIRECT_URLS);
        final ArrayList<String> finishUrls = requireArguments().getStringArrayList(FINISH_URLS);
        WVJBWebView webView = new WVJBWebView(requireContext());
        new WebViewConfigurer().configure(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Finish prefixes are checked first: with finish prefix P/done and redirect prefix
                // P/, a page at P/done?x closes the dialog rather than opening outside.
                if (startsWithAny(url, finishUrls)) {
                    dismiss();
                } else if (startsWithAny(url, redirectUrls)) {
                    // The load is stopped and the URL is opened outside, while the dialog itself
                    // stays open.
                    view.stopLoading();
                    DeviceInfo.openUrl(getActivity(), url);
                }
            }
        });
        webView.loadUrl(requireArguments().getString(URL));
        return webView;
    }

    /**
     * A plain, case-sensitive prefix test; an empty list matches nothing.
     */
    private static boolean startsWithAny(String url, ArrayList<String> prefixes) {
        for (String prefix : prefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
