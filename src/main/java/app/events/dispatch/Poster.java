/*
 * Common interface for the three task queues the dispatcher chooses between.
 */
package app.events.dispatch;

import androidx.annotation.NonNull;

public interface Poster {
    void enqueue(@NonNull Runnable task);

    void clear();
}
