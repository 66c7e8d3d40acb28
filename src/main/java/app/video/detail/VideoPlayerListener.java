/*
 * Player callback for VideoDetailPresenter. Leaving fullscreen restores orientation through
 * backToProtVideo when a helper exists, and preparation enables orientation handling and sets
 * isPrepared.
 */
package app.video.detail;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class VideoPlayerListener extends GSYSampleCallBack {

    public final VideoDetailPresenter presenter;

    public VideoPlayerListener(VideoDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        OrientationUtils orientationUtils = this.presenter.orientationUtils;
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Unlike onQuitFullscreen, this assumes orientationUtils is already set when the player
        // reports it is prepared.
        this.presenter.orientationUtils.setEnable(true);
        this.presenter.isPrepared = true;
    }
}
