/*
 * Stand-in for the BES OTA transfer library's image holder (under the name the app's
 * bluetooth.ota.BesOtaManager uses).
 */
package payload;

/**
 * The firmware image of one OTA session.
 */
public class OtaData {
    public byte[] data;
}
