/*
 * Provides a static log method whose body is empty, so every message is discarded.
 */
package com.common.util;

public class Logger {

    public static void log(String value) {
    }
}
