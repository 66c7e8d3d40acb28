/*
 * Shows one local video with a thumbnail, a circular progress bar and time labels. It plays the
 * video through a PlayerControl, picking a TexturePlayerControl or a VideoPlayerPresenter in
 * initData. The fragment is also the player's PlayerViewCallback: the controller calls back with
 * the video size, progress and completion, and it asks for the data source, the TextureView and
 * the scale mode. Lifecycle, page-visibility and EventBus events pause or stop the controller.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.base.BaseFragment;
import com.telnevia.feiyucam.widgit.circle.VideoProgressView;

import app.ui.album.PageVisibilityListener;
import app.ui.album.ProgressChangeListener;
import app.ui.album.VideoPlayerPresenter;
import app.player.control.PlayerControl;
import app.player.control.PlayerViewCallback;
import app.player.control.TexturePlayerControl;
import app.base.WebBase;
import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;

import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumFragment2 extends BaseFragment implements PageVisibilityListener, PlayerViewCallback {
    @BindView(R.id.tv_show_video_data_local)
    public TextureView tvShowVideoDataLocal;
    @BindView(R.id.album_image)
    public ImageView albumImage;
    @BindView(R.id.tv_show_video_progress_time)
    public TextView tvShowVideoProgressTime;
    @BindView(R.id.dpv_video_play_progress)
    public VideoProgressView dpvVideoPlayProgress;
    @BindView(R.id.tv_show_video_length_time)
    public TextView tvShowVideoLengthTime;
    @BindView(R.id.iv_play_and_stop_video)
    public ImageView ivPlayAndStopVideo;

    public PlayerControl playerController;
    public LocalFileInfo localFile;

    public static AlbumFragment2 instance;

    public AlbumFragment2() {
    }

    /**
     * Used to hand over the file directly. A fragment created with the empty constructor has no
     * file, and the null checks below cover that case.
     */
    public AlbumFragment2(LocalFileInfo localFile) {
        this.localFile = localFile;
    }

    @Override
    public WebBase createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_local;
    }

    @Override
    public void initData() {
        // The check avoids a second registration, which EventBus would reject by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The choice between the two controllers depends only on what FileNameUtils reports for
        // this context.
        if (FileNameUtils.shouldUseTexturePlayer(getContext())) {
            playerController = new TexturePlayerControl(getContext(), this);
        } else {
            playerController = new VideoPlayerPresenter(getContext(), this);
        }

        // Runs before the file checks, so a controller exists even when localFile is null.
        playerController.prepare();
        dpvVideoPlayProgress.setProgress(0);

        if (localFile != null) {

            dpvVideoPlayProgress.setProgressMoveListener(new
                                                                 ProgressChangeListener(this));
            albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumbnail is loaded from the same path that the player uses, and it uses the
            // application context, which is not tied to this fragment's lifecycle.
            Glide.with(getActivity().getApplicationContext()).load(getDataSource()).into(albumImage);
            albumImage.setVisibility(View.VISIBLE);
            // Leaves the length label as it is when the stored duration is null or empty.
            if (!TextUtils.isEmpty(localFile.duration)) {
                tvShowVideoLengthTime.setText(localFile.duration);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // A zero size would leave the layout with nothing to work from, so it is ignored.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) albumImage.getLayoutParams();
        // A scale mode of 1 means portrait: the width is the screen width and the height keeps the
        // video ratio. For example, with a screen width of 1080 and a 1920x1080 video, the height
        // is 1080*1080/1920 = 607.
        int orientation = getScaleMode();
        if (orientation == 1) {
            layoutParams.width = AppUtils.screenWidth;
            layoutParams.height = layoutParams.width * videoHeight / videoWidth;
        } else {
            //横屏
            layoutParams.height = AppUtils.screenWidth;
            // In the other case the height is set to the screen width and the width follows the
            // video ratio. For example, a height of 1080 and a 1920x1080 video give a width of
            // 1920.
            layoutParams.width = layoutParams.height * videoWidth / videoHeight;
        }
        albumImage.setLayoutParams(layoutParams);
    }

    public final String formatTime(int time) {
        // When the text from AppUtils.formatDuration starts with "00", its first three characters
        // are dropped, so a leading zero field and the character after it do not appear.
        String str = AppUtils.formatDuration(time / 1000);
        if (str.startsWith("00")) {
            return str.substring(3, str.length());
        }
        return str;
    }

    /**
     * 更新播放进度
     */
    @Override
    public void onProgressChanged(final long length, final long progress) {
        tvShowVideoProgressTime.setText(formatTime((int) (progress / 1000)));
        tvShowVideoLengthTime.setText(formatTime((int) (length / 1000)));
        dpvVideoPlayProgress.updateProgress(progress, length);
    }

    /**
     * 获得播放url路径
     */
    @Override
    public String getDataSource() {
        // Joins the camera directory and the file name with "/". It needs localFile to be
        // non-null.
        return String.format("%s/%s", MediaFileHelper.getCameraDir(), localFile.name);
    }

    @Override
    public void onPlayComplete() {
        //播放完成重置数据
        ivPlayAndStopVideo.setVisibility(View.VISIBLE);
        dpvVideoPlayProgress.setProgress(0);
        tvShowVideoProgressTime.setText("00:00");
    }

    @Override
    public int getScaleMode() {
        // Returns 1 only for portrait or reverse portrait; landscape and any other requested
        // orientation give 0. For example, with reverse portrait the first test passes, the
        // reverse-landscape test passes and the final equality is true, so the result is 1.
        int scaleMode = 0;
        int screenOrientation = getActivity().getRequestedOrientation();
        if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                    screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE &&
                            screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                scaleMode = 1;
            }
        } else {
            scaleMode = 0;
        }
        return scaleMode;
    }

    @Override
    public int getHeight() {
        // Reports 0 when no file is set, and the same holds for getWidth.
        if (localFile != null) {
            return localFile.height;
        }
        return 0;
    }

    @Override
    public int getWidth() {
        if (localFile != null) {
            return localFile.width;
        }
        return 0;
    }

    @Override
    public TextureView getTextureView() {
        return tvShowVideoDataLocal;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playerController != null) {
            playerController.stop();
        }
    }

    /**
     * Runs on the main thread because it calls into the player controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if ("com.feiyu.vcam.actions_stop_camera".equals(messageEvent.action)) {
            playerController.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerController != null) {
            // Showing the play icon on pause keeps the overlay in line with the paused player.
            playerController.pause();
            ivPlayAndStopVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerController != null) {
            playerController.onResume();
        }
    }

    /**
     * Called when the page leaves view; it pauses the controller and shows the play icon if the
     * views are still bound.
     */
    @Override
    public void onPageHidden() {
        if (playerController != null) {
            playerController.pause();
            if (ivPlayAndStopVideo != null)
                ivPlayAndStopVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageShown() {
        if (playerController != null) {
            playerController.pause();
            if (albumImage != null) {
                ivPlayAndStopVideo.setVisibility(View.VISIBLE);
                albumImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
