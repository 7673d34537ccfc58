// Stand-in for the Umeng push SDK's message entity under its obfuscated name (com.umeng.message.a.a_2 = UMessage); r = custom.
package com.umeng.message.a;

import org.json.JSONObject;

public class a_2 {

    /** The message's JSON, as given. */
    public final JSONObject json;

    /** The custom content: "custom" of the "body" object, or of the top level when there is no body. */
    public String r;

    public a_2(JSONObject json) {
        this.json = json;
        JSONObject body = json.optJSONObject("body");
        JSONObject source = body != null ? body : json;
        this.r = source.has("custom") ? source.optString("custom") : null;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
