/*
 * Checked exception that pairs a message with an integer status code.
 */
package ota.error;

public final class OtaStatusException extends Exception {

    public final int code;

    public OtaStatusException(int code, String message) {
        super(message);
        this.code = code;
    }
}
