/*
 * Runs queued tasks on the main thread through a Handler bound to the main looper. enqueue sends
 * one empty message only while scheduled is false. handleMessage then runs every queued task in
 * order within that single message, and clears the flag once it finds the queue empty under the
 * lock.
 */
package app.events.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MainPoster extends Handler implements Poster {
    public final Queue<Runnable> queue;
    public boolean scheduled;

    public MainPoster() {
        super(Looper.getMainLooper());
        queue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public void enqueue(@NonNull final Runnable runnable) {
        Objects.requireNonNull(runnable, "runnable is null, cannot be enqueued");
        synchronized (this) {
            queue.add(runnable);
            if (!scheduled) {
                scheduled = true;
                // sendMessage returns false when the main looper is quitting, which is turned into
                // an exception for the caller of enqueue.
                if (!sendMessage(obtainMessage())) {
                    throw new RuntimeException("Could not send handler message");
                }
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
    public void handleMessage(@NonNull Message message) {
        try {
            // while queue is not empty
            while (true) {
                // get first runnable
                Runnable runnable = queue.poll();

                if (runnable == null) {
                    // Check again, this time in synchronized
                    synchronized (this) {
                        // Because enqueue adds tasks under this same lock, a task added after the
                        // first empty poll is either run here or finds scheduled false and sends a
                        // new message.
                        runnable = queue.poll();
                        if (runnable == null) {
                            scheduled = false;
                            return;
                        }
                    }
                }

                // run it
                runnable.run();
            }
        } finally {
            // Also reached when a task throws; the tasks still queued run after the next enqueue
            // sends a message.
            scheduled = false;
        }
    }
}
