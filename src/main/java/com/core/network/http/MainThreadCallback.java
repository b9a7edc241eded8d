package com.core.network.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import java.io.IOException;

public abstract class MainThreadCallback implements Callback {
    @Override
    public void onFailure(Call call, final IOException exception) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onError(exception);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body = "";
        try {
            body = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Headers headers = response.headers();
        final int code = response.code();
        final String finalBody = body;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onSuccess(code, headers, finalBody);
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public abstract void onSuccess(int code, Headers headers, String body);
    
    public abstract void onError(IOException exception);
}
