/*
 * Stand-in for the IronSource mediation SDK, with short names where its callers' use shows no other;
 * an ad network is not rebuilt. No ad is available until a test makes one; showing it opens,
 * rewards and closes.
 */
package com.ironsource.mediationsdk.logger;

/** An error, with its code and message. */
public class IronSourceError {
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
