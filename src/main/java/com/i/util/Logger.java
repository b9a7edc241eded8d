/*
 * Writes debug text to Logcat only while the static debugEnabled flag is set, and that flag starts
 * false.
 */
package com.i.util;

import android.util.Log;

import com.StringDecoder;

public class Logger {
    private static final String logTag = StringDecoder.decode("");
    private static boolean debugEnabled = false;

    public static void logPair(
            String key,
            String value) {
    }

    public static void debug(String input) {
        if (debugEnabled) {
            Log.d(logTag, input);
        }
    }
}
