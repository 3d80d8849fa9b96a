package stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads through to a stream but keeps its IOException in exception instead of throwing it, so a
 * decoder that swallows errors cannot hide it.
 */
public final class ExceptionCapturingStream extends InputStream {
    public IOException exception;
    private final InputStream wrapped;

    public ExceptionCapturingStream(InputStream wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int read() {
        try {
            return wrapped.read();
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }
}
