package app.gl.filter;

import filter.base.FrameSink;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter segments of a video; the first segment that covers a time wins.
 */
public class FilterList {
    public final List<TimelineSegment> filters = new ArrayList<>();

    /** The filter of the first segment covering the time (ms), or null. */
    public FrameSink filterAt(long timeMs) {
        for (TimelineSegment segment : filters) {
            if (timeMs >= segment.start && timeMs <= segment.end) {
                return segment.filter;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return filters.toString();
    }
}
