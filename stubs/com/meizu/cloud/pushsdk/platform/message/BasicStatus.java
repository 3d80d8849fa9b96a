/*
 * Stand-in for the maker's push SDK base com.meizu.cloud.pushsdk.platform.message.BasicStatus:
 * the code and message every push status carries, and their JSON form ("code", "message").
 */
package com.meizu.cloud.pushsdk.platform.message;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicStatus {

    private String code;
    private String message;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static JSONObject addBasicPushStatusJsonValue(JSONObject json, BasicStatus status) throws JSONException {
        if (status.code != null) {
            json.put("code", status.code);
        }
        if (status.message != null) {
            json.put("message", status.message);
        }
        return json;
    }

    public static BasicStatus addBasicPushStatusObjectValue(JSONObject json, BasicStatus status) throws JSONException {
        if (!json.isNull("code")) {
            status.code = json.getString("code");
        }
        if (!json.isNull("message")) {
            status.message = json.getString("message");
        }
        return status;
    }

    @Override
    public String toString() {
        return "BasicStatus{code='" + code + "', message='" + message + "'}";
    }
}
