package app.gl.filter;

import filter.base.FrameSink;

/**
 * A filter that applies from start to end (ms) of a video.
 */
public class TimelineSegment {
    public long start;
    public long end;
    public FrameSink filter;

    public TimelineSegment(long start, long end, FrameSink filter) {
        this.start = start;
        this.end = end;
        this.filter = filter;
    }

    @Override
    public String toString() {
        return "TimelineSegment{" + start + ".." + end + ", " + filter + "}";
    }
}
