package app.media.composer.engine;

/**
 * Runs a composition on an executor thread.
 */
public class ComposeTask implements Runnable {
    public final VideoComposer composer;

    public ComposeTask(VideoComposer composer) {
        this.composer = composer;
    }

    @Override
    public void run() {
        composer.compose();
    }
}
