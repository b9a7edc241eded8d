package com.ironsource.mediationsdk.b1;

import android.text.TextUtils;

import com.h.b.AdEvent;
import com.ironsource.mediationsdk.i1.i;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class a_2 {

    JSONObject a;
    int b;
    private String c;

    public abstract String a(ArrayList<AdEvent> events, JSONObject deviceStatus);

    public abstract String c();

    protected abstract String a();

    JSONObject a(AdEvent event) {
        JSONObject json = null;
        try {
            json = new JSONObject(event.getData());
            json.put("eventId", event.getEventId());
            json.put("timestamp", event.getTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    // Custom name if set, otherwise the default one
    String b(){
        if (TextUtils.isEmpty(c)) {
            return a();
        } else {
            return c;
        }
    }

    String a(JSONArray events) {
        String json = "";
        try {
            if (this.a != null) {
                JSONObject mainJson = new JSONObject(this.a.toString());
                mainJson.put("timestamp", i.f());
                mainJson.put("adUnit", this.b);
                mainJson.put(a(this.b), events);
                json = mainJson.toString();
            }
        } catch (Exception ignored) {

        }
        return json;
    }

    void a(String customEventName) {
        this.c = customEventName;
    }

    // Ad unit 2 keeps its events under a separate key
    private String a(int adUnit) {
        String eventsKey;
        switch (adUnit) {
            case 2:
                eventsKey = "InterstitialEvents";
                break;
            default:
                eventsKey = "events";
        }
        return eventsKey;
    }
}
