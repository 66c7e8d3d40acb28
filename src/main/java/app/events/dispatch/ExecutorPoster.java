/*
 * Runs each queued task as its own executor job, so tasks can run at the same time and finish in
 * any order. Each enqueue submits this object once, and each run polls and runs whichever task is
 * at the head of the queue.
 */
package app.events.dispatch;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

public final class ExecutorPoster implements Runnable, Poster {
    public final ExecutorService executor;
    public final Queue<Runnable> queue;

    public ExecutorPoster(@NonNull final ExecutorService executor) {
        this.executor = executor;
        queue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public void enqueue(@NonNull final Runnable runnable) {
        Objects.requireNonNull(runnable, "runnable is null, cannot be enqueued");

        queue.add(runnable);
        executor.execute(this);
    }

    @Override
    public void clear() {
        synchronized (this) {
            queue.clear();
        }
    }

    /**
     * Runs one queued task for each submission to the executor.
     */
    @Override
    public void run() {
        Runnable runnable = queue.poll();

        // The queue can be empty here when clear removed tasks before their submitted runs
        // started; such a run does nothing.
        if (runnable != null) {
            runnable.run();
        }
    }
}
