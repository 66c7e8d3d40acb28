/*
 * Relays crop gestures to the edit activity's model and views. A crop change stores the two
 * fractions on the model and publishes them as times by scaling the selected file's duration. A
 * position tap moves the marker view to the tapped percentage.
 */
package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel;
import com.telnevia.feiyucam.widgit.edit.VideoCropView;

public class VideoCropListener2 implements VideoCropView.CropCallback {

    public final EditVideoActivity activity;

    public VideoCropListener2(EditVideoActivity editVideoActivity) {
        this.activity = editVideoActivity;
    }

    @Override
    public void onCropChanged(int source, float start, float end) {
        ((EditVideoModel) activity.viewModel).volume = start;
        activity.viewModel.speed = end;
        // Fractions become times by multiplying by durationL; for example, a duration of 10000 and
        // a start of 0.25 give 2500.
        activity.viewModel.startValueLive.setValue(
                activity.viewModel
                        .selectedFile.durationL * start
        );
        activity.viewModel.endValueLive.setValue(
                activity.viewModel.selectedFile.durationL
                        * end
        );

    }

    @Override
    public void onPositionTap(float oneP) {
        String name = activity.TAG;
        activity.binding.moveView.setMovePercentage(oneP);
    }

}
