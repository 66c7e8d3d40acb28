/*
 * Shows a thumbnail frame on a PhotoPreviewFragment's imageView by decoding the raw bytes at full
 * size.
 */
package app.camera.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnevia.lib.vcam.callback.OperateCallback;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;

public class ThumbnailDecodeCallback implements OperateCallback {

    public final PhotoPreviewFragment view;

    public ThumbnailDecodeCallback(PhotoPreviewFragment view) {
        this.view = view;
    }

    @Override public void onResult(int code,Object result) {
        FrameBuffer buffer = (FrameBuffer) result;
        // The result must be non-null when code is 1, because getFrameSize is called on it
        // directly.
        if (code == 1 && buffer.getFrameSize() > 0) {
            byte[] frameBuffer = buffer.getBuffer();
            // decodeByteArray returns null for bytes it cannot decode, and setting null clears the
            // image.
            Bitmap sourceBitmap = BitmapFactory.decodeByteArray(frameBuffer, 0, frameBuffer.length);
            view.imageView.setImageBitmap(sourceBitmap);
        }
    }
}
