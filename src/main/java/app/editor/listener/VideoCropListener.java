/*
 * Copies crop-handle changes from the EditVideoActivity2 crop view into the view model. It stores
 * the raw start and end ratios and publishes each one multiplied by the clip's durationL.
 */
package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;
import com.telnevia.feiyucam.widgit.edit.VideoCropView;

public class VideoCropListener implements VideoCropView.CropCallback {
    public final EditVideoActivity2 activity;

    public VideoCropListener(EditVideoActivity2 editVideoActivity) {
        activity = editVideoActivity;
    }

    @Override
    public void onCropChanged(int edge, float startValue, float endValue) {
        ((EditVideoModel2) activity.viewModel).startValue = startValue;
        activity.viewModel.endValue = endValue;
        // Ratios become positions by multiplication: start 0.1 and end 0.6 with durationL 10000
        // give 1000 and 6000.
        activity.viewModel.startValueLive.setValue(activity.viewModel.selectedFile.durationL * startValue);
        activity.viewModel.endValueLive.setValue(activity.viewModel.selectedFile.durationL * endValue);
    }

    @Override
    public void onPositionTap(float f) {
        long duration = activity.viewModel.selectedFile.durationL;
    }
}
