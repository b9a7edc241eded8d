/*
 * Stand-in for the Tapjoy SDK, which no registry here serves: an ad network is not rebuilt.
 * Plain behaviour on the caller's thread: connecting succeeds, content is ready once requested.
 */
package com.tapjoy;

public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
