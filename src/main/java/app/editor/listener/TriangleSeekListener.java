/*
 * Receives marker drags from the EditVideoActivity2 trim view. For edge 2 it seeks the player and
 * publishes the new position into durationLive.
 */
package app.editor.listener;

import com.telnevia.feiyucam.databinding.ActivityEditVideoBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.widgit.edit.TriangleMoveView;

import app.media.PlayerController;

public class TriangleSeekListener implements TriangleMoveView.MoveListener {
    public final EditVideoActivity2 activity;

    public TriangleSeekListener(EditVideoActivity2 editVideoActivity) {
        activity = editVideoActivity;
    }

    /**
     * 当移动时
     *
     * @param edge     移动的边界或者三角定位点
     * @param position 移动的位置
     */
    @Override
    public void onMove(int edge, float position) {
        // Only edge value 2 is handled; all other edges are ignored here.
        if (edge == 2) {
            ActivityEditVideoBinding binding = (ActivityEditVideoBinding) activity.binding;
            // position is a fraction of the clip: durationL 20000 with position 0.25 gives 5000,
            // and the cast truncates any fraction.
            long seekPosition = (long) (activity.viewModel.selectedFile.durationL * position);
            PlayerController controller = binding.playerView.controller;
            if (controller != null) {
                controller.seekTo2(seekPosition);
            }
            // durationLive gets the same value even when there is no controller to seek.
            activity.viewModel.durationLive.setValue((long) (activity.viewModel.selectedFile.durationL * position));
        }
    }
}
