/*
 * Stand-in for the BES OTA transfer library's image category (under the name the app's
 * bluetooth.ota.BesOtaManager uses).
 */
package category;

/**
 * What an OTA image updates: the whole firmware (a two-link earphone), or the primary part with
 * its secondary and tertiary parts.
 */
public enum OtaCategory {
    FIRMWARE,
    PRIMARY,
    SECONDARY,
    TERTIARY
}
