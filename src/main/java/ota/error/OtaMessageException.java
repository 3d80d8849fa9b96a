/*
 * Checked exception that carries only a message, with no code.
 */
package ota.error;

public final class OtaMessageException extends Exception {

    public OtaMessageException(String message) {
        super(message);
    }
}
