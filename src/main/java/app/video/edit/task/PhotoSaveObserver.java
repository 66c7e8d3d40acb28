/*
 * Observes the photo save job. The arrival of the saved path sets the photo model's state to 6,
 * while subscription, errors and completion change nothing.
 */
package app.video.edit.task;

import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditPhotoModel;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

public class PhotoSaveObserver implements Observer<String> {
    public final EditPhotoModel photoModel;

    public PhotoSaveObserver(EditPhotoModel photoModel) {
        this.photoModel = photoModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        String str = photoModel.tag;
    }

    @Override
    public void onNext(String s) {
        // setValue must run on the main thread, so this observer has to receive items there.
        photoModel.stateLive.setValue(6);
        String str = photoModel.tag;
    }

    @Override
    public void onError(Throwable e) {
        String str = photoModel.tag;
    }

    @Override
    public void onComplete() {
        String str = photoModel.tag;
    }
}
