package com.core.network.http;

import android.os.Handler;
import android.os.Looper;

import b.a0;
import b.e;
import b.f;
import b.r;

import java.io.IOException;

public abstract class MainThreadCallback implements f {
    @Override
    public void a(e call, final IOException exception) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onError(exception);
            }
        });
    }

    @Override
    public void a(e call, a0 response) {
        String body = "";
        try {
            body = response.d().D();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final r httpResponse = response.E();
        final int code = response.C();
        final String finalBody = body;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onSuccess(code, httpResponse, finalBody);
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public abstract void onSuccess(int code, r body, String bodyStr);
    
    public abstract void onError(IOException exception);
}
