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
