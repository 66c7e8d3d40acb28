/*
 * Feeds thumbnail bitmaps into the editor's progress strip: each emitted list is appended to the
 * model's bitmaps, and the adapter then redraws everything.
 */
package app.editor.listener;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;

import java.util.List;

public class EditVideoListObserver implements Observer<List<Bitmap>> {

    public final EditVideoActivity2 activity;

    public EditVideoListObserver(EditVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Bitmap> bitmaps) {
        ((EditVideoModel2) activity.viewModel).bitmaps.addAll(bitmaps);
        // The list is appended, not replaced, so a list emitted twice appears twice. A full
        // refresh follows because the inserted range is never reported.
        activity.videoProgressAdapter.notifyDataSetChanged();
    }
}
