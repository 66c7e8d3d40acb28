/*
 * Runs up to two FFmpeg steps on a video, then either updates the model's selected file or
 * publishes a copy. An optional LUT filter runs first, and an optional mix with the file at
 * outputPath runs on its result. filterPath always names the newest output. Both steps share
 * videoModel.subscriber, and its mode tells which step is reporting.
 */
package app.video.edit.task;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.log.Logger2;
import app.util.AppUtils;

import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;
import com.google.gson.Gson;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * 依次执行滤镜和音频合成命令,然后输出视频或更新所选文件
 */
public class VideoCutTask implements ObservableOnSubscribe<String> {

    public final EditVideoModel2 videoModel;

    public final String sourcePath;

    public VideoCutTask(EditVideoModel2 videoModel, String sourcePath) {
        this.videoModel = videoModel;
        this.sourcePath = sourcePath;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String filterPath = MediaFileHelper.getTempCropPath();
        Logger2.log("start------------");
        // Unless both filterPath and lutName are set, the filter is skipped and the source itself
        // feeds the next step.
        if (!TextUtils.isEmpty(videoModel.filterPath) && !TextUtils.isEmpty(videoModel.lutName)) {
            String[] filterCommand = FileNameUtils.buildFilterCommand(videoModel.filterPath, videoModel.lutName, sourcePath, filterPath);
            new Gson().toJson(filterCommand);
            EditVideoModel2 videoModel = this.videoModel;
            if (videoModel.subscriber == null) {
                videoModel.subscriber = new EditVideoModel2.ExportSubscriber2(videoModel);
            }
            // Mode 2 is set before the filter run and mode 3 before the mix run, on the one
            // subscriber that is created lazily and kept on the model.
            videoModel.subscriber.mode = 2;
            RxFFmpegInvoke.getInstance().runCommand(filterCommand, videoModel.subscriber);
        } else {
            filterPath = sourcePath;
        }

        Logger2.log("Crop------------");
        String cropPath = MediaFileHelper.getTempAudioPath();
        if (!TextUtils.isEmpty(videoModel.outputPath) && new File(videoModel.outputPath).exists()) {
            float duration = videoModel.selectedFile.durationL;
            // Traced: endValue 800, startValue 300 and durationL 20000 give 500 * 20000 / 1000 =
            // 10000.
            float startTime = (videoModel.endValue - videoModel.startValue) * duration / 1000;
            String[] cutCommand = FileNameUtils.buildCutCommand(filterPath, videoModel.outputPath, startTime, cropPath);
            new Gson().toJson(cutCommand);
            EditVideoModel2 videoModel = this.videoModel;
            if (videoModel.subscriber == null) {
                videoModel.subscriber = new EditVideoModel2.ExportSubscriber2(videoModel);
            }
            videoModel.subscriber.mode = 3;
            RxFFmpegInvoke.getInstance().runCommand(cutCommand, videoModel.subscriber);
            filterPath = cropPath;
        }

        Logger2.log("Audio------------");
        String audioPath = MediaFileHelper.newVideoFilePath();
        // With a non-zero frameIndex, the intermediate file becomes the selected file, state 20 is
        // posted and nothing is emitted. Otherwise the result is copied to a new video path, and
        // that path is emitted.
        if (videoModel.frameIndex != 0) {
            // 用中间结果更新所选文件
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            String refresh;
            try {
                mmr.setDataSource(filterPath);
                refresh = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                mmr.release();
            }
            // extractMetadata can return null, and Long.parseLong then throws
            // NumberFormatException, which leaves subscribe and reaches the observer as an error.
            videoModel.selectedFile.durationL = Long.parseLong(refresh);
            videoModel.selectedFile.path = filterPath;
            videoModel.stateLive.postValue(20);

            Logger2.log("filter------------");
        } else {
            AppUtils.copyFile(filterPath, audioPath);
            emitter.onNext(audioPath);
        }
    }

}
