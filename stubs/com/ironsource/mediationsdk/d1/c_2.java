/*
 * Stand-in for the IronSource mediation SDK, under the short names its callers use; an ad network
 * is not rebuilt. No ad is available until a test makes one; showing it opens, rewards and closes.
 */
package com.ironsource.mediationsdk.d1;

/** An error, with its code and message. */
public class c_2 {
    private final int code;
    private final String message;

    public c_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
