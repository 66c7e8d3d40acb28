/*
 * Displays a file's thumbnail from a camera frame buffer. When the result fails or the frame is
 * empty, it asks fileOperation for the thumbnail again using a ThumbnailDecodeCallback.
 */
package app.camera.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnevia.lib.vcam.callback.OperateCallback;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

/**
 *  文件缩略图回调
 */
public class ThumbnailCallback2 implements OperateCallback {

    public final PhotoPreviewFragment owner;

    public final FileInfo file;

    public ThumbnailCallback2(PhotoPreviewFragment owner, FileInfo file) {

        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onResult(int resultCode, Object result) {

        // The result is cast to FrameBuffer before the result code is checked.
        FrameBuffer buffer = (FrameBuffer) result;
        // Requires both result code 1 and a frame size above zero. The buffer's bytes are then
        // decoded as an encoded image and shown in the fragment's image view.
        if(1 == resultCode && buffer.getFrameSize() > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer.getBuffer(), 0, buffer.getBuffer().length);
            owner.imageView.setImageBitmap(bitmap);

        } else {

            // Fallback path: requests the thumbnail through another route instead of leaving the
            // image empty.
            owner.fileOperation.getThumbnail(file, new ThumbnailDecodeCallback(owner));

        } // if

    } // onResult
}
