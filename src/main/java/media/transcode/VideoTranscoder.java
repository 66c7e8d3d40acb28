package media.transcode;

import app.media.loader.ResultListener;

import io.microshow.rxffmpeg.IFFmpegListener;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * Scales a video to the given size with FFmpeg, keeping its audio; blocks until done and reports
 * progress, success, failure or cancel to the callback.
 */
public class VideoTranscoder {

    public static void transcode(String src, String dst, String width, String height, final ResultListener.Callback callback) {
        String[] command = {"ffmpeg", "-y", "-i", src, "-vf", "scale=" + width + ":" + height, "-c:a", "copy", dst};
        RxFFmpegInvoke.getInstance().runCommand(command, new IFFmpegListener() {
            @Override
            public void onFinish() {
                callback.onSuccess();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                callback.onProgress(progress);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String message) {
                callback.onFailure(message);
            }
        });
    }

    public static void cancel() {
        RxFFmpegInvoke.getInstance().exit();
    }
}
