/*
 * Stand-in for the IronSource mediation SDK, under the short names its callers use; an ad network
 * is not rebuilt. No ad is available until a test makes one; showing it opens, rewards and closes.
 */
package com.h.b;

/** An ad event: its id, time and JSON data. */
public class AdEvent {
    private final int eventId;
    private final long timestamp;
    private final String data;

    public AdEvent(int eventId, long timestamp, String data) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.data = data;
    }

    public int getEventId() {
        return eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getData() {
        return data;
    }
}
