package app.camera.home;

import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;

/**
 * Confirms entering the live preview while a download runs: the download is stopped, select mode
 * is left and the preview is requested.
 */
public class EnterPreviewConfirmListener implements DeleteFilePopView.Callback {
    public final CameraHomeFragment presenter;

    public EnterPreviewConfirmListener(CameraHomeFragment cameraHomeFragment) {
        presenter = cameraHomeFragment;
    }

    @Override
    public void onConfirm(boolean isAlsoDeleteLocal) {
        presenter.cameraState.cancel();
        presenter.selectAll = false;
        presenter.setPageState(false);
        presenter.requestFileList();
    }

    @Override
    public void cancel() {
    }
}
