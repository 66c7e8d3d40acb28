/*
 * Player callback for an ItemFragment: once a video is prepared it enables orientation handling
 * and marks the fragment expanded, and on leaving fullscreen it calls backToProtVideo.
 */
package app.ui.player;

import com.telnevia.feiyucam.view.vedioItemmodule.ItemFragment;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class VideoPlayerCallback extends GSYSampleCallBack {

    public final ItemFragment fragment;

    public VideoPlayerCallback(ItemFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onPrepared(String url, Object... objects) {
        // No null check here, so orientationUtils must exist before preparation.
        fragment.orientationUtils.setEnable(true);
        fragment.expanded = true;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        if (fragment.orientationUtils != null) {
            fragment.orientationUtils.backToProtVideo();
        }
    }

}
