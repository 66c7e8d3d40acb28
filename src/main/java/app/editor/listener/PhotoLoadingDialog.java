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
     * Closing the dialog reports a successful save to the activity first when the run ended with
     * state 12.
     */
    @Override
    public void dismiss() {
        Integer state = activity.viewModel.stateLive.getValue();
        if (state != null && state == 12) {
            EditPhotoActivity.onSaveSuccess(activity);
        }
        super.dismiss();
    }
}
