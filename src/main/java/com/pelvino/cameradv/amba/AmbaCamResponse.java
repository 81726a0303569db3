package com.pelvino.cameradv.amba;

import com.pelvino.cameradv.core.PelviNoResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON message from a camera of the TCP family: a reply ({"rval":0,"msg_id":N,...}) or a
 * notification (msg_id 7, with a type). rval 0 is success; getSize is the file size of a get-file
 * reply.
 */
public class AmbaCamResponse extends PelviNoResponse {
    private final String mSource;
    private final JSONObject mJson;

    public AmbaCamResponse(String source) throws JSONException {
        mSource = source;
        mJson = new JSONObject(source);
    }

    @Override
    public String getSource() {
        return mSource;
    }

    @Override
    public int getCmd() {
        return mJson.optInt("msg_id");
    }

    @Override
    public int getStateCode() {
        return mJson.optInt("rval");
    }

    /** "param" as the camera sent it: a String, a number, a JSONArray or a JSONObject. */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getParam() {
        return (T) mJson.opt("param");
    }

    /** "param" as text, or null when the message has none. */
    @Override
    public String getValue() {
        return mJson.has("param") ? mJson.optString("param") : null;
    }

    /** The setting or notification named by "type", or "" when none. */
    public String getType() {
        return mJson.optString("type");
    }

    /** Size in bytes of the file a get-file reply announces. */
    public long getSize() {
        return mJson.optLong("size");
    }

    JSONObject getJson() {
        return mJson;
    }
}
