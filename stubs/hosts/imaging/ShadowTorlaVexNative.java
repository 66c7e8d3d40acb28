package imaging;

import android.content.Context;

import com.telnevia.jni.torlavex.TorlaVexNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native object tracker behind TorlaVexNative. trackerStart keeps the grey levels
 * of the chosen rectangle as the template (1: locked; 0: the rectangle or the frame is unusable);
 * trackerUpdate searches the next frame around the last position, half a template size each way,
 * for the smallest mean absolute difference to the template and returns
 * {x, y, width, height, score}, the score 100 for a perfect match down to 0. The licence check
 * always refuses.
 */
@Implements(TorlaVexNative.class)
public class ShadowTorlaVexNative {

    private int[] template;
    private int x;
    private int y;
    private int templateW;
    private int templateH;

    @Implementation
    protected static boolean authorize(Context context, String key) {
        return false;
    }

    @Implementation
    protected int trackerStart(int codec, int width, int height, byte[] buffer, int startX, int startY, int frameW, int frameH,
                               int pixelStride, int rowPadding) {
        template = null;
        if (startX < 0 || startY < 0 || frameW <= 0 || frameH <= 0 || startX + frameW > width || startY + frameH > height
                || !fits(buffer, width, height, pixelStride, rowPadding)) {
            return 0;
        }
        int[] grey = grey(buffer, width, height, pixelStride, rowPadding);
        template = new int[frameW * frameH];
        for (int j = 0; j < frameH; j++) {
            System.arraycopy(grey, (startY + j) * width + startX, template, j * frameW, frameW);
        }
        x = startX;
        y = startY;
        templateW = frameW;
        templateH = frameH;
        return 1;
    }

    @Implementation
    protected int[] trackerUpdate(int codec, int width, int height, byte[] buffer, int pixelStride, int rowPadding) {
        if (template == null || templateW > width || templateH > height || !fits(buffer, width, height, pixelStride, rowPadding)) {
            return null;
        }
        int[] grey = grey(buffer, width, height, pixelStride, rowPadding);
        int rangeX = templateW / 2 + 1, rangeY = templateH / 2 + 1;
        long best = Long.MAX_VALUE;
        int bestX = x, bestY = y;
        for (int cy = Math.max(0, y - rangeY); cy <= Math.min(height - templateH, y + rangeY); cy++) {
            for (int cx = Math.max(0, x - rangeX); cx <= Math.min(width - templateW, x + rangeX); cx++) {
                long sum = 0;
                for (int j = 0; j < templateH && sum < best; j++) {
                    int row = (cy + j) * width + cx;
                    for (int i = 0; i < templateW; i++) {
                        sum += Math.abs(grey[row + i] - template[j * templateW + i]);
                    }
                }
                if (sum < best) {
                    best = sum;
                    bestX = cx;
                    bestY = cy;
                }
            }
        }
        x = bestX;
        y = bestY;
        int score = (int) (100 - best * 100 / (255L * templateW * templateH));
        return new int[]{x, y, templateW, templateH, score};
    }

    private static boolean fits(byte[] buffer, int width, int height, int pixelStride, int rowPadding) {
        return buffer != null && width > 0 && height > 0 && pixelStride >= 3
                && buffer.length >= height * (width * pixelStride + rowPadding) - rowPadding;
    }

    private static int[] grey(byte[] buffer, int width, int height, int pixelStride, int rowPadding) {
        int[] grey = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = j * (width * pixelStride + rowPadding) + i * pixelStride;
                grey[j * width + i] = (299 * (buffer[p] & 0xff) + 587 * (buffer[p + 1] & 0xff) + 114 * (buffer[p + 2] & 0xff)) / 1000;
            }
        }
        return grey;
    }
}
