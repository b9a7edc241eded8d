/*
 * Stand-in for Kochava's tracker, which no registry here serves: a tracking service is not
 * rebuilt. It keeps the configuration and logs each event under the tag "Kochava".
 */
package com.kochava.base;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the last configuration and writes each event to the Android log under the tag Kochava,
 * where the real tracker sends events to Kochava's service.
 */
public class Tracker {
    private static Configuration configuration;

    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
        Log.i("Kochava", "configured " + configuration.appGuid);
    }

    public static void sendEvent(Event event) {
        Log.i("Kochava", "event " + event + (configuration == null ? " (not configured)" : ""));
    }

    public static class Configuration {
        private final Context context;
        private String appGuid;
        private int logLevel;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        /**
         * The level is kept but never read, so unlike the real tracker it changes no logging.
         */
        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }

    public static class Event {
        private final StringBuilder fields = new StringBuilder();

        public Event(int eventType) {
            fields.append("type=").append(eventType);
        }

        public Event(String eventName) {
            fields.append("name=").append(eventName);
        }

        private Event add(String key, Object value) {
            fields.append(' ').append(key).append('=').append(value);
            return this;
        }

        public Event setName(String name) {
            return add("name", name);
        }

        public Event setPrice(double price) {
            return add("price", price);
        }

        public Event setContentType(String contentType) {
            return add("contentType", contentType);
        }

        public Event setDescription(String description) {
            return add("description", description);
        }

        public Event setContentId(String contentId) {
            return add("contentId", contentId);
        }

        public Event setAdType(String adType) {
            return add("adType", adType);
        }

        public Event setAdPlacement(String adPlacement) {
            return add("adPlacement", adPlacement);
        }

        @Override
        public String toString() {
            return fields.toString();
        }
    }
}
