/*
 * Plays one camera video stored on the device inside a fragment. The file description arrives
 * through the constructor or, after Android recreates the fragment, through the arguments bundle.
 * initData builds the local path and hands it to an AlbumPresenter that owns playback. Pause,
 * resume, configuration changes and destruction are forwarded to that presenter, and an EventBus
 * subscription releases playback when a stop-camera action is posted.
 */
package com.telnevia.feiyucam.view.videoplaymodule;

import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.BindView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.base.BaseFragment;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.base.WebBase;
import app.core.common.player.AlbumPresenter;
import app.crash.MediaFileHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalVideoFragment extends BaseFragment {
    @BindView(R.id.album_player)
    public StandardGSYVideoPlayer player;
    public FileInfo fileInfo;
    public static LocalVideoFragment instance;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }


    /**
     * The file info is also copied into the arguments under "file_info" so that a recreated
     * instance can read it back in initData.
     */
    public LocalVideoFragment(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
        Bundle arguments = new Bundle();
        arguments.putParcelable("file_info", fileInfo);
        setArguments(arguments);
    }

    /**
     * Android uses this constructor when it recreates the fragment; fileInfo then comes from the
     * arguments in initData.
     */
    public LocalVideoFragment() { }

    @Override
    public void initData() {
        // The guard prevents a second registration, which EventBus rejects with an exception, if
        // initData runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (fileInfo == null) {
            fileInfo = getArguments().getParcelable("file_info");
        }
        // local file path: <name>_<size>.<extension> inside the camera directory
        String[] splits = this.fileInfo.getFileName().split("\\.");
        // Example: file name "clip.mp4" with size 1024 gives <cameraDir>/clip_1024.mp4.
        String uri = MediaFileHelper.getCameraDir() + "/" + splits[0] + "_" + this.fileInfo.getFileSize() + "." + splits[1];
        this.videoHelper = new AlbumPresenter(getActivity());
        videoHelper.initPlayer(player, uri, true);
        videoHelper.startPlay(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the player and records the paused state on the presenter, so its state matches
        // the player.
        videoHelper.player.getCurrentPlayer().onVideoPause();
        videoHelper.paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so the bus no longer delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        this.videoHelper.release();
    }

    /**
     * Created only in initData; onPause, onResume, onConfigurationChanged and onDestroy
     * dereference it, so they rely on initData having run first.
     */
    public AlbumPresenter videoHelper;

    @Override
    public void onResume() {
        super.onResume();
        videoHelper.player.getCurrentPlayer().onVideoResume(false);
        videoHelper.paused = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only this exact action string releases playback; all other events are ignored.
        if ("com.feiyu.vcam.actions_stop_camera".equals(event.action)) {
            videoHelper.release();
        }
    }

    @Override
    public WebBase createPresenter() {
        return null;
    }
}
