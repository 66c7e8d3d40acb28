package app.diskcache;

/**
 * Holds the app's one bitmap disk cache, made at start-up and read by the image lists.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public BitmapDiskCache bitmapCache;

    public static CacheManager getInstance() {
        return instance;
    }
}
