/*
 * Holds state for a video editing step with frame items, bitmaps, trim start and end values,
 * duration, music scaling, filter choice and a TransferRecord reference. ExportSubscriber3 feeds
 * FFmpeg callbacks into stateLive through a weak reference, using the same codes as the other edit
 * models: 9 on progress, 90000 plus the percent in mode 3, 10 on error and 8 on cancel.
 */
package com.telnevia.feiyucam.view.videoeditmodule.moduel;

import android.graphics.Bitmap;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telnevia.feiyucam.model.LocalFileInfo;

import app.editor.listener2.SerializableItem;
import app.editor.listener2.TransferRecord;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditVideoModel3 extends ViewModel {

    public final String tag = EditVideoModel3.class.getName();
    public final List<SerializableItem> frameList = new ArrayList<>();
    public int frameIndex = 0;
    public LocalFileInfo selectedFile = null;
    public int state;
    public final MutableLiveData<Integer> stateLive = new MediatorLiveData<>();
    public final MutableLiveData<List<Bitmap>> bitmapsLive = new MediatorLiveData<>();
    public long startTime = 0;
    public MutableLiveData<Float> startValueLive = new MediatorLiveData<>();
    public MutableLiveData<Float> endValueLive = new MediatorLiveData<>();
    public MutableLiveData<Long> durationLive = new MediatorLiveData<>();
    public String inputPath = null;
    public float startValue = 0;
    public float endValue = 1;
    /** Length of the music relative to the video, set with the music. */
    public float durationScale = 1;
    public String filterPath = "";
    public String lutName = "";
    public TransferRecord exporter;
    public ExportSubscriber3 subscriber;

    {
        // The plain state field starts at 0 and is separate from stateLive, which is the value the
        // subscriber updates.
        state = 0;
    }

    public static class ExportSubscriber3 extends RxFFmpegSubscriber {

        /**
         * Held weakly so a running export does not keep the model alive; after the model is
         * collected, every callback does nothing.
         */
        public WeakReference<EditVideoModel3> modelRef;
        public int mode = 1;

        public ExportSubscriber3(EditVideoModel3 model) {
            modelRef = new WeakReference<>(model);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onProgress(int progress, long progressTime) {
            EditVideoModel3 model = modelRef.get();
            if(model!=null) {
                model.stateLive.postValue(9);
            }
            if (mode == 3 && model != null) {
                model.stateLive.postValue(progress + 90000);
            }
        }

        @Override
        public void onError(String message) {
            EditVideoModel3 model = modelRef.get();
            // Skipped while stateLive has no value yet; a posted value is delivered on the main
            // thread, and only the last of several pending posts is seen.
            if(model!=null&&model.stateLive.getValue()!=null) {
                model.stateLive.postValue(10);
            }
        }

        @Override
        public void onCancel() {
            EditVideoModel3 model = modelRef.get();
            if(model!=null&&model.stateLive.getValue()!=null) {
                model.stateLive.postValue(8);
            }
        }
    }
}
