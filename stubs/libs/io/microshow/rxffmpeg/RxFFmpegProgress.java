/*
 * Stand-in for RxFFmpeg (com.github.microshow:RxFFmpeg, not served): one progress report.
 */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public static final int STATE_RUNNING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;
    public static final int STATE_ERROR = 3;

    public int state;
    public int progress;
    public long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
