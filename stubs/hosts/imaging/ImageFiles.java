package imaging;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pixel packing and JPEG writing shared by the image library stand-ins of this folder.
 */
final class ImageFiles {

    private ImageFiles() {
    }

    /** Packed 3-byte pixels (R, G, B, or B, G, R when bgr) with the given row pitch to ARGB. */
    static int[] toArgb(byte[] rgb, int width, int height, int pixelStride, int rowBytes, boolean bgr) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * rowBytes + x * pixelStride;
                int r = rgb[bgr ? i + 2 : i] & 0xff, g = rgb[i + 1] & 0xff, b = rgb[bgr ? i : i + 2] & 0xff;
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    static boolean writeJpeg(int[] argb, int width, int height, String path) {
        File file = new File(path);
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
