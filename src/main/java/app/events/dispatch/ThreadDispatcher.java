/*
 * Routes a task by thread mode. POSTING runs it at once on the caller's thread, while MAIN, ASYNC
 * and BACKGROUND hand it to the matching poster. The background and async posters share one
 * executor.
 */
package app.events.dispatch;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;

public class ThreadDispatcher {
    public final ThreadMode2 defaultMode;
    public final ExecutorService executor;

    public final Poster backgroundPoster;
    public final Poster mainPoster;
    public final Poster asyncPoster;

    public ThreadDispatcher(
            @NonNull ExecutorService executor,
            @NonNull ThreadMode2 defaultMode
    ) {
        this.defaultMode = defaultMode;
        this.executor = executor;

        this.backgroundPoster = new BackgroundPoster(this.executor);
        this.mainPoster = new MainPoster();
        this.asyncPoster = new ExecutorPoster(this.executor);
    }

    public void post(@NonNull ThreadMode2 mode, @NonNull Runnable runnable) {
        // If defaultMode is itself UNSPECIFIED, the switch reaches default and the task is not
        // run.
        if (mode == ThreadMode2.UNSPECIFIED) {
            mode = defaultMode;
        }

        final Poster poster;
        switch (mode) {
            case MAIN:
                poster = mainPoster;
                break;
            case ASYNC:
                poster = asyncPoster;
                break;
            case BACKGROUND:
                poster = backgroundPoster;
                break;
            case POSTING:
                // Runs synchronously, so an exception from the task reaches the caller of post.
                runnable.run();
                return;
            default:
                return;
        }

        poster.enqueue(runnable);
    }
}
