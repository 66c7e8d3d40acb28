/*
 * Stand-in for RxFFmpeg's player API (com.github.microshow:RxFFmpeg, not served): the listeners
 * of a media player.
 */
package io.microshow.rxffmpeg.player;

public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        void onError(IMediaPlayer mp, int what, String msg);
    }

    interface OnTimeUpdateListener {
        void onTimeUpdate(IMediaPlayer mp, int currentTime, int totalTime);
    }
}
