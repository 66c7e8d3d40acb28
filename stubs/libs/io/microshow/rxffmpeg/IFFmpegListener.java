/*
 * Stand-in for RxFFmpeg (com.github.microshow:RxFFmpeg, not served): the listener of one command.
 */
package io.microshow.rxffmpeg;

public interface IFFmpegListener {
    void onFinish();

    void onProgress(int progress, long progressTime);

    void onCancel();

    void onError(String message);
}
