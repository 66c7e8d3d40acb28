/*
 * Handles taps and long presses on thumbnails in the editor's file list. A long press, when the
 * activity allows clicks, maps the pressed view to its adapter position and records it as the
 * model's selectedIndex. It then starts processFrame with the model's frameCount and that index. A
 * plain click is handed to ViewBinder.
 */
package app.editor.listener;

import android.view.View;

import com.telnevia.feiyucam.databinding.ActivityEditVideoFileBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel;

import app.ui.click.ViewBinder;
import app.ui.click.ViewClickListener;

public class EditVideoThumbClickListener implements ViewClickListener {

    public final EditVideoActivity activity;

    public EditVideoThumbClickListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongClick(View view) {
        if (!activity.isClickAllowed()) {
            return;
        }
        int position = ((ActivityEditVideoFileBinding) activity.binding).recyclerView.getChildAdapterPosition(view);
        // Rejects -1, which RecyclerView returns for a view without an adapter position, and any
        // position past the end of outputPaths.
        if (position < 0 || position >= ((EditVideoModel) activity.viewModel).outputPaths.size()) {
            return;
        }
        String className2 = activity.TAG;
        String path = ((EditVideoModel) activity.viewModel).outputPaths.get(position);
        ((EditVideoModel) activity.viewModel).selectedIndex = position;
        ((EditVideoModel) activity.viewModel).processFrame(
                ((EditVideoModel) activity.viewModel).frameCount,
                ((EditVideoModel) activity.viewModel).selectedIndex
        );
    }

    @Override
    public void onClick(View view) {
        ViewBinder.bind(this, view);
    }
}
