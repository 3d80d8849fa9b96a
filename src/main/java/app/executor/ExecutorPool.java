/*
 * Pairs a fixed pool of four threads from ExecutorThreadFactory with a lock object and a volatile
 * Handler field that starts null.
 */
package app.executor;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorPool extends com.bumptech.glide.c_2 {
    public volatile Handler mainHandler;
    public final ExecutorService executor;
    public final Object lock;

    public ExecutorPool() {
        this.lock = new Object();
        this.executor = Executors.newFixedThreadPool(4, new ExecutorThreadFactory());
    }
}
