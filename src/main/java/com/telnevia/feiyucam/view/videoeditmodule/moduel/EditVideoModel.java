/*
 * Holds state for editing a video: extracted frame files, their filtered variants, trim values,
 * audio, speed and filter choices. processFrame applies a LUT filter to one frame on an IO thread
 * and reports the result through inputPath and stateLive. getSubscriber hands out one shared
 * VideoProcessSubscriber per model for other FFmpeg commands, using the same codes: 9 busy, 10
 * error, 8 cancel, and 90000 plus the percent in mode 3.
 */
package com.telnevia.feiyucam.view.videoeditmodule.moduel;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.model.LocalFileInfo;

import app.crash.MediaFileHelper;
import app.crash.FileNameUtils;


import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditVideoModel extends ViewModel {

    public final String tag = EditVideoModel.class.getName();
    public final MutableLiveData<List<String>> outputPathsLive = new MediatorLiveData<>();
    public final List<String> outputPaths = new ArrayList<>();
    public final List<File> fileList = new ArrayList<>();
    public int selectedIndex = 0;
    public LocalFileInfo selectedFile = null;
    public final MutableLiveData<Integer> stateLive = new MediatorLiveData<>();
    public final MutableLiveData<List<File>> frameFilesLive = new MediatorLiveData<>();
    public int frameCount = 0;
    public int startIndex = 0;
    public long startTime = 0;
    public MutableLiveData<Float> startValueLive = new MediatorLiveData<>();
    public MutableLiveData<Float> endValueLive = new MediatorLiveData<>();
    public String inputPath = null;
    public String currentPath = null;
    public String extension = ".jpg";
    public String audioPath = null;
    public String filterPath = null;
    public float volume = 0;
    public float speed = 1;
    public String filterName = "";
    public String lutName = "";
    public VideoProcessSubscriber subscriber;

    public void processFrame(int index, int position){
        stateLive.setValue(9);
        MutableLiveData<List<File>> listLiveData = frameFilesLive;
        // frameFilesLive must already hold a list with an entry at index, otherwise this throws on
        // the caller's thread before any work starts.
        String path = listLiveData.getValue().get(index).getPath();
        currentPath = path;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                String outputPath;
                // Position 0 means no filter: the source frame is passed on unchanged without
                // running FFmpeg.
                if(position == 0){
                    outputPath = path;
                    emitter.onNext(outputPath);
                    return;
                }


                // The local lutName hides the field; outputPaths supplies the filter name for the
                // chosen position. A position outside it makes get throw, which Observable.create
                // routes to onError and state 10.
                String lutName = outputPaths.get(position);
                String lutPath = MyApp.instance.getFilesDir() + "/" + "691220518" + "/" + lutName + ".cube";

                // The output name joins the source base name, the filter name and the extension,
                // so for a filter named warm and the default .jpg it ends in warm.jpg.
                outputPath = MediaFileHelper.getTempDir() + FileNameUtils.getBaseName(path) + lutName + extension;
                // Reuse an already filtered output
                if(new File(outputPath).exists()){
                    emitter.onNext(outputPath);
                    return;
                }

                String[] filterCmd = FileNameUtils.buildFilterCommand(path, lutPath, outputPath);
                int result = RxFFmpegInvoke.getInstance().runCommand(filterCmd, null);
                // runCommand blocks until FFmpeg exits; any non-zero result becomes an error, so
                // the state ends at 10 rather than 6.
                if(result != 0){
                    emitter.onError(new RuntimeException("Filter command returned " + result));
                    return;
                }

                emitter.onNext(outputPath);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                stateLive.setValue(10);
            }

            @Override
            public void onNext(String s) {
                // Runs on the main thread after observeOn, so setValue is allowed; inputPath is
                // set before the state so observers reacting to 6 read the new path.
                inputPath = s;
                stateLive.setValue(6);
            }
        });
    }

    /**
     * The subscriber is created once and reused, and mode is overwritten on each call, so the
     * latest caller's mode applies to every command sharing it.
     */
    public static VideoProcessSubscriber getSubscriber(EditVideoModel model, int mode) {
        if (null == model.subscriber) {
            model.subscriber = new VideoProcessSubscriber(model);
        }
        VideoProcessSubscriber subscriber = model.subscriber;
        subscriber.mode = mode;
        return subscriber;
    }



    public static class VideoProcessSubscriber extends RxFFmpegSubscriber {

        public WeakReference<EditVideoModel> modelRef;
        public int mode = 1;


        public VideoProcessSubscriber(EditVideoModel model) {
            modelRef = new WeakReference<>(model);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onProgress(int progress, long progressTime) {
            EditVideoModel model = modelRef.get();
            if(model!=null) {
                model.stateLive.postValue(9);
            }
            // In mode 3, progress 30 posts 90030 right after 9; since postValue keeps only the
            // latest pending value, observers may see just 90030.
            if (mode == 3 && model != null) {
                model.stateLive.postValue(progress + 90000);
            }
        }

        @Override
        public void onError(String message) {
            EditVideoModel model = modelRef.get();
            if(model!=null&&model.stateLive.getValue()!=null) {
                model.stateLive.postValue(10);
            }
        }

        @Override
        public void onCancel() {
            EditVideoModel model = modelRef.get();
            if(model!=null&&model.stateLive.getValue()!=null) {
                model.stateLive.postValue(8);
            }
        }
    }
}
