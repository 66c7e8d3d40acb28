package app.diskcache;

import java.nio.charset.Charset;

/**
 * Charset of the disk cache's journal, the only one LineReader reads.
 */
public final class DiskCacheUtils {
    public static final Charset CHARSET = Charset.forName("US-ASCII");

    private DiskCacheUtils() {
    }
}
