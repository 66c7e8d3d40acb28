/*
 * Runs queued tasks one after another on an executor. enqueue adds the task and submits this
 * object only while scheduled is false; run then polls and runs tasks in queue order until it
 * finds the queue empty while holding the lock, and clears the flag.
 */
package app.events.dispatch;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

public final class BackgroundPoster implements Runnable, Poster {
    public final ExecutorService executor;
    public final Queue<Runnable> queue;
    public volatile boolean scheduled;

    public BackgroundPoster(@NonNull final ExecutorService executor) {
        this.executor = executor;
        queue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public void enqueue(@NonNull final Runnable runnable) {
        Objects.requireNonNull(runnable, "runnable is null, cannot be enqueued");
        synchronized (this) {
            queue.add(runnable);
            if (!scheduled) {
                scheduled = true;
                executor.execute(this);
            }
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            queue.clear();
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                Runnable runnable = queue.poll();

                if (runnable == null) {
                    // The second poll shares the lock that enqueue holds, so a task added after
                    // the first empty poll is either found here or sees scheduled false and
                    // submits a new run.
                    synchronized (this) {
                        // Check again, this time in synchronized
                        runnable = queue.poll();
                        if (runnable == null) {
                            scheduled = false;
                            return;
                        }
                    }
                }

                runnable.run();
            }
        } finally {
            // Also reached when a task throws; the tasks still queued then wait until the next
            // enqueue submits a run.
            scheduled = false;
        }
    }
}
