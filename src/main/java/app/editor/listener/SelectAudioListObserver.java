/*
 * Adds loaded audio files to the list and re-marks the previously picked track. Each emission is
 * appended to audioFiles, and then the first entry whose path equals audioPicker.path gets
 * isSelect set. The adapter is refreshed in either case.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.videoeditmodule.SelectAudioActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.SelectAudioModel;

import java.util.List;

public class SelectAudioListObserver implements Observer<List<LocalFileInfo>> {

    public final SelectAudioActivity activity;

    public SelectAudioListObserver(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<LocalFileInfo> fileInfos) {
        ((SelectAudioModel) activity.viewModel).audioFiles.addAll(fileInfos);
        SelectAudioModel viewModel = (SelectAudioModel) activity.viewModel;
        if (viewModel.audioPicker.path != null) {
            // Scans all of audioFiles, not just the new items, and stops at the first match; flags
            // set earlier are never cleared.
            for (LocalFileInfo audioFile : viewModel.audioFiles) {
                if (((SelectAudioModel) activity.viewModel).audioPicker.path.equals(audioFile.path)) {
                    audioFile.isSelect = true;
                    break;
                }
            }
            activity.audioAdapter.notifyDataSetChanged();
        } else {
            activity.audioAdapter.notifyDataSetChanged();
        }
    }
}
