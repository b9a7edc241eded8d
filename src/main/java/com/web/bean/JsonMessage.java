package com.web.bean;

import com.StringDecoder;
import com.i.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the page: its type names the action, its id the call to answer.
 */
public class JsonMessage {
    private final JSONObject root;

    private JsonMessage(JSONObject root) {
        // The parsed object is kept as it is. getRoot hands over the whole message.
        this.root = root;
    }

    /**
     * Null unless the text is a JSON object.
     */
    public static JsonMessage parse(String data) {
        // Text that is not a JSON object, for example an array, gives null.
        try {
            return new JsonMessage(new JSONObject(data));
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject getRoot() {
        return root;
    }

    public String getType() {
        return JsonUtils.getString(root, StringDecoder.decode(""));
    }

    public String getId() {
        return JsonUtils.getString(root, StringDecoder.decode(""));
    }

    public JSONObject getPayload() {
        return JsonUtils.getJsonObject(root, StringDecoder.decode(""));
    }
}
