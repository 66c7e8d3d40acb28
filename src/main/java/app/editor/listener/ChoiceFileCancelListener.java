/*
 * Cancel hook for the file-choice loading popup. ChoiceFileObserver attaches it when it first
 * creates the popup, and pressing cancel calls VideoTranscoder's static cancel.
 */
package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.ChoiceFileActivity;
import com.telnevia.feiyucam.view.videoeditmodule.LoadingVideoPopView;

public class ChoiceFileCancelListener implements LoadingVideoPopView.CancelListener {
    public final ChoiceFileActivity activity;

    public ChoiceFileCancelListener(ChoiceFileActivity choiceFileActivity) {
        activity = choiceFileActivity;
    }

    @Override
    public void cancel() {
        media.transcode.VideoTranscoder.cancel();
    }
}
