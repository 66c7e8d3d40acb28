/*
 * Receives a thumbnail frame for one file and decodes it into a bitmap bounded by 300 dp on each
 * side, using the file's width and height. It caches the bitmap in the adapter and sets it on the
 * item's ImageView. A failed or empty result leaves the view unchanged.
 */
package app.camera.preview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telnevia.feiyucam.view.playimagemodule.ImagePlayAdapter;
import com.telnevia.lib.vcam.callback.OperateCallback;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.crash.MediaFileHelper;
import app.util.AppUtils;

/**
 * 缩略图的下载回调显示
 */
public class ThumbnailCallback implements OperateCallback {

    public final ImageView imageView;
    public final FileInfo fileInfo;
    public final ImagePlayAdapter adapter;

    public ThumbnailCallback(ImagePlayAdapter adapter, FileInfo fileInfo, ImageView imageView) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
        this.imageView = imageView;
    }

    @Override public void onResult(int code, Object result) {
        FrameBuffer buffer = (FrameBuffer) result;
        // Requires a non-null buffer, code 1 and a positive frame size.
        if (buffer != null && code == 1 && buffer.getFrameSize() >
                0) {
            byte[] frameBuffer = buffer.getBuffer();
            Bitmap sourceBitmap = MediaFileHelper.decodeCroppedBitmap(frameBuffer, AppUtils.dp2px(300.0f),
                    AppUtils.dp2px(300.0f),
                    fileInfo.getFileWidth(), fileInfo.getFileHeight());
            //缓存缩略图并显示
            adapter.bitmapCache.saveBitmap(String.format("%s_%d_%s", fileInfo.getFileName(), fileInfo.getFileSize(),
                    fileInfo
                            .getFileDate()), sourceBitmap);
            imageView.setImageBitmap(sourceBitmap);
        }
    }
}
