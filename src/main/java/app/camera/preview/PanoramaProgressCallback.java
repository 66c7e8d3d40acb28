/*
 * Forwards panorama stitching progress to a preview page's view on the UI thread; success and
 * failure go to the view directly on the calling thread.
 */
package app.camera.preview;

import com.telnevia.jni.panorama.PanoramaImpl;

/**
 * 全景合成回调
 */
public class PanoramaProgressCallback implements PanoramaImpl.PanoCallback {

    /**
     * 信息所属任务
     */
    public final PhotoPreviewPage owner;

    public PanoramaProgressCallback(PhotoPreviewPage owner) {
        this.owner = owner;
    }

    @Override
    public void progressBarChange(final int progress) {
        // viewCallback is checked here and again inside the runnable, since the field may change
        // before the posted code runs.
        if (owner.viewCallback == null) {
            return;
        }
        owner.viewCallback.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示进度
                if (owner.viewCallback != null) {
                    owner.viewCallback.onPanoramaProgress(progress);
                }
            }
        });
    }

    @Override
    public void success() {
        owner.viewCallback.onPanoramaSaved();
    }

    @Override
    public void failed() {
        owner.viewCallback.onPanoramaFailed();
    }
}
