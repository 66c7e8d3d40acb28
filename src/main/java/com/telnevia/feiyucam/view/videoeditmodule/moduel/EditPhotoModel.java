/*
 * Holds the settings and state for processing one photo with FFmpeg. runCommand marks the state
 * busy and subscribes the model's PhotoProcessSubscriber, which reports progress, finish, error
 * and cancel back into stateLive as integer codes through a weak reference.
 */
package com.telnevia.feiyucam.view.videoeditmodule.moduel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telnevia.feiyucam.model.LocalFileInfo;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditPhotoModel extends ViewModel {

    public final String tag = EditPhotoModel.class.getName();
    public final MutableLiveData<List<String>> outputPathsLive = new MediatorLiveData<>();
    public final List<String> outputPaths = new ArrayList<>();
    public int step = 0;
    public final MutableLiveData<String> outputPathLive = new MediatorLiveData<>();
    public final MutableLiveData<Integer> stateLive = new MediatorLiveData<>();

    public LocalFileInfo sourceFile = null;
    public PhotoProcessSubscriber subscriber;
    public String inputPath = "";
    public String outputDir = "";
    public long lastClickTime = 0;
    public String fileName = "";
    public String extension = ".jpg";
    public long duration = 0;

    /**
     * The subscriber field must be assigned before this is called, since that instance is passed
     * to subscribe. Setting 9 first also means the error and cancel handlers, which skip a null
     * state, will act.
     */
    public final void runCommand(String[]commands) {
        stateLive.setValue(9);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
    }

    public static class PhotoProcessSubscriber extends RxFFmpegSubscriber {

        public WeakReference<EditPhotoModel> modelRef;


        public PhotoProcessSubscriber(EditPhotoModel model) {
            modelRef = new WeakReference<>(model);
        }

        @Override
        public void onFinish() {
            EditPhotoModel model = modelRef.get();
            // Picks the finish code from the current state: 1 becomes 6, while anything else, such
            // as the 9 left by runCommand or onProgress, becomes 12.
            if(model!=null&&model.stateLive.getValue()!=null) {
                int state = model.stateLive.getValue().intValue();
                if (state == 1) {
                    model.stateLive.setValue(6);
                } else {
                    model.stateLive.setValue(12);
                }
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            EditPhotoModel model = modelRef.get();
            if(model!=null) {
                model.stateLive.setValue(9);
            }
        }

        @Override
        public void onError(String message) {
            EditPhotoModel model = modelRef.get();
            // Only acts when a state already exists; setValue here needs these callbacks to arrive
            // on the main thread.
            if(model!=null&&model.stateLive.getValue()!=null) {
                model.stateLive.setValue(10);
            }
        }

        @Override
        public void onCancel() {
            EditPhotoModel model = modelRef.get();
            if(model!=null&&model.stateLive.getValue()!=null) {
                model.stateLive.setValue(8);
            }
        }
    }
}
