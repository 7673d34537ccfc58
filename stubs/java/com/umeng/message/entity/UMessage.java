// Stand-in for the Umeng push SDK's message entity (remote service, not available here): the message's JSON and its custom content.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    /** The message's JSON, as given. */
    public final JSONObject json;

    /** The custom content: "custom" of the "body" object, or of the top level when there is no body. */
    public String custom;

    public UMessage(JSONObject json) {
        this.json = json;
        JSONObject body = json.optJSONObject("body");
        JSONObject source = body != null ? body : json;
        this.custom = source.has("custom") ? source.optString("custom") : null;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
