/*
 * Stand-in for the BES OTA transfer library's session configuration (under the name the app's
 * bluetooth.ota.BesOtaManager uses), with the fields that class sets.
 */
package config;

import bluetooth.device.model.HmDevice;
import category.OtaCategory;

/**
 * The settings of one OTA session, filled by BesOtaManager.startFwConnect.
 */
public class OtaConfig {
    public String appId;
    public String mac;
    public HmDevice device;
    public int type;
    public int retryCount;
    public Boolean autoReconnect;
    public Boolean secure;
    public Boolean resume;
    public Boolean checkCrc;
    public OtaCategory category;
    public OtaCategory subcategory;
    public OtaCategory variant;
}
