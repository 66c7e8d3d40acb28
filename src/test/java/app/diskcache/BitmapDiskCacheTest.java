/*
 * Saves a solid 64 by 48 bitmap through BitmapDiskCache, reopens the cache from disk as a new
 * instance and reads the bitmap back by url. It then lowers the size limit and checks that adding
 * two more entries evicts the oldest and keeps the newest.
 */
package app.diskcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The bitmap disk cache keeps bitmaps by url, across instances, within its size limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapDiskCacheTest {

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void savedBitmapLoadsBackAndLimitEvictsOldest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheManager.getInstance().bitmapCache = new BitmapDiskCache(app);
        BitmapDiskCache cache = CacheManager.getInstance().bitmapCache;
        // 200 MiB is 209,715,200 bytes.
        assertEquals(200L * 1024 * 1024, cache.diskCache.getMaxSize());
        cache.saveBitmap("http://camera/thumb/IMG_0001.JPG", solid(Color.RED));
        // Closing commits the entry before a second instance opens the same cache.
        cache.diskCache.close();

        BitmapDiskCache reopened = new BitmapDiskCache(app);
        Bitmap loaded = reopened.loadBitmap("http://camera/thumb/IMG_0001.JPG");
        assertNotNull(loaded);
        assertEquals(64, loaded.getWidth());
        assertEquals(Color.RED, loaded.getPixel(10, 10));
        assertNull(reopened.loadBitmap("http://camera/thumb/IMG_0002.JPG"));

        long entry = reopened.diskCache.size();
        // The limit is two and a half entries: with one entry of 1,000 bytes it is 2,500, so three
        // similar entries cannot all stay.
        long limit = entry * 5 / 2;
        reopened.diskCache.setMaxSize(limit);
        reopened.saveBitmap("http://camera/thumb/IMG_0002.JPG", solid(Color.GREEN));
        reopened.saveBitmap("http://camera/thumb/IMG_0003.JPG", solid(Color.BLUE));
        // The size is checked after flush; the first url is expected to be gone while the newest
        // stays.
        reopened.diskCache.flush();
        assertTrue(reopened.diskCache.size() <= limit);
        assertNull(reopened.loadBitmap("http://camera/thumb/IMG_0001.JPG"));
        assertEquals(Color.BLUE, reopened.loadBitmap("http://camera/thumb/IMG_0003.JPG").getPixel(1, 1));
    }
}
