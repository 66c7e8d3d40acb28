package imaging;

import android.content.Context;
import android.graphics.Bitmap;

import com.telnevia.edit.ImageAugmentation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native AI filter library (libAIPalette) behind ImageAugmentation's natives,
 * the bilateral-grid renderer around the TFLite network (see ShadowNativeInterpreterWrapper):
 * Get_Norm_Src_Data_And_Low_Im_Data keeps the photo and hands out its 256 x 256 copy with values
 * 0..1 (the network's input); Get_Guide_Gragh_Data computes each pixel's luma, the guide;
 * Start_Rendering applies to each pixel the 3 x 4 colour matrix of its grid cell (16 x 16 cells,
 * 8 guide bins, 12 coefficients each, from the network's output); bytearray2bitmap_argb writes the
 * packed R, G, B result into the Bitmap. The licence check always refuses.
 */
@Implements(ImageAugmentation.class)
public class ShadowImageAugmentation {

    static final int LOW_SIZE = 256;
    static final int GRID = 16;
    static final int BINS = 8;
    static final int COEFFICIENTS = 12;

    private int width;
    private int height;
    private byte[] source;
    private float[] guide;

    @Implementation
    protected static boolean authorize(Context context, String authcode) {
        return false;
    }

    @Implementation
    protected void Init_AIPalette_Components(int srcW, int srcH, int skipNum) {
        width = srcW;
        height = srcH;
    }

    @Implementation
    protected void Get_Norm_Src_Data_And_Low_Im_Data(byte[] srcData, float[] dstData) {
        source = srcData;
        for (int y = 0; y < LOW_SIZE; y++) {
            int sy = y * height / LOW_SIZE;
            for (int x = 0; x < LOW_SIZE; x++) {
                int s = (sy * width + x * width / LOW_SIZE) * 3, d = (y * LOW_SIZE + x) * 3;
                for (int c = 0; c < 3; c++) {
                    dstData[d + c] = (srcData[s + c] & 0xff) / 255f;
                }
            }
        }
    }

    @Implementation
    protected void Get_Guide_Gragh_Data() {
        guide = new float[width * height];
        for (int i = 0; i < guide.length; i++) {
            guide[i] = (0.299f * (source[3 * i] & 0xff) + 0.587f * (source[3 * i + 1] & 0xff) + 0.114f * (source[3 * i + 2] & 0xff)) / 255f;
        }
    }

    @Implementation
    protected void Start_Rendering(float[] coefMat, byte[] result) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int bin = Math.min(BINS - 1, (int) (guide[i] * BINS));
                int cell = (((y * GRID / height) * GRID + x * GRID / width) * BINS + bin) * COEFFICIENTS;
                float r = (source[3 * i] & 0xff) / 255f, g = (source[3 * i + 1] & 0xff) / 255f, b = (source[3 * i + 2] & 0xff) / 255f;
                for (int c = 0; c < 3; c++) {
                    int m = cell + 4 * c;
                    float v = coefMat[m] * r + coefMat[m + 1] * g + coefMat[m + 2] * b + coefMat[m + 3];
                    result[3 * i + c] = (byte) Math.round(255 * Math.min(1f, Math.max(0f, v)));
                }
            }
        }
    }

    @Implementation
    protected void bytearray2bitmap_argb(byte[] argb, Bitmap bitmap) {
        bitmap.setPixels(ImageFiles.toArgb(argb, width, height, 3, width * 3, false), 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void Free() {
        source = null;
        guide = null;
    }
}
