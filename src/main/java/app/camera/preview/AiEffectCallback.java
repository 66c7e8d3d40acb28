/*
 * Handles an AI effect's completion for a preview page: loading is hidden on every result, and
 * only result 1 sets the page's mode to 4 and passes the output path to the view.
 */
package app.camera.preview;

import android.graphics.Bitmap;

import com.telnevia.edit.AiEffectImpl;

public class AiEffectCallback implements AiEffectImpl.AiEffectListener {

    /**
     * 信息所属任务
     */
    public final PhotoPreviewPage owner;

    public AiEffectCallback(PhotoPreviewPage owner) {
        this.owner = owner;
    }

    @Override
    public void aiBack(int result, final String path, Bitmap aiChildResultPreviewBitmap) {
        owner.viewCallback.showLoading(false);
        if (result == 1) {
            owner.mode = 4;
            owner.viewCallback.onPanoramaImageReady(path);
        }
    }
}
