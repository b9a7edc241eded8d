/*
 * Receives a Tapjoy user id that AdsHelper hands over instead of registering it.
 */
package com.seldelio.thrid.ads;

public interface UserIdCallback {
    void onUserId(String userId);
}
