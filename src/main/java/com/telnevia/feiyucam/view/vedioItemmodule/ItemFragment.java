/*
 * Plays the camera's live RTSP stream in a StandardGSYVideoPlayer and shows a description text
 * that expands or collapses when tapped. A PlaybackState object from the fragment arguments is
 * shared with a PlayerController created in createPresenter, so both work on the same playing
 * flag. initData sets up the player, and the lifecycle methods pause, resume, detach and release
 * it.
 */
package com.telnevia.feiyucam.view.vedioItemmodule;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.base.BaseFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.base.WebBase;
import app.config.AppConfig;
import app.ui.player.FullscreenCallback;
import app.ui.player.FullscreenToggleListener;
import app.ui.player.PlaybackState;
import app.ui.player.PlayerController;
import app.ui.player.VideoPlayerCallback;

public class ItemFragment extends BaseFragment implements View.OnClickListener, FullscreenCallback {

    @BindView(R.id.decribe)
    public TextView decribe;
    @BindView(R.id.video_player)
    public StandardGSYVideoPlayer videoPlayer;

    /**
     * The same instance is stored in presenter.state, so changes made through either reference are
     * seen by both.
     */
    public PlaybackState videoItem;
    public OrientationUtils orientationUtils;
    public boolean expanded;

    public PlayerController presenter;

    @Override
    public WebBase createPresenter() {
        // Keeps a typed reference so initData and onClick can reach the controller's state and
        // listener fields.
        presenter = new PlayerController(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_item_fragment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        bundle.getInt("pos");
        // The arguments must hold a PlaybackState under this key; a missing bundle or value makes
        // the next line throw a NullPointerException.
        videoItem = (PlaybackState) bundle.getSerializable("com.telnevia.vcam.vediobean");
        // Starts each fragment with the flag cleared, whatever value was serialized.
        videoItem.playing = false;
        presenter.state = videoItem;

        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.por);

        videoPlayer.getBackButton().setVisibility(View.GONE);

        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl("rtsp://" + AppConfig.getInstance().cameraAddress + "/livestream/12")
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new VideoPlayerCallback(this))
                .setLockClickListener(new FullscreenToggleListener(this))
                .build(videoPlayer);
        // Must come after build, so that it wraps the player that is already configured.
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is attached again here because onStop clears it with null.
        videoPlayer.setVideoAllCallBack(new VideoPlayerCallback(this));
        videoPlayer.onVideoResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the videos held by the global GSYVideoManager, not only this fragment's player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @OnClick({R.id.decribe})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.decribe) {
            // The XOR with true flips the shared flag, and the assignment yields the new value;
            // for example, false becomes true and true is passed on.
            boolean toggled = presenter.state.playing ^= true;
            presenter.listener.onFullscreenChanged(toggled);
        }
    }

    @Override
    public void onFullscreenChanged(boolean on) {
        // True shows up to 100 lines and false collapses the text back to 2 lines.
        decribe.setMaxLines(on ? 100 : 2);
    }

    @Override
    public void onStop() {
        super.onStop();
        videoPlayer.setVideoAllCallBack(null);
    }

}
