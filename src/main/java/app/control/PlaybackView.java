package app.control;

import android.view.View;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

/**
 * The interface Video player channel.
 * <br/>
 * 播放文件
 */
public interface PlaybackView {

    void onStart();

    void onSeekChanged(float fraction);

    /**
     * On file selected.
     *
     * @param info the info
     */
    void onFileSelected(FileInfo info);

    /**
     * On create.
     */
    void onCreate();

    void onDestroy();

    /**
     * On pause.
     */
    void onPause();

    /**
     * On resume.
     */
    void onResume();

    /**
     * On state changed.
     *
     * @param state the state
     */
    void onStateChanged(int state);

    /**
     * Receives the view once it is ready for use.
     */
    void onViewReady(View view);

    /**
     * On stop.
     */
    void onStop();
}
