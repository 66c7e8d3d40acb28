package app.video.edit.task;

import app.editor.listener.StringObserver;

import com.telnevia.feiyucam.view.videoeditmodule.moduel.ChoiceFileModel2;

/**
 * Result of the video preparation: the task posts its states itself, a failure posts 10.
 */
public class VideoTranscodeObserver extends StringObserver {
    public final ChoiceFileModel2 model;

    public VideoTranscodeObserver(ChoiceFileModel2 model) {
        this.model = model;
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        model.filterType.setValue(10);
    }
}
