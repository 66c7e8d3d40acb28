/*
 * Lazily created shared holder of a cached thread pool, which starts threads on demand and reuses
 * idle ones for later tasks.
 */
package app.util.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    public ExecutorService executor;
    public static ThreadPool instance;
    public ThreadPool() {
        this.executor = Executors.newCachedThreadPool();
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }
}
