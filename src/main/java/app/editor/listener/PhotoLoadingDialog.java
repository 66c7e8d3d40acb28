package app.editor.listener;

import android.content.Context;

import com.telnevia.feiyucam.view.videoeditmodule.EditPhotoActivity;

public class PhotoLoadingDialog extends LoadingPopupWindow {

    public final EditPhotoActivity activity;

    public PhotoLoadingDialog(EditPhotoActivity editPhotoActivity, Context context) {
        super(context);
        activity = editPhotoActivity;
    }

    /**
     * Closing the dialog always reports a successful save to the activity first, whatever closed
     * it.
     */
    @Override
    public void dismiss() {
        EditPhotoActivity.onSaveSuccess(activity);
        super.dismiss();
    }
}
