/*
 * Follows the playback position in milliseconds. It moves the triangle marker to position divided
 * by duration and shows the time in currentTimeText. When playback leaves the trim range, it seeks
 * back to the trim start. startValue and endValue are fractions of the duration and are compared
 * with that same fraction.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import app.crash.FormatUtils;
import app.media.PlayerController;

import com.telnevia.feiyucam.databinding.ActivityEditVideoBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;
import com.telnevia.feiyucam.widgit.edit.TriangleMoveView;

public class EditVideoPlaybackObserver implements Observer<Long> {

    public final EditVideoActivity2 activity;

    public EditVideoPlaybackObserver(EditVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Long aLong) {
        EditVideoModel2 viewModel = (EditVideoModel2) activity.viewModel;
        // This is the fraction of the whole clip, normally 0 to 1; for example, 8500 ms of 10000
        // ms gives 0.85.
        float pointPercentage = aLong * 1f / viewModel.selectedFile.durationL;
        ((ActivityEditVideoBinding) activity.binding).triangleMoveView.setPointPercentage(pointPercentage);
        TriangleMoveView triangleMoveView = ((ActivityEditVideoBinding) activity.binding).triangleMoveView;
        // No redraw happens while touched is set, so playback does not repaint the marker during a
        // touch.
        if (!triangleMoveView.touched) {
            triangleMoveView.invalidate();
        }
        String playbackString = FormatUtils.formatDuration((int) (aLong / 1000f));
        ((ActivityEditVideoBinding) activity.binding).currentTimeText.setText(playbackString);

        EditVideoModel2 videoModel = (EditVideoModel2) activity.viewModel;
        // With startValue 0.2 and endValue 0.8, the 0.85 above is out of range, and newValue is
        // 10000 × 0.2 = 2000 ms. This keeps playback looping within the trim.
        if (pointPercentage > videoModel.endValue || pointPercentage < videoModel.startValue) {
            EditVideoModel2 viewModel2 = ((EditVideoModel2) activity.viewModel);
            long newValue = (long) (viewModel2.selectedFile.durationL * viewModel2.startValue);
            PlayerController playerController = ((ActivityEditVideoBinding) activity.binding).playerView.controller;
            // Without a controller, the seek is skipped.
            if (playerController != null) {
                playerController.seekTo2(newValue);
            }
        }
    }
}
