package listener;

/**
 * Hears how an update's download and install ended (code 0 = done).
 */
public interface InstallListener {
    void onResult(int code);
}
