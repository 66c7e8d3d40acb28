/*
 * Maps the outcome of an audio-selection stream onto the model's stateLive: any emitted value sets
 * 12 and an error sets 10. Because setValue is used, these callbacks must arrive on the main
 * thread.
 */
package app.video.edit.task;

import app.editor.listener.StringObserver;

import com.telnevia.feiyucam.view.videoeditmodule.moduel.SelectAudioModel;

public class AudioSelectObserver extends StringObserver {
    public final SelectAudioModel model;

    public AudioSelectObserver(SelectAudioModel model) {
        this.model = model;
    }

    @Override
    public void onNext(Object o) {
        model.stateLive.setValue(12);
    }

    @Override
    public void onError(Throwable e) {
        e.getMessage();
        model.stateLive.setValue(10);
    }

}
