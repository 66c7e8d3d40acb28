/*
 * Turns sourcePath into an export by chaining optional FFmpeg steps: a LUT filter when both
 * filterPath and lutName are set, then a mix with the exporter's file. Each step writes to a temp
 * path, and videoPath moves to that output only after runCommand returns 0. Any other result ends
 * subscribe without emitting or touching the model. The last output then either becomes the
 * selected file, with its length re-read from metadata, or is copied to a new video path that is
 * emitted.
 */
package app.video.edit.task;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.log.Logger2;
import app.util.AppUtils;

import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel3;
import com.google.gson.Gson;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * 依次执行音频合成和滤镜命令,然后输出视频或更新所选文件
 */
public class VideoExportTask2 implements ObservableOnSubscribe<String> {

    public final EditVideoModel3 model;

    public final String sourcePath;

    public VideoExportTask2(EditVideoModel3 model, String sourcePath) {
        this.model = model;
        this.sourcePath = sourcePath;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // Trim first (start..end labels), then lay the music over the trimmed clip, and go on
        // with the last output.
        String videoPath = sourcePath;
        String filterPath = MediaFileHelper.getTempCropPath();
        Logger2.log("start------------");
        if (!TextUtils.isEmpty(model.filterPath) && !TextUtils.isEmpty(model.lutName)) {
            String[] filterCommand = FileNameUtils.buildFilterCommand(model.filterPath, model.lutName, videoPath, filterPath);
            new Gson().toJson(filterCommand);
            // The local shadows the field but refers to the same object; the subscriber is created
            // once and reused, and its mode tells the steps apart.
            EditVideoModel3 model = this.model;
            if (model.subscriber == null) {
                model.subscriber = new EditVideoModel3.ExportSubscriber3(model);
            }
            // 2 marks the trim step.
            model.subscriber.mode = 2;
            if (RxFFmpegInvoke.getInstance().runCommand(filterCommand, model.subscriber) != 0) {
                return;
            }
            videoPath = filterPath;
        }

        Logger2.log("Audio------------");
        String audioPath = MediaFileHelper.getTempAudioPath();
        // Audio is mixed only when an exporter path is set and exists on disk.
        if (model.exporter != null && !TextUtils.isEmpty(model.exporter.path) && new File(model.exporter.path).exists()) {
            float duration = model.selectedFile.durationL;
            // Example: endValue 0.8, startValue 0.2 and durationL 30000 give 0.6 * 30000 / 1000 =
            // 18.0, which is passed to the mix command.
            float startTime = (model.endValue - model.startValue) * duration / 1000;
            String[] cutCommand = FileNameUtils.buildCutCommand(videoPath, model.exporter.path, startTime, audioPath);
            new Gson().toJson(cutCommand);
            EditVideoModel3 model = this.model;
            if (model.subscriber == null) {
                model.subscriber = new EditVideoModel3.ExportSubscriber3(model);
            }
            model.subscriber.mode = 3;
            if (RxFFmpegInvoke.getInstance().runCommand(cutCommand, model.subscriber) != 0) {
                return;
            }
            videoPath = audioPath;
        }
        // From here on, audioPath names the last successful output, whichever steps ran.
        audioPath = videoPath;


        Logger2.log("Crop------------");
        String cropPath = MediaFileHelper.newVideoFilePath();
        if (model.frameIndex != 0) {
            // 用中间结果更新所选文件
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            String refresh;
            try {
                mmr.setDataSource(audioPath);
                refresh = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                mmr.release();
            }
            // A null duration from extractMetadata makes parseLong throw, which ends subscribe
            // with an error.
            model.selectedFile.durationL = Long.parseLong(refresh);
            model.selectedFile.path = audioPath;
            model.stateLive.postValue(20);

            Logger2.log("filter------------");
        } else {
            AppUtils.copyFile(audioPath, cropPath);
            // Only this branch emits, and its new path is what a downstream observer receives.
            emitter.onNext(cropPath);
        }
    }

}
