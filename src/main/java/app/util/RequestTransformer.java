package app.util;

import androidx.annotation.NonNull;

/**
 * Maps one corner size to another, e.g. to inset the corners of a stroke.
 */
public interface RequestTransformer {
    @NonNull
    Request2 adjust(@NonNull Request2 cornerSize);
}
