/*
 * Drives the album's video player activity under Robolectric. A helper builds the launch intent
 * for a camera file and runs the activity through setup, and each test then works the hosted
 * fragment's views and waits on their state. The first test streams a camera clip, pauses it,
 * seeks and lets it end, then downloads it and expects the container to switch to the local
 * player. The second test starts with a local copy already on disk, goes through a recreate and
 * deletes the camera's copy.
 */
package com.telnevia.feiyucam.view.videoplaymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ViewerTestBase;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.lib.vcam.pancam.playback.VideoPlayback;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;

/** The camera video player as the album opens it. */
public class VideoPlayActivity2Test extends ViewerTestBase {

    /**
     * Passes the file, its protection value and whether a local copy already exists; setup() takes
     * the activity through create, start and resume, so the container fragment is in place when it
     * returns.
     */
    private ActivityController<VideoPlayActivity2> start(FileInfo file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity2.class)
                .putExtra("extra_file_info", file)
                .putExtra("extra_file_protection", file.getFileProtection())
                .putExtra("extra_file_download", FileNameUtils.isDownloaded(file));
        return Robolectric.buildActivity(VideoPlayActivity2.class, intent).setup();
    }

    @Test
    public void aCameraVideoStreamsPausesSeeksThenIsDownloadedAndPlaysLocally() throws Exception {
        File clip = video("DCIM/MOV_0001.MP4", 20);
        FileInfo file = connect().get(0);
        VideoPlayActivity2 activity = start(file).get();
        WifiVideoFragment stream = (WifiVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The stream's TextureView gets a 320 by 180 surface through its own listener, as it would
        // once drawn, so playback has a surface to render to.
        stream.tvShowVideoData.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);

        // Taps on this one button toggle: the first starts the stream, the second pauses it and
        // the third resumes it.
        tap(stream.ivButStartStopVideo);
        // A seek bar maximum of 4 together with the "00:04" total shows that the clip's length is
        // counted in whole seconds.
        await(() -> stream.videoPlayback.getState() == VideoPlayback.State.PLAYING && stream.sbPlayVideoProgress.getMax() == 4);
        assertEquals("00:04", stream.tvPlayVideoSize.getText().toString());
        tap(stream.ivButStartStopVideo);
        assertEquals(VideoPlayback.State.PAUSE, stream.videoPlayback.getState());
        tap(stream.ivButStartStopVideo);
        assertEquals(VideoPlayback.State.PLAYING, stream.videoPlayback.getState());
        // Touch start, a progress change and touch stop are replayed in the order a drag delivers
        // them, so the fragment seeks to second 3 on release.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(stream.sbPlayVideoProgress).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(stream.sbPlayVideoProgress);
        stream.sbPlayVideoProgress.setProgress(3);
        seek.onStopTrackingTouch(stream.sbPlayVideoProgress);
        await(() -> stream.tvPlayVideoProgress.getText().toString().equals("00:03"));
        // The end of the video stops the stream.
        await(() -> stream.playState == 1);
        assertEquals(VideoPlayback.State.STOP, stream.videoPlayback.getState());

        // The download is expected in the camera directory as the name, an underscore, the clip's
        // byte length and the extension, for example MOV_0001_5120.MP4 for a 5120-byte clip.
        File local = new File(MediaFileHelper.getCameraDir(), "MOV_0001_" + clip.length() + ".MP4");
        // Registers a 4000 ms duration for that path, so the shadowed MediaPlayer has media info
        // to report for the downloaded file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        tap(activity.download);
        // The right-hand button of the download dialog confirms the download.
        tap(activity.downloadDialog.getView().findViewById(R.id.btn_right));
        await(local::exists);
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LocalVideoFragment);
        LocalVideoFragment player = (LocalVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> player.player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        // Once the download has finished and the local player has taken over, the dialog field is
        // set back to null.
        assertTrue(activity.downloadDialog == null);
    }

    @Test
    public void aDownloadedVideoPlaysLocallyAndDeleteRemovesItFromTheCamera() throws Exception {
        File clip = video("DCIM/MOV_0001.MP4", 10);
        File local = new File(MediaFileHelper.getCameraDir(), "MOV_0001_" + clip.length() + ".MP4");
        // With the local copy in place before launch, the download flag in the intent is true and
        // the activity opens the local player straight away.
        Files.copy(clip.toPath(), local.toPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ActivityController<VideoPlayActivity2> shown = start(connect().get(0));
        shown.recreate(); // a rotation: the system brings the player page back
        // After recreate the controller holds a new activity instance, so it is fetched only at
        // this point.
        VideoPlayActivity2 activity = shown.get();
        LocalVideoFragment player = (LocalVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> player.player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);

        tap(activity.del);
        // The delete button shows a confirmation popup, which is read here as the latest popup
        // window.
        DeleteFilePopView confirm = (DeleteFilePopView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(confirm.butDeleteFileConfirm);
        await(activity::isFinishing);
        // Confirming removes the camera's copy and finishes the activity, while the local download
        // stays on disk.
        assertFalse(clip.exists());
        assertTrue(local.exists());
    }
}
