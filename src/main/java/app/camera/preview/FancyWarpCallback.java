/*
 * Handles completion of a planet warp for a preview page: loading is hidden on every result, and
 * on FancyWarp.CREATE_WARP_SUCCESS the page's mode becomes 5 and the output path goes to the view.
 */
package app.camera.preview;

import com.telnevia.edit.FancyWarpImpl;
import com.telnevia.feiyucam.FancyWarp;

public class FancyWarpCallback implements FancyWarpImpl.FancyWarpImplListener {

    /**
     * 信息所属任务
     */
    public final PhotoPreviewPage owner;

    public FancyWarpCallback(PhotoPreviewPage owner) {
        this.owner = owner;
    }

    @Override
    public void planetWarpBack(int result, String path) {
        owner.viewCallback.showLoading(false);
        if (result == FancyWarp.CREATE_WARP_SUCCESS) {
            owner.mode = 5;
            owner.viewCallback.onPanoramaImageReady(path);
        }
    }

    /**
     * Fisheye warp results are ignored.
     */
    @Override
    public void fisheyeWarpBack(int result, String path) {
    }
}
