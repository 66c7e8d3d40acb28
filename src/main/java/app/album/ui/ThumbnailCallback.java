/*
 * Receives a thumbnail frame for one file and shows it, but only when the result code is 1 and the
 * frame holds bytes. The bytes are decoded by MediaFileHelper into a bitmap aimed at 300 by 300 dp
 * in pixels, using the file's own width and height. The bitmap is then cached in the adapter's
 * bitmapCache and set on the given ImageView.
 */
package app.album.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.crash.MediaFileHelper;
import app.util.AppUtils;

import com.telnevia.feiyucam.view.photomodule.FileAdapter;
import com.telnevia.lib.vcam.callback.OperateCallback;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

public class ThumbnailCallback implements OperateCallback {
    public final FileAdapter adapter;
    public final FileInfo info;
    public final ImageView imageView;

    public ThumbnailCallback(FileAdapter adapter, FileInfo info, ImageView imageView) {
        this.adapter = adapter;
        this.info = info;
        this.imageView = imageView;
    }

    @Override
    public void onResult(int code, Object object) {
        FrameBuffer frameBuffer = (FrameBuffer) object;

        if (frameBuffer == null || code != 1 || frameBuffer.getFrameSize() <= 0) {
            return;
        }

        Bitmap bitmap = MediaFileHelper.decodeCroppedBitmap(frameBuffer.getBuffer(), AppUtils.dp2px(300.0F), AppUtils.dp2px(300.0F), info.getFileWidth(), info.getFileHeight());
        // The cache key joins name, size and date with underscores: a.jpg, 2048 and D give
        // a.jpg_2048_D.
        this.adapter.bitmapCache.saveBitmap(String.format("%s_%d_%s", this.info.getFileName(), this.info.getFileSize(), this.info.getFileDate()), bitmap);
        this.imageView.setImageBitmap(bitmap);
    }
}
