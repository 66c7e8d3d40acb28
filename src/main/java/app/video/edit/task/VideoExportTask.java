/*
 * Builds the exported video in up to three FFmpeg stages, each passing its output file to the next
 * through targetFile. The optional filter stage writes the temp crop file, the optional audio
 * stage writes the temp audio file, and a LUT stage writes a new video file. When selectedIndex is
 * 0 the LUT stage is replaced by a plain copy. The path of the new video file is emitted.
 */
package app.video.edit.task;

import android.text.TextUtils;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.log.Logger2;
import app.util.AppUtils;
import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

public class VideoExportTask implements ObservableOnSubscribe<String> {
    public final EditVideoModel videoModel;
    public final String outputPath;

    public VideoExportTask(EditVideoModel videoModel, String outputPath) {
        this.videoModel = videoModel;
        this.outputPath = outputPath;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String tempVideoFilter = MediaFileHelper.getTempCropPath();
        Logger2.log("start------------");
        //滤镜
        boolean needFilter = !TextUtils.isEmpty(videoModel.filterName) && !TextUtils.isEmpty(videoModel.lutName);
        String targetFile = outputPath;
        if (needFilter) {
            //开始进行筛选
            targetFile = tempVideoFilter;
            String[] command = FileNameUtils.buildFilterCommand(videoModel.filterName, videoModel.lutName, outputPath, targetFile);
            String str = videoModel.tag;
            new Gson().toJson(command);
            RxFFmpegInvoke.getInstance().runCommand(command, EditVideoModel.getSubscriber(videoModel, 2));
        }
        Logger2.log("Crop------------");
        //开始进行音轨
        String tempAudioOutput = MediaFileHelper.getTempAudioPath();
        // The audio stage needs an existing file at audioPath. Its output replaces targetFile, so
        // the LUT stage reads the result of the audio stage.
        if (!TextUtils.isEmpty(videoModel.audioPath) && new File(videoModel.audioPath).exists()) {
            String inputFile = targetFile;
            float origionTime = videoModel.selectedFile.durationL;
            float speedVolumeDiff = videoModel.speed - videoModel.volume;
            // audioTime is (speed − volume) × durationL / 1000, so speed 2, volume 1 and a 10000
            // ms clip give 10.
            float audioTime = speedVolumeDiff * origionTime / 1000.0F;
            String[] command = FileNameUtils.buildCutCommand(inputFile, this.videoModel.audioPath, audioTime, tempAudioOutput);
            String str = videoModel.tag;
            new Gson().toJson(command);
            RxFFmpegInvoke.getInstance().runCommand(command, EditVideoModel.getSubscriber(videoModel, 3));
            targetFile = tempAudioOutput;
        }

        Logger2.log("Audio------------");
        //开始进行LUT滤镜
        String pixelOutput = MediaFileHelper.newVideoFilePath();
        int selectedIndex = videoModel.selectedIndex;
        // At index 0 no LUT is applied: the current stage file is copied to the new path and
        // emitted without another FFmpeg run.
        if (selectedIndex == 0) {
            AppUtils.copyFile(targetFile, pixelOutput);
            emitter.onNext(pixelOutput);
            return;
        }

        //名字
        String filterName = videoModel.outputPaths.get(selectedIndex);
        String lut3dFile = app.util2.AppUtils.appendTwo(
                new StringBuilder().append(MyApp.instance.getFilesDir()).append("/").append("691220518").append("/"),
                filterName, ".cube");
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-threads");
        cmdlist.append("10");
        cmdlist.append("-i");
        cmdlist.append(targetFile);
        cmdlist.append("-i");
        cmdlist.append(MediaFileHelper.getTransparentIconPath());
        // The transparent icon is the second input and is overlaid at 0:0 on the LUT-graded video,
        // so that icon file must exist before export.
        cmdlist.append("-filter_complex");
        cmdlist.append("lut3d=file=" + lut3dFile + ",overlay=0:0");
        cmdlist.append("-preset");
        cmdlist.append("superfast");
        cmdlist.append("-threads");
        cmdlist.append("10");
        cmdlist.append(pixelOutput);

        String[] commands = cmdlist.build();
        String str2 = videoModel.tag;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, len = commands.length; i < len; i++) {
            buffer.append(" " + commands[i]);
        }
        String str3 = buffer.toString();
        RxFFmpegInvoke.getInstance().runCommand(commands, EditVideoModel.getSubscriber(videoModel, 3));

        emitter.onNext(pixelOutput);
        Logger2.log("filter------------");
    }
}
