/*
 * Button handler that PhotoTabPresenter attaches to its download confirmation popup; it keeps the
 * presenter it was built with.
 */
package app.album.ui;

import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;

public class SelectDeleteConfirmListener implements DeleteFilePopView.Callback {

    public final PhotoTabPresenter presenter;

    public SelectDeleteConfirmListener(PhotoTabPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onConfirm(boolean b) {
    }

    @Override
    public void cancel() {

    }
}
