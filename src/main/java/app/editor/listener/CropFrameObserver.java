/*
 * Feeds frame thumbnails into the crop-frame view of the EditVideoActivity3 screen each time the
 * observed list changes, then redraws that view.
 */
package app.editor.listener;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.telnevia.feiyucam.databinding.ActivityEditVideoFile3Binding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.widgit.edit.VideoCropFrameView;

import java.util.List;

public class CropFrameObserver implements Observer<List<Bitmap>> {
    public final EditVideoActivity3 activity;

    public CropFrameObserver(EditVideoActivity3 editVideoActivity) {
        activity = editVideoActivity;
    }

    @Override
    public void onChanged(List<Bitmap> bitmapList) {
        VideoCropFrameView cropFrame = ((ActivityEditVideoFile3Binding) activity.binding).cropFrame;
        if (bitmapList != null) {
            // Bitmaps are appended rather than replaced, so repeated emissions accumulate. A null
            // emission only triggers a redraw.
            cropFrame.bitmaps.addAll(bitmapList);
        }
        cropFrame.invalidate();
    }
}
