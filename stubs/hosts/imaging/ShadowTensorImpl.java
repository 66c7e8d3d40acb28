/*
 * Unlike TFLite, every tensor here reports float32 and its plain shape as its signature, with no
 * -1 for dynamic dimensions, and subgraphIndex is ignored.
 */
package imaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the TFLite native tensor calls behind the real org.tensorflow.lite.TensorImpl: the
 * float tensors that ShadowNativeInterpreterWrapper keeps for each interpreter.
 */
@Implements(className = "org.tensorflow.lite.TensorImpl", isInAndroidSdk = false)
public class ShadowTensorImpl {

    /** TfLiteType of 32-bit floats. */
    private static final int FLOAT32 = 1;

    @Implementation
    protected static long create(long interpreterHandle, int tensorIndex, int subgraphIndex) {
        return interpreterHandle * 2 + tensorIndex;
    }

    @Implementation
    protected static int dtype(long handle) {
        return FLOAT32;
    }

    @Implementation
    protected static int[] shape(long handle) {
        return (handle % 2 == 0 ? ShadowNativeInterpreterWrapper.INPUT_SHAPE : ShadowNativeInterpreterWrapper.OUTPUT_SHAPE).clone();
    }

    @Implementation
    protected static int[] shapeSignature(long handle) {
        return shape(handle);
    }

    @Implementation
    protected static int numBytes(long handle) {
        return ShadowNativeInterpreterWrapper.tensor(handle).capacity();
    }

    @Implementation
    protected static ByteBuffer buffer(long handle) {
        return ShadowNativeInterpreterWrapper.tensor(handle).duplicate();
    }

    @Implementation
    protected static void writeDirectBuffer(long handle, Buffer src) {
        ByteBuffer from = ((ByteBuffer) src).duplicate();
        from.rewind();
        ByteBuffer to = ShadowNativeInterpreterWrapper.tensor(handle).duplicate();
        to.put(from);
    }

    @Implementation
    protected static void readMultiDimensionalArray(long handle, Object dst) {
        ShadowNativeInterpreterWrapper.tensor(handle).duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer().get((float[]) dst);
    }
}
