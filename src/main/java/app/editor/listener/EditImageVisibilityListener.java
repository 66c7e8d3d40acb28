/*
 * Shows the edit activity's rightHandle view while the edit image is held down and takes it out of
 * the layout again on release. Both callbacks reach the view by casting the activity's binding to
 * the video-edit layout binding.
 */
package app.editor.listener;

import android.view.View;

import com.telnevia.feiyucam.databinding.ActivityEditVideoFileBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity;
import com.telnevia.feiyucam.widgit.imagepreview.EditImageView;

public class EditImageVisibilityListener implements EditImageView.TouchListener {
    public final EditVideoActivity activity;

    public EditImageVisibilityListener(EditVideoActivity editVideoActivity) {
        activity = editVideoActivity;
    }

    @Override
    public void onPress() {
        ((ActivityEditVideoFileBinding) activity.binding).rightHandle.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden handle takes no layout space until the next press.
     */
    @Override
    public void onRelease() {
        ((ActivityEditVideoFileBinding) activity.binding).rightHandle.setVisibility(View.GONE);
    }

}
