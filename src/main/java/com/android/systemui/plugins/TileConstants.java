package com.android.systemui.plugins;

/**
 * The value, not the constant name, is the spec, so renaming a constant leaves every spec
 * unchanged. Values are distinct lowercase tokens without parentheses, which keeps them apart from
 * custom specs: those begin with CUSTOM_PREFIX, and CustomTilePlugin.toSpec closes them with a
 * parenthesis, as in custom(a.b/.Tile). Word joining is not uniform. Compare color_correction and
 * qr_code_scanner with cameratoggle and autobrightness. A value therefore cannot be derived from
 * its constant's name, and SPEC_MOBILE, SPEC_SAVER and SPEC_NIGHT differ from their names
 * altogether.
 */
public class TileConstants {
    /**
     * Plugin specification for Wi-Fi tile.
     */
    public static final String SPEC_WIFI = "wifi";
    /**
     * Plugin specification for BT tile.
     */
    public static final String SPEC_BT = "bt";
    /**
     * Plugin specification for cell tile.
     */
    public static final String SPEC_MOBILE = "mobile";
    /**
     * Plugin specification for do not disturb tile.
     */
    public static final String SPEC_DND = "dnd";
    /**
     * Plugin specification for inversion tile.
     */
    public static final String SPEC_INVERSION = "inversion";
    /**
     * Plugin specification for airplane mode tile.
     */
    public static final String SPEC_AIRPLANE = "airplane";
    /**
     * Plugin specification for work tile.
     */
    public static final String SPEC_WORK = "work";
    /**
     * Plugin specification for flashlight tile.
     */
    public static final String SPEC_FLASHLIGHT = "flashlight";
    /**
     * Plugin specification for rotation tile.
     */
    public static final String SPEC_ROTATION = "rotation";
    /**
     * Plugin specification for battery saver tile.
     */
    public static final String SPEC_SAVER = "saver";
    /**
     * Plugin specification for night display tile.
     */
    public static final String SPEC_NIGHT = "night";
    /**
     * Plugin specification for dark theme tile.
     */
    public static final String SPEC_DARK = "dark";
    /**
     * Plugin specification for cast tile.
     */
    public static final String SPEC_CAST = "cast";
    /**
     * Plugin specification for camera toggle tile.
     */
    public static final String SPEC_CAMERA_TOGGLE = "cameratoggle";
    /**
     * Plugin specification for microphone toggle tile.
     */
    public static final String SPEC_MIC_TOGGLE = "mictoggle";
    /**
     * Plugin specification for battery tile.
     */
    public static final String SPEC_BATTERY = "battery";
    /**
     * Prefix of the specification of any custom tile.
     */
    public static final String CUSTOM_PREFIX = "custom(";
    /**
     * Plugin specification for hotspot tile.
     */
    public static final String SPEC_HOTSPOT = "hotspot";
    /**
     * Plugin specification for color correction tile.
     */
    public static final String SPEC_COLOR_CORRECTION = "color_correction";
    /**
     * Plugin specification for device controls tile.
     */
    public static final String SPEC_CONTROLS = "controls";
    /**
     * Plugin specification for accelerator tile.
     */
    public static final String SPEC_ACCELERATOR = "accelerator";
    /**
     * Plugin specification for wallet tile.
     */
    public static final String SPEC_WALLET = "wallet";
    /**
     * Plugin specification for screen shot tile.
     */
    public static final String SPEC_SCREEN_SHOT = "screenshot";
    /**
     * Plugin specification for screen record tile.
     */
    public static final String SPEC_SCREEN_RECORD = "screenrecord";
    /**
     * Plugin specification for vpn tile.
     */
    public static final String SPEC_VPN = "vpn";
    /**
     * Plugin specification for auto brightness tile.
     */
    public static final String SPEC_AUTO_BRIGHTNESS = "autobrightness";
    /**
     * Plugin specification for alarm tile.
     */
    public static final String SPEC_ALARM = "alarm";
    /**
     * Plugin specification for mute tile.
     */
    public static final String SPEC_MUTE = "mute";
    /**
     * Plugin specification for share tile.
     */
    public static final String SPEC_MEIZU_SHARE = "meizushare";
    /**
     * Plugin specification for privacy tile.
     */
    public static final String SPEC_PRIVACY = "privacy";
    /**
     * Plugin specification for vibrate tile.
     */
    public static final String SPEC_VIBRATE = "vibrate";
    /**
     * Plugin specification for brightness reduce tile.
     */
    public static final String SPEC_REDUCE_BRIGHTNESS = "reduce_brightness";
    /**
     * Plugin specification for location toggle tile.
     */
    public static final String SPEC_LOCATION = "location";
    /**
     * Plugin specification for reverse tile.
     */
    public static final String SPEC_REVERSE = "reverse";
    /**
     * Plugin specification for one-handed mode tile.
     */
    public static final String SPEC_ONE_HANDED = "onehanded";
    /**
     * Plugin specification for QR code scanner tile.
     */
    public static final String SPEC_QR_CODE_SCANNER = "qr_code_scanner";
}
