package listener;

/**
 * Hears a download's progress (0-100) and state changes.
 */
public interface ProgressListener {
    void onProgress(int progress);

    void onStateChanged(int state);
}
