package com.core.config;

import okhttp3.MediaType;

import com.StringDecoder;

public class AppConstants {
    public static final MediaType mediaType;

    static {
        mediaType = MediaType.parse(StringDecoder.decode(""));
    }
}
