/*
 * Toggles whether the crop frame on the edit screen can be edited, once per click.
 */
package app.editor.listener;

import android.view.View;

import com.telnevia.feiyucam.databinding.ActivityEditVideoFile3Binding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.widgit.edit.VideoCropFrameView;

public class VideoCropToggleClickListener implements View.OnClickListener {

    public final EditVideoActivity3 activity;

    public VideoCropToggleClickListener(EditVideoActivity3 editVideoActivity3) {
        activity = editVideoActivity3;
    }

    @Override
    public void onClick(View v) {
        VideoCropFrameView cropFrame = ((ActivityEditVideoFile3Binding) activity.binding).cropFrame;
        // XOR with true flips the flag each click; invalidate makes the frame redraw in its new
        // mode.
        cropFrame.editable ^= true;
        cropFrame.invalidate();
    }

}
