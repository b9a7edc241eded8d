package com.core.network.http;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Holds the shared HTTP client.
 */

public class NetworkManager {

    private OkHttpClient client;

    private static class SingletonHolder {
        private static NetworkManager instance = new NetworkManager();
    }

    public static NetworkManager getInstance() {
        return SingletonHolder.instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    private NetworkManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        client = builder.build();
    }
}
