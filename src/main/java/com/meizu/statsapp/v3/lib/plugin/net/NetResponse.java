/*
 * Holds a status code and body text, writes them to a Parcel as an int then a string, and renders
 * them as JSON for logs.
 */
package com.meizu.statsapp.v3.lib.plugin.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class NetResponse implements Parcelable {

    public int code;
    public String body;

    public NetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /**
     * Reading goes through a shared multi-type creator selected by 26, which has to read the int
     * and then the string in the same order that writeToParcel writes them.
     */
    public static final android.os.Parcelable.Creator<NetResponse> CREATOR = (Parcelable.Creator) new MultiTypeParcelCreator(26);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(body);
    }

    public NetResponse() {
    }

    @Override
    public final String toString() {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("body", body);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // JSONObject.put with a null body drops that key, so the text then shows only the code.
        return "[NetResponse] " + result.toString();
    }
}
