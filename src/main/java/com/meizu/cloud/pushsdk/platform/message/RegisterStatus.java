/*
 * Converts a push registration result to and from a JSON string, adding a push id and an expiry
 * value to the shared status fields that the BasicStatus helpers read and write. Serializing
 * writes the shared fields first, then adds each extra key only when it holds a value. Parsing
 * reads the shared fields, then those keys when present. Both directions return null when org.json
 * raises a JSONException.
 */
package com.meizu.cloud.pushsdk.platform.message;

import android.text.TextUtils;

import com.meizu.cloud.pushsdk.f.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStatus extends BasicStatus {

    private String pushId;

    private int expireTime;

    public static String registerStatusToString(RegisterStatus registerStatus) {
        a_2.c("BasicStatus", "register status serialize registerStatusToString start, RegisterStatus=" + registerStatus);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject = addBasicPushStatusJsonValue(jsonObject, registerStatus);
            // An empty or null push id is left out, and an expiry of zero or below is skipped as
            // well; parsing then keeps the default, so an expireTime of -5 comes back as 0 after a
            // round trip.
            if (!TextUtils.isEmpty(registerStatus.getPushId())) {
                jsonObject.put("push_id", registerStatus.getPushId());
            }
            if (registerStatus.getExpireTime() > 0) {
                jsonObject.put("expire_time", registerStatus.getExpireTime());
            }
            String registerStatusJson = jsonObject.toString();
            a_2.c("BasicStatus", "register status serialize registerStatusToString success, statusText=" + registerStatusJson);

            return registerStatusJson;
        } catch (JSONException e) {
            a_2.b("BasicStatus", "register status serialize registerStatusToString error, " + e.getMessage());
            e.printStackTrace();

            return null;
        }
    }

    public static RegisterStatus stringToRegisterStatus(String statusText) {
        a_2.c("BasicStatus", "register status serialize stringToRegisterStatus start, statusText=" + statusText);
        try {
            RegisterStatus registerStatus = new RegisterStatus();
            JSONObject jsonObject = new JSONObject(statusText);
            // The cast requires the helper to return a RegisterStatus; any other type throws
            // ClassCastException, which escapes because only JSONException is caught.
            registerStatus = (RegisterStatus) addBasicPushStatusObjectValue(jsonObject, registerStatus);

            // isNull is true for both a missing key and a JSON null, so either case leaves pushId
            // null and expireTime 0.
            if (!jsonObject.isNull("push_id")) {
                registerStatus.setPushId(jsonObject.getString("push_id"));
            }

            if (!jsonObject.isNull("expire_time")) {
                // A non-numeric expire_time makes getInt throw, and the whole parse then returns
                // null rather than a partly filled object.
                registerStatus.setExpireTime(jsonObject.getInt("expire_time"));
            }

            a_2.c("BasicStatus", "register status serialize stringToRegisterStatus success, RegisterStatus=" + registerStatus);

            return registerStatus;
        } catch (JSONException e) {
            a_2.b("BasicStatus", "register status serialize stringToRegisterStatus error, " + e.getMessage());
            e.printStackTrace();

            return null;
        }
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getPushId() {
        return pushId;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    @Override
    public String toString() {
        return super.toString() +
                "pushId='" + pushId + '\'' +
                ", Become invalid after " + expireTime + " seconds " +
                '}';
    }
}
