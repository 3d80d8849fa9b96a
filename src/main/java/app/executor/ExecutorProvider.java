/*
 * Lazily creates one process-wide ExecutorProvider, and each provider owns its own ExecutorPool.
 */
package app.executor;

public final class ExecutorProvider extends com.bumptech.glide.c_2 {
    public static volatile ExecutorProvider instance;
    public final ExecutorPool executors = new ExecutorPool();

    public static ExecutorProvider getInstance() {
        ExecutorProvider provider = instance;
        if (provider != null) {
            return instance;
        }
        // Double-checked locking: the volatile field and the second null check under the class
        // lock stop two concurrent first callers from each building an instance.
        synchronized (ExecutorProvider.class) {
            if (instance == null) {
                instance = new ExecutorProvider();
            }
        }
        return instance;
    }
}
