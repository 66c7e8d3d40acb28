/*
 * Resets the trim range to the whole video, then sizes the player view to fit inside the screen
 * width and the player container height while keeping the video's aspect ratio. The start, end and
 * duration LiveData are set first, and the view then gets layout params that centre it inside
 * cl_player_root2.
 */
package app.editor.listener;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityEditVideoBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;

public class EditVideoLayoutTask implements Runnable {

    public final EditVideoActivity2 activity;

    public EditVideoLayoutTask(EditVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((EditVideoModel2) activity.viewModel).endValueLive.setValue((float) ((EditVideoModel2) activity.viewModel).selectedFile.durationL);
        ((EditVideoModel2) activity.viewModel).startValueLive.setValue(0f);
        ((EditVideoModel2) activity.viewModel).durationLive.setValue(0L);
        int width = AppUtils.screenWidth;//屏幕像素宽度
        // getHeight is 0 until playerContainer has been laid out; run before layout, the first
        // branch below gives the player view a size of zero.
        int height = ((ActivityEditVideoBinding) activity.binding).playerContainer.getHeight();
        LocalFileInfo selectedFile = ((EditVideoModel2) activity.viewModel).selectedFile;
        int videoWidth = selectedFile.width;
        int videoHeight = selectedFile.height;
        ConstraintLayout.LayoutParams layoutParams;
        // Cross-multiplying compares aspect ratios without dividing, and is true when the video is
        // taller for its width than the box, so height limits. Example: a 1080×1500 box and a
        // 1080×1920 video give 1,620,000 < 2,073,600, so the view is 843×1500 after integer
        // truncation.
        if (videoWidth * height < videoHeight * width) {
            layoutParams = new ConstraintLayout.LayoutParams(videoWidth * height / videoHeight, height);

        } else {
            // Here width limits: a 1920×1080 video in the same box gets 1080×607. Both video
            // dimensions must be positive, since each branch divides by one of them.
            layoutParams = new ConstraintLayout.LayoutParams(width, videoHeight * width / videoWidth);
        }
        // Constraining all four sides to cl_player_root2 centres the fitted view within it.
        layoutParams.leftToLeft = R.id.cl_player_root2;
        layoutParams.rightToRight = R.id.cl_player_root2;
        layoutParams.topToTop = R.id.cl_player_root2;
        layoutParams.bottomToBottom = R.id.cl_player_root2;
        ((ActivityEditVideoBinding) activity.binding).playerView.setLayoutParams(layoutParams);
    }
}
