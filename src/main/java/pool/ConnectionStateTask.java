package pool;

/**
 * A pooled key: release hands it back to its pool once a map no longer holds it.
 */
public interface ConnectionStateTask {
    void release();
}
