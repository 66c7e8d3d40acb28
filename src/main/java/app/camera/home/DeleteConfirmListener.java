package app.camera.home;

import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;

public class DeleteConfirmListener implements DeleteFilePopView.Callback {
    public final CameraHomeFragment presenter;

    public DeleteConfirmListener(CameraHomeFragment cra) {
        this.presenter = cra;
    }

    @Override
    public void cancel() {
    }

    /**
     * Deletes the selected files as DeleteConfirmListener2 does, clears select-all and resets page
     * state, then calls notifyConnectionError.
     */
    @Override
    public void onConfirm(boolean z) {
        CameraHomeFragment chf = this.presenter;
        new DeleteConfirmListener2(chf).onConfirm(z);
        chf.selectAll = false;
        chf.setPageState(false);
        this.presenter.notifyConnectionError();
    }
}
