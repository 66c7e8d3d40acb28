/*
 * Touch hook for the photo editor's image view. The originalImage view is visible only while the
 * image is pressed, and on release it is removed from the layout again.
 */
package app.editor.listener;

import android.view.View;

import com.telnevia.feiyucam.databinding.ActivityEditImageFileBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditPhotoActivity;
import com.telnevia.feiyucam.widgit.imagepreview.EditImageView;

public class ImageEditVisibilityListener implements EditImageView.TouchListener {
    public final EditPhotoActivity activity;

    public ImageEditVisibilityListener(EditPhotoActivity editPhotoActivity) {
        activity = editPhotoActivity;
    }

    @Override
    public void onPress() {
        ((ActivityEditImageFileBinding) activity.binding).originalImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRelease() {
        ((ActivityEditImageFileBinding) activity.binding).originalImage.setVisibility(View.GONE);
    }
}
