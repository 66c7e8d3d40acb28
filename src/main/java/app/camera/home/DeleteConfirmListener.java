package app.camera.home;

import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;

public class DeleteConfirmListener implements DeleteFilePopView.Listener {
    public final CameraHomeFragment presenter;

    public DeleteConfirmListener(CameraHomeFragment cra) {
        this.presenter = cra;
    }

    @Override // com.telnevia.feiyucam.view.photomodule.DeleteFilePopView.Listener
    public void cancel() {
    }

    /**
     * Deletes the selected files, clears select-all and resets page state, then calls
     * notifyConnectionError. The dialog's flag is not used.
     */
    @Override // com.telnevia.feiyucam.view.photomodule.DeleteFilePopView.Listener
    public void onConfirm(boolean z) {
        CameraHomeFragment chf = this.presenter;
        chf.fileDeleter.deleteSelected();
        chf.selectAll = false;
        chf.setPageState(false);
        this.presenter.notifyConnectionError();
    }
}
