/*
 * Holds a playback position, start and duration as separate longs. Each accessor synchronizes on
 * the instance, so a value set through a setter on one thread is seen by getter reads on another.
 * No method updates two values together.
 */
package app.media;

public final class PlaybackTimes {
    public long position;
    public long start;
    public long duration;

    public final long getPosition() {
        synchronized (this) {
            return position;
        }
    }

    public final void setPosition(long value) {
        synchronized (this) {
            position = value;
        }
    }

    public final long getStart() {
        synchronized (this) {
            return start;
        }
    }

    public final void setStart(long value) {
        synchronized (this) {
            start = value;
        }
    }

    public final long getDuration() {
        synchronized (this) {
            return duration;
        }
    }

    public final void setDuration(long value) {
        synchronized (this) {
            duration = value;
        }
    }
}
