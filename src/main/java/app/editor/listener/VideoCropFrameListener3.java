/*
 * Keeps the edit screen's scroll view and audio icon in step with the crop frame. Each crop change
 * may scroll the view, depending on its source, and then copies the model's start and end values
 * onto the audio icon so it redraws its range.
 */
package app.editor.listener;

import com.telnevia.feiyucam.databinding.ActivityEditVideoFile3Binding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.widgit.edit.AudioImageView;
import com.telnevia.feiyucam.widgit.edit.VideoCropFrameView;

public class VideoCropFrameListener3 implements VideoCropFrameView.FrameCropCallback {

    public final EditVideoActivity3 activity;

    public VideoCropFrameListener3(EditVideoActivity3 editVideoActivity3) {
        activity = editVideoActivity3;
    }

    @Override
    public void onCropFrameChanged(int source, int start) {
        // Source 1 scrolls back to the left edge, source 2 scrolls to the given start, and any
        // other source leaves the scroll position alone.
        if(source == 1){
            ((ActivityEditVideoFile3Binding) activity.binding).scrollView.scrollTo(0,0);
        }else if(source == 2){
            ((ActivityEditVideoFile3Binding) activity.binding).scrollView.scrollTo(start,0);
        }
        AudioImageView audioIcon = ((ActivityEditVideoFile3Binding) activity.binding).audioIcon;
        audioIcon.startPercent = activity.viewModel.startValue;
        audioIcon.endPercent = activity.viewModel.endValue;
        // The percentages are plain field writes, so without invalidate the icon would keep
        // drawing the old range until something else redraws it.
        audioIcon.invalidate();
    }

}
