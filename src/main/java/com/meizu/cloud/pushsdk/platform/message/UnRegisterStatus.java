/*
 * Converts an unregistration result to and from a JSON string, adding a single success flag to the
 * shared status fields that the BasicStatus helpers read and write. Both directions return null
 * when org.json raises a JSONException.
 */
package com.meizu.cloud.pushsdk.platform.message;

import com.meizu.cloud.pushsdk.f.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class UnRegisterStatus extends BasicStatus {
    /**
     * Defaults to false, which is also what a parsed status keeps when the JSON has no
     * is_unregister_success value.
     */
    private boolean isUnRegisterSuccess;

    public static UnRegisterStatus stringToUnregisterStatus(String unregisterStatus) {
        a_2.c("BasicStatus", "register status serialize stringToUnregisterStatus start, statusText=" + unregisterStatus);

        try {
            UnRegisterStatus unRegisterStatus = new UnRegisterStatus();
            JSONObject jsonObject = new JSONObject(unregisterStatus);

            // The cast requires the helper to return the UnRegisterStatus it was given; any other
            // type throws ClassCastException, which is not caught here.
            unRegisterStatus = (UnRegisterStatus) addBasicPushStatusObjectValue(jsonObject, unRegisterStatus);

            if (!jsonObject.isNull("is_unregister_success")) {
                // getBoolean accepts a boolean or the strings true and false; any other value
                // throws, and the method then returns null.
                unRegisterStatus.setIsUnRegisterSuccess(jsonObject.getBoolean("is_unregister_success"));
            }

            a_2.c("BasicStatus", "register status serialize stringToUnregisterStatus success, UnRegisterStatus=" + unRegisterStatus);

            return unRegisterStatus;
        } catch (JSONException e) {
            a_2.b("BasicStatus", "register status serialize stringToUnregisterStatus error, " + e.getMessage());
            e.printStackTrace();

            return null;
        }
    }

    public static String unregisterStatusToString(UnRegisterStatus unRegisterStatus) {
        a_2.c("BasicStatus", "register status serialize unregisterStatusToString start, UnRegisterStatus=" + unRegisterStatus);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject = addBasicPushStatusJsonValue(jsonObject, unRegisterStatus);

            // Unlike the optional register status fields, this flag is written on every call, so
            // false is stored explicitly rather than left out.
            jsonObject.put("is_unregister_success", unRegisterStatus.isUnRegisterSuccess());

            String unRegisterStatusJson = jsonObject.toString();
            a_2.c("BasicStatus", "register status serialize unregisterStatusToString success, statusText=" + unRegisterStatusJson);

            return unRegisterStatusJson;
        } catch (JSONException e) {
            a_2.b("BasicStatus", "register status serialize unregisterStatusToString error, " + e.getMessage());
            e.printStackTrace();

            return null;
        }
    }

    public boolean isUnRegisterSuccess() {
        return isUnRegisterSuccess;
    }

    public void setIsUnRegisterSuccess(boolean isUnRegisterSuccess) {
        this.isUnRegisterSuccess = isUnRegisterSuccess;
    }

    @Override
    public String toString() {
        return super.toString() +
                " UnRegisterStatus{" +
                "isUnRegisterSuccess=" + isUnRegisterSuccess +
                '}';
    }
}
