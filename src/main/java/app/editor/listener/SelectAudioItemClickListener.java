/*
 * Starts audio processing for a long-pressed item in the audio list. After a bounds check, it sets
 * the model state to 7, which SelectAudioStatusObserver answers with the loading popup. It then
 * runs AudioSpectrumTask for that file on the IO scheduler and delivers the results to
 * AudioSelectObserver on the main thread. Plain clicks are handed to ViewBinder.
 */
package app.editor.listener;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.view.View;

import com.telnevia.feiyucam.databinding.ActivitySelectAudioBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.videoeditmodule.SelectAudioActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.SelectAudioModel;

import app.ui.click.ViewBinder;
import app.ui.click.ViewClickListener;
import app.video.edit.task.AudioSelectObserver;
import app.video.edit.task.AudioSpectrumTask;


public class SelectAudioItemClickListener implements ViewClickListener {

    public final SelectAudioActivity activity;

    public SelectAudioItemClickListener(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongClick(View view) {
        int position = ((ActivitySelectAudioBinding) activity.binding).audioList.getChildAdapterPosition(view);
        // Rejects -1, which is returned for a view without an adapter position, and any position
        // past the end of audioFiles.
        if (position < 0 || position >= ((SelectAudioModel) activity.viewModel).audioFiles.size()) {
            return;
        }
        LocalFileInfo pathItem = ((SelectAudioModel) activity.viewModel).audioFiles.get(position);
        SelectAudioModel viewModel = (SelectAudioModel) activity.viewModel;
        // setValue runs synchronously on the main thread here, so the popup is requested before
        // the background work is subscribed.
        viewModel.stateLive.setValue(7);
        Observable.create(new AudioSpectrumTask(viewModel, pathItem))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AudioSelectObserver(viewModel));
    }

    @Override
    public void onClick(View view) {
        ViewBinder.bind(this, view);
    }
}
