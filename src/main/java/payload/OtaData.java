package payload;

/**
 * The firmware image of one OTA session.
 */
public class OtaData {
    public byte[] data;
}
