/*
 * Receives the fisheye warp result for a PhotoPreviewPage. The loading indicator is hidden for
 * every code. Only FancyWarp.CREATE_WARP_SUCCESS switches the page to mode 6 and shows the image
 * at panWarpPath.
 */
package app.camera.preview;

import com.telnevia.edit.FancyWarpImpl;
import com.telnevia.feiyucam.FancyWarp;

/**
 * 保存鱼眼转换效果的监听器
 */
public class FisheyeWarpListener implements FancyWarpImpl.FancyWarpImplListener {

    public final PhotoPreviewPage presenter;

    public FisheyeWarpListener(PhotoPreviewPage presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fisheyeWarpBack(int code, String panWarpPath) {
        //不管是哪一种结果,都隐藏加载框
        presenter.viewCallback.showLoading(false);
        if (code == FancyWarp.CREATE_WARP_SUCCESS) {
            //更新模式标示
            presenter.mode = 6;
            //更新按钮效果
            presenter.viewCallback.onPanoramaImageReady(panWarpPath);
        }
    }

    @Override
    public void planetWarpBack(int code, String panWarpPath) {
    }
}
