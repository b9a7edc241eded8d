/*
 * Stand-in for the Tapjoy SDK, which no registry here serves: an ad network is not rebuilt.
 * Plain behaviour on the caller's thread: connecting succeeds, content is ready once requested.
 */
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String error);
}
