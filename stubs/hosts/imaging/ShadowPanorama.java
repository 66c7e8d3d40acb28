package imaging;

import android.content.Context;

import com.telnevia.jni.panorama.Panorama;
import com.telnevia.jni.panorama.PanoramaImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native panorama stitcher (libfystitcher) behind Panorama's natives. A session
 * (stitcherStart) collects the shots; stitcherStop(false) lays them out by the session's method
 * (H_9: 3x3, H_4: 2x2, H_180 and H_10: one row), in the order they came, scaled to the first shot's
 * size, writes the JPEG to the session's path and reports progress and the state through the
 * object's jniProgressBarChange and jniStateChange, as the native does. stitcherStop(true) drops
 * the session. The licence check always refuses.
 */
@Implements(Panorama.class)
public class ShadowPanorama {

    private static final int MAX_WIDTH = 4000;

    @RealObject
    private Panorama panorama;

    private String path;
    private int method;
    private boolean started;
    private final List<int[]> shots = new ArrayList<>();
    private final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected static boolean authorize(Context context, String key) {
        return false;
    }

    @Implementation
    protected int stitcherStart(String path, boolean isPreview, int method) {
        this.path = path;
        this.method = method;
        shots.clear();
        sizes.clear();
        started = true;
        return 0;
    }

    @Implementation
    protected int stitcherHasCameraFrameData(int type, byte[] rgbBuffer, int channels, int pitch, int width, int height,
                                             float lon, float lat, float rotate, String imgPath) {
        if (!started || rgbBuffer == null || width <= 0 || height <= 0) {
            return -1;
        }
        int rowBytes = pitch > 0 ? pitch : width * channels;
        if (rgbBuffer.length < (height - 1) * rowBytes + width * channels) {
            return -1;
        }
        shots.add(ImageFiles.toArgb(rgbBuffer, width, height, channels, rowBytes, type == Panorama.FORMAT_YUV_BGR));
        sizes.add(new int[]{width, height});
        return 0;
    }

    @Implementation
    protected int stitcherStop(boolean isPreview) {
        if (!started) {
            return -1;
        }
        started = false;
        if (isPreview) {
            shots.clear();
            panorama.jniStateChange(PanoramaImpl.ERROR_CODE_FAILD_WITH_INTERRUPT);
            return 0;
        }
        int count = shots.size();
        if (count == 0) {
            panorama.jniStateChange(PanoramaImpl.ERROR_CODE_FAILD);
            return -1;
        }
        panorama.jniStateChange(PanoramaImpl.ERROR_CODE_START_STITCHING);
        int columns = method == PanoramaImpl.PANO_METHOD_H_9 ? 3 : method == PanoramaImpl.PANO_METHOD_H_4 ? 2 : count;
        int rows = (count + columns - 1) / columns;
        double scale = Math.min(1.0, (double) MAX_WIDTH / (columns * sizes.get(0)[0]));
        int cellW = Math.max(1, (int) Math.round(sizes.get(0)[0] * scale));
        int cellH = Math.max(1, (int) Math.round(sizes.get(0)[1] * scale));
        int outW = columns * cellW;
        int[] out = new int[outW * rows * cellH];
        for (int k = 0; k < count; k++) {
            int[] shot = shots.get(k);
            int w = sizes.get(k)[0], h = sizes.get(k)[1];
            int left = (k % columns) * cellW, top = (k / columns) * cellH;
            for (int y = 0; y < cellH; y++) {
                int sy = y * h / cellH;
                for (int x = 0; x < cellW; x++) {
                    out[(top + y) * outW + left + x] = shot[sy * w + x * w / cellW];
                }
            }
            panorama.jniProgressBarChange((k + 1) * 100 / count);
        }
        shots.clear();
        if (!ImageFiles.writeJpeg(out, outW, rows * cellH, path)) {
            panorama.jniStateChange(PanoramaImpl.ERROR_CODE_FAILD);
            return -1;
        }
        panorama.jniStateChange(PanoramaImpl.ERROR_CODE_SUCCESS);
        return 0;
    }
}
