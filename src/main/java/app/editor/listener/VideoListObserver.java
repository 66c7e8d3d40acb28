/*
 * Copies each emitted list of path strings into the model's outputPaths and refreshes the filter
 * list.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel;

import java.util.List;

public class VideoListObserver implements Observer{
    public final EditVideoActivity activity;

    public VideoListObserver(EditVideoActivity editVideoActivity) {
        this.activity = editVideoActivity;
    }

    @Override
    public void onChanged(Object o) {
        // Clearing first makes each emission replace the previous contents rather than append to
        // them.
        List<String> list = (List<String>) o;
        ((EditVideoModel) activity.viewModel).outputPaths.clear();
        activity.viewModel.outputPaths.addAll(list);
        activity.filterAdapter.notifyDataSetChanged();
    }
}
