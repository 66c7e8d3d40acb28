package app.editor.listener;

import app.crash.MediaFileHelper;
import app.media.composer.engine.VideoComposer;

import com.telnevia.feiyucam.view.videoeditmodule.FilterVideoProgressActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.FilterVideoModel;

/**
 * Hands the composer's reports to the progress screen through postValue, which may be called off
 * the main thread: progress as text, then 12 (saved, after a media scan), 10 (failed) or 8
 * (cancelled).
 */
public class FilterVideoFailureListener implements VideoComposer.Listener {
    public final FilterVideoProgressActivity activity;

    public FilterVideoFailureListener(FilterVideoProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int percent) {
        ((FilterVideoModel) activity.viewModel).filterNameLive.postValue(String.valueOf(percent));
    }

    @Override
    public void onCompleted() {
        MediaFileHelper.scanMediaFile(activity, activity.filterTask.outputPath);
        ((FilterVideoModel) activity.viewModel).filterIndexLive.postValue(12);
    }

    @Override
    public void onFailed(Exception e) {
        ((FilterVideoModel) activity.viewModel).filterIndexLive.postValue(10);
    }

    @Override
    public void onCanceled() {
        ((FilterVideoModel) activity.viewModel).filterIndexLive.postValue(8);
    }
}
