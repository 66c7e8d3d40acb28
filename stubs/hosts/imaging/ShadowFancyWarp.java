package imaging;

import com.telnevia.feiyucam.FancyWarp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native warp library (libFancy_Warp) behind FancyWarp's natives. Both take the
 * photo as packed R, G, B bytes and write a saveWidth x saveHeight JPEG to savePath, returning 1,
 * or 0 when the input or the write fails.
 * fisheye_warp: a circular fisheye of the photo (the centre magnified, the edges compressed,
 * black outside the circle). planet_warp: a little planet, the photo read as a 360 x 180 degree
 * panorama and projected stereographically from its bottom edge (the ground) at the centre.
 */
@Implements(FancyWarp.class)
public class ShadowFancyWarp {

    /** Half field of view of the fisheye, in radians. */
    private static final double FISHEYE_ANGLE = 1.1;

    @Implementation
    protected int fisheye_warp(byte[] src, int width, int height, int saveWidth, int saveHeight, String savePath) {
        int[] source = unpack(src, width, height);
        if (source == null) {
            return 0;
        }
        int[] out = new int[saveWidth * saveHeight];
        for (int y = 0; y < saveHeight; y++) {
            for (int x = 0; x < saveWidth; x++) {
                double nx = (2.0 * x + 1) / saveWidth - 1, ny = (2.0 * y + 1) / saveHeight - 1;
                double r = Math.hypot(nx, ny);
                if (r > 1) {
                    out[y * saveWidth + x] = 0xff000000;
                    continue;
                }
                // radius in the photo, with 1 at its edge
                double k = r == 0 ? FISHEYE_ANGLE / Math.tan(FISHEYE_ANGLE) : Math.tan(r * FISHEYE_ANGLE) / Math.tan(FISHEYE_ANGLE) / r;
                out[y * saveWidth + x] = sample(source, width, height, (1 + nx * k) * width / 2, (1 + ny * k) * height / 2);
            }
        }
        return ImageFiles.writeJpeg(out, saveWidth, saveHeight, savePath) ? 1 : 0;
    }

    @Implementation
    protected int planet_warp(byte[] src, int width, int height, int saveWidth, int saveHeight, String savePath) {
        int[] source = unpack(src, width, height);
        if (source == null) {
            return 0;
        }
        int[] out = new int[saveWidth * saveHeight];
        for (int y = 0; y < saveHeight; y++) {
            for (int x = 0; x < saveWidth; x++) {
                double nx = (2.0 * x + 1) / saveWidth - 1, ny = (2.0 * y + 1) / saveHeight - 1;
                // angle from the nadir; the horizon falls at half the radius
                double fromNadir = 2 * Math.atan(Math.hypot(nx, ny) / 0.5);
                double longitude = Math.atan2(ny, nx);
                out[y * saveWidth + x] = sample(source, width, height,
                        (longitude + Math.PI) / (2 * Math.PI) * width, (1 - fromNadir / Math.PI) * height);
            }
        }
        return ImageFiles.writeJpeg(out, saveWidth, saveHeight, savePath) ? 1 : 0;
    }

    private static int[] unpack(byte[] src, int width, int height) {
        if (src == null || width <= 0 || height <= 0 || src.length < width * height * 3) {
            return null;
        }
        return ImageFiles.toArgb(src, width, height, 3, width * 3, false);
    }

    private static int sample(int[] source, int width, int height, double x, double y) {
        int sx = Math.min(width - 1, Math.max(0, (int) x));
        int sy = Math.min(height - 1, Math.max(0, (int) y));
        return source[sy * width + sx];
    }
}
