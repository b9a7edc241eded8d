package com.core.network.http;

import b.v;

import java.util.concurrent.TimeUnit;

/**
 * Holds the shared HTTP client.
 */

public class NetworkManager {

    private v client;

    private static class SingletonHolder {
        private static NetworkManager instance = new NetworkManager();
    }

    public static NetworkManager getInstance() {
        return SingletonHolder.instance;
    }

    public v getClient() {
        return client;
    }

    private NetworkManager() {
        v.b_2 builder = new v.b_2();
        builder.a(30L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);
        builder.c(30L, TimeUnit.SECONDS);
        client = builder.a();
    }
}
