package imaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TFLite native runtime (libtensorflowlite_jni, Android only) behind the real
 * org.tensorflow.lite Java API, running in place of the app's AI filter network (the asset
 * net1_3_2.tflite, which is not shipped): one input tensor [1, 256, 256, 3] of floats 0..1 and one
 * output tensor [24576], the 16 x 16 x 8 x 12 colour matrices that ShadowImageAugmentation
 * applies. run computes them from the input: grey-world white balance (each channel scaled to the
 * mean grey) followed by a stretch of the balanced values to the full 0..1 range. The model's
 * bytes are not read. Tensor handles are interpreter * 2 + tensor index (0 input, 1 output).
 */
@Implements(className = "org.tensorflow.lite.NativeInterpreterWrapper", isInAndroidSdk = false)
public class ShadowNativeInterpreterWrapper {

    static final int[] INPUT_SHAPE = {1, ShadowImageAugmentation.LOW_SIZE, ShadowImageAugmentation.LOW_SIZE, 3};
    static final int[] OUTPUT_SHAPE = {ShadowImageAugmentation.GRID * ShadowImageAugmentation.GRID
            * ShadowImageAugmentation.BINS * ShadowImageAugmentation.COEFFICIENTS};

    /** The input and output tensors of each interpreter, by handle. */
    static final Map<Long, ByteBuffer[]> TENSORS = new HashMap<>();
    private static long lastHandle;

    static ByteBuffer tensor(long tensorHandle) {
        return TENSORS.get(tensorHandle / 2)[(int) (tensorHandle % 2)];
    }

    @Implementation
    protected static long createErrorReporter(int bufferSize) {
        return 1;
    }

    @Implementation
    protected static long createModelWithBuffer(ByteBuffer modelBuffer, long errorHandle) {
        return modelBuffer.capacity() > 0 ? 1 : 0;
    }

    @Implementation
    protected static synchronized long createInterpreter(long modelHandle, long errorHandle, int numThreads, boolean useXnnpack, List<Long> delegateHandles) {
        ByteBuffer input = ByteBuffer.allocateDirect(4 * INPUT_SHAPE[1] * INPUT_SHAPE[2] * INPUT_SHAPE[3]).order(ByteOrder.nativeOrder());
        ByteBuffer output = ByteBuffer.allocateDirect(4 * OUTPUT_SHAPE[0]).order(ByteOrder.nativeOrder());
        TENSORS.put(++lastHandle, new ByteBuffer[]{input, output});
        return lastHandle;
    }

    @Implementation
    protected static int getInputCount(long interpreterHandle) {
        return 1;
    }

    @Implementation
    protected static int getOutputCount(long interpreterHandle) {
        return 1;
    }

    @Implementation
    protected static int getInputTensorIndex(long interpreterHandle, int inputIndex) {
        return 0;
    }

    @Implementation
    protected static int getOutputTensorIndex(long interpreterHandle, int outputIndex) {
        return 1;
    }

    @Implementation
    protected static void run(long interpreterHandle, long errorHandle) {
        FloatBuffer input = TENSORS.get(interpreterHandle)[0].asFloatBuffer();
        FloatBuffer output = TENSORS.get(interpreterHandle)[1].asFloatBuffer();
        int pixels = input.capacity() / 3;
        double[] mean = new double[3];
        for (int i = 0; i < pixels * 3; i++) {
            mean[i % 3] += input.get(i) / pixels;
        }
        double grey = (mean[0] + mean[1] + mean[2]) / 3;
        double[] gain = new double[3];
        double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
        for (int c = 0; c < 3; c++) {
            gain[c] = mean[c] > 1e-4 ? grey / mean[c] : 1;
        }
        for (int i = 0; i < pixels * 3; i++) {
            double v = input.get(i) * gain[i % 3];
            low = Math.min(low, v);
            high = Math.max(high, v);
        }
        double range = high - low > 1e-4 ? high - low : 1;
        for (int cell = 0; cell < OUTPUT_SHAPE[0]; cell += ShadowImageAugmentation.COEFFICIENTS) {
            for (int c = 0; c < 3; c++) {
                for (int k = 0; k < 3; k++) {
                    output.put(cell + 4 * c + k, c == k ? (float) (gain[c] / range) : 0f);
                }
                output.put(cell + 4 * c + 3, (float) (-low / range));
            }
        }
    }

    @Implementation
    protected static void delete(long errorHandle, long modelHandle, long interpreterHandle) {
        TENSORS.remove(interpreterHandle);
    }
}
