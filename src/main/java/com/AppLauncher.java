/*
 * Picks the screen after start-up: with no address it opens the target at once, otherwise it posts
 * to the backend and chooses from the answer. open both starts the screen and finishes the caller,
 * so every path leaves the caller finishing.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.core.network.http.MainThreadCallback;
import com.i.e.RequestHelper;
import com.web.base.ui.WebActivity;
import com.web.bean.AppRemoteConfig;

import java.io.IOException;

import okhttp3.Headers;

/**
 * Start-up: asks the backend for its config; a config that names a page opens the web shell,
 * anything else the target screen. The calling screen finishes either way.
 */
public class AppLauncher {

    public void launch(final Activity activity, final Class<?> target) {
        String baseUrl = AppContext.getInstance().getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            open(activity, target);
            return;
        }
        // The request body is the empty JSON object.
        RequestHelper.sendDeviceInfo(baseUrl + StringDecoder.decode(""), StringDecoder.decode(""), "{}",
                new MainThreadCallback() {
                    @Override
                    public void onSuccess(int code, Headers headers, String body) {
                        // Only a 200 is parsed, so a 500 that carries a page still opens the
                        // target; unparseable text also gives null.
                        AppRemoteConfig config = code == 200 ? AppRemoteConfig.parse(body) : null;
                        if (config == null || TextUtils.isEmpty(config.message)) {
                            open(activity, target);
                            return;
                        }
                        // The config is kept only when it names a page, and it is stored before
                        // WebActivity starts.
                        AppContext.getInstance().setRemoteConfig(config);
                        open(activity, WebActivity.class);
                    }

                    @Override
                    public void onError(IOException exception) {
                        open(activity, target);
                    }
                });
    }

    private void open(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
        activity.finish();
    }
}
