/*
 * Prepares the chosen audio for the picker and draws its waveform. subscribe() first posts state
 * 9, then either cuts the file with FFmpeg to the picker's maximum length or copies it whole into
 * the edit directory. It records the kept length and path on model.audioPicker and renders a
 * one-frame waveform PNG sized to that length. Completion is signalled by emitting the string
 * "null" once, and the picker's spectrumPath is where the image is found.
 */
package app.video.edit.task;

import app.crash.FormatUtils;
import app.crash.MediaFileHelper;
import app.util.AppUtils;
import app.editor.listener2.TransferRecord;

import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.SelectAudioModel;
import com.google.gson.Gson;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Locale;

/**
 * 截取所选音频并生成波形图
 */
public class AudioSpectrumTask implements ObservableOnSubscribe<String> {
    public final SelectAudioModel model;
    public final LocalFileInfo info;

    public AudioSpectrumTask(SelectAudioModel model, LocalFileInfo info) {
        this.model = model;
        this.info = info;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        model.stateLive.postValue(9);
        String fileName = info.name;
        String outputPath = MediaFileHelper.getEditDir() + fileName;
        TransferRecord audioPicker;
        long duration;
        // Only files longer than the picker's duration are cut. The cut starts at zero and lasts
        // that duration, written as seconds plus a three-digit millisecond part: 15500 ms becomes
        // formatDuration(15) followed by ".500".
        if (info.durationL > model.audioPicker.duration) {
            int maxDuration = (int) model.audioPicker.duration;
            String range = FormatUtils.formatDuration(maxDuration / 1000);
            range = String.format(Locale.getDefault(), "%s.%03d", range, maxDuration % 1000);
            String inputPath = info.path;

            RxFFmpegCommandList list = new RxFFmpegCommandList();
            list.append("-i");
            list.append(inputPath);
            list.append("-ss");
            list.append("00:00:00.000");
            list.append("-t");
            list.append(range);
            list.append(outputPath);
            String[] cutCommand = list.build();
            new Gson().toJson(cutCommand);

            RxFFmpegInvoke.getInstance().runCommand(cutCommand, null);

            audioPicker = model.audioPicker;
            duration = audioPicker.duration;
        } else {
            AppUtils.copyFile(info.path, outputPath);
            audioPicker = model.audioPicker;
            duration = info.durationL;
        }
        // After either branch, durationL is the kept length, which is the smaller of the file's
        // length and the picker's maximum.
        audioPicker.durationL = duration;
        model.audioPicker.path = outputPath;

        // The image width scales with the kept share of the maximum: keeping 10000 ms of 15000 ms
        // on a 900 px picker gives 600 px.
        int width = (int) (model.audioPicker.durationL * 1.0f / model.audioPicker.duration * model.audioPicker.width);
        int height = model.audioPicker.height;

        String spectrumPath = MediaFileHelper.getEditDir() + "audio_spectrum.png";
        String size = String.format(Locale.getDefault(), "showwavespic=s=%dx%d:colors=blue", width, height);
        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i");
        list.append(outputPath);
        list.append("-filter_complex");
        list.append(size);
        list.append("-frames:v");
        list.append("1");
        list.append(spectrumPath);
        String[] cutCommand = list.build();
        new Gson().toJson(cutCommand);

        RxFFmpegInvoke.getInstance().runCommand(cutCommand, null);

        model.audioPicker.spectrumPath = MediaFileHelper.getEditDir() + "audio_spectrum.png";
        emitter.onNext("null");
    }

}
