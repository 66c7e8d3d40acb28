package app.media;

public interface PlaybackControl {
    /**
     * Set video size.
     *
     * @param width  the width
     * @param height the height
     */
    void setVideoSize(int width, int height);

    /**
     * Start time is in milliseconds.
     */
    void seekTo(long startTimeMs);

    /**
     * reset.
     */
    void reset();

    /**
     * Start.
     */
    void start();

    /**
     * Pause.
     */
    void pause();

    /**
     * Stop.
     */
    void stop();

    /**
     * Release.
     */
    void release();

    /**
     * Sets progress.
     *
     * @param startTimeMs the start time ms
     * @param duration    the duration
     */
    void setProgress(long startTimeMs, long duration);
}
