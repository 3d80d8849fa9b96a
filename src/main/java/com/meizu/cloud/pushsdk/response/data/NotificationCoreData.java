/*
 * Extracts the security-encryption value and the optional notify id and key from a JSON intent
 * message nested as data, then extra, then the se and no keys. The result is never null: empty
 * input or any parsing failure returns an object holding whatever was read before the failure,
 * with notifyId left at NO_VALID_NOTIFY_ID unless it was set.
 */
package com.meizu.cloud.pushsdk.response.data;

import android.text.TextUtils;

import com.meizu.cloud.pushsdk.f.a_2;

import org.json.JSONObject;

public class NotificationCoreData {
    private static final String TAG = "NotificationCoreData";
    private static final String NOTIFY_ID = "ni";
    public static final int NO_VALID_NOTIFY_ID = 0;
    /**
     * Stays at NO_VALID_NOTIFY_ID (0) unless a notify option object supplies another value.
     */
    private int notifyId = NO_VALID_NOTIFY_ID;
    private static final String NOTIFY_KEY = "nk";
    private String notifyKey;
    private static final String SECURITY_ENCRYPTION = "se";
    private String securityEncryption;
    private static final String NOTIFY_OPTION = "no";
    private static final String DATA = "data";
    private static final String EXTRA = "extra";

    public static NotificationCoreData create(String intentMessage) {
        NotificationCoreData notificationCoreData = new NotificationCoreData();
        try {
            if (TextUtils.isEmpty(intentMessage)) {
                return notificationCoreData;
            }
            JSONObject jsonObject = new JSONObject(intentMessage);
            JSONObject data = jsonObject.getJSONObject(DATA);
            JSONObject extra = data.getJSONObject(EXTRA);
            // getString throws when se is missing, and because it runs before the notify option is
            // read, such a message keeps the defaults for id and key.
            notificationCoreData.securityEncryption = extra.getString(SECURITY_ENCRYPTION);
            if (extra.has(NOTIFY_OPTION)) {
                JSONObject notifyOption = extra.getJSONObject(NOTIFY_OPTION);
                // optInt and optString fall back to 0 and an empty string for absent keys; for
                // example {"data":{"extra":{"se":"x","no":{"ni":5}}}} gives notifyId 5, notifyKey
                // "" and securityEncryption "x".
                notificationCoreData.notifyId = notifyOption.optInt(NOTIFY_ID);
                notificationCoreData.notifyKey = notifyOption.optString(NOTIFY_KEY);
            }
        } catch (Exception e) {
            a_2.b(TAG, "create error " + e.getMessage());
        }
        a_2.c(TAG, "current notify option is " + notificationCoreData);

        return notificationCoreData;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getNotifyKey() {
        return notifyKey;
    }

    public String getSecurityEncryption() {
        return securityEncryption;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setNotifyKey(String notifyKey) {
        this.notifyKey = notifyKey;
    }

    public void setSecurityEncryption(String securityEncryption) {
        this.securityEncryption = securityEncryption;
    }

    @Override
    public String toString() {
        return "NotificationCoreData{" +
                "notifyId=" + notifyId +
                ", notifyKey=" + notifyKey +
                ", securityEncryption=" + securityEncryption +
                '}';
    }
}
