/*
 * Records a short clip on a connected camera, takes the first video the card lists, and plays it
 * through a pancam video playback, checking its states, length, callbacks and result codes. The
 * @Before method does all the setup both tests rely on. First, the video size, the work mode and
 * the shoot-state event go to the camera session before recording starts. Then the playing-state
 * event is registered on the pancam session before the playback is created and initialized at
 * 1280x720. The recorded file and the playback object are shared by both tests, and play() is the
 * one way they start playing.
 */
package com.telnevia.lib.vcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.event.CameraEventIds;
import com.telnevia.lib.vcam.event.PancamEventIds;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.telnevia.lib.vcam.pancam.playback.VideoPlayback;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;
import com.telnevia.lib.vcam.reliant.constant.FileType;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** A card video played remotely through VideoPlaybackImpl, as the video screen does. */
public class VideoPlaybackTest extends VCamTestBase {
    private RemotePancamSession pancam;
    private VideoPlayback playback;
    private FileInfo video;

    @Before
    public void recordAndOpen() throws Exception {
        WifiCamera camera = connectedCamera();
        CameraController controller = camera.getCameraSession().getCameraController();
        // The 1280x720 size set here is the same size later passed to initialize.
        camera.getCameraSession().getPropertyClient().setVideoSize("1280x720 30");
        camera.getCameraSession().getPeculiarPropertyClient().setCameraWorkMode(1);
        // Registered before recording starts; the test then waits on recorder for
        // onMovieRecordComplete after stopping.
        camera.getCameraSession().registerEvent(CameraEventIds.SHOOT_STATE_CHANGED);
        assertTrue(controller.startMovieRecord());
        // The two-second pause sets the clip length that the first test checks with getLength, at
        // 2.0 give or take 0.2.
        Thread.sleep(2000);
        assertTrue(controller.stopMovieRecord());
        assertEquals("onMovieRecordComplete", recorder.next("onMovieRecordComplete"));
        Result<List<FileInfo>> listed = new Result<>();
        camera.getCameraSession().getFileOperation().listFiles(FileType.VIDEO, listed);
        // A code of 1 means success here, as it does for initialize and play below.
        assertEquals(1, listed.code());
        video = listed.data.get(0);

        pancam = camera.getPancamSession();
        pancam.registerEvent(PancamEventIds.VIDEO_PLAYING_STATE_CHANGED);
        playback = pancam.createVideoPlayback(VideoPlayback.class);
        assertEquals(1, playback.initialize(new Screen(1280, 720), 1280, 720));
    }

    private int play() {
        Result<Void> started = new Result<>();
        // The result code comes back through the Result passed in, and play() returns it so tests
        // can compare it with 1, 5 or 8.
        playback.play(video, false, true, started);
        return started.code();
    }

    @Test
    public void aShortVideoPlaysPausesResumesSeeksAndStops() throws Exception {
        assertEquals(1, play());
        assertEquals(VideoPlayback.State.PLAYING, playback.getState());
        assertEquals(video, playback.getPlayingFile());
        assertEquals(2.0, playback.getLength(), 0.2);
        // The cache callbacks are expected in this order: loading turns on, loading reaches 100,
        // caching progress reports about the clip length (2.x), and loading turns off.
        assertEquals("onVideoCacheLoadingStateChanged true", recorder.next("onVideoCacheLoadingStateChanged"));
        assertEquals("onVideoCacheLoadingProgress 100", recorder.next("onVideoCacheLoadingProgress"));
        assertTrue(recorder.next("onVideoCachingProgress").startsWith("onVideoCachingProgress 2."));
        assertEquals("onVideoCacheLoadingStateChanged false", recorder.next("onVideoCacheLoadingStateChanged"));
        // Playing starts at the beginning of the file.
        double first = Double.parseDouble(recorder.next("onVideoPlayingProgress").split(" ")[1]);
        assertTrue(first < 0.5);

        assertTrue(playback.pause());
        assertEquals(VideoPlayback.State.PAUSE, playback.getState());
        assertTrue(playback.resume());
        // Seeking to 1.5 in a two-second clip succeeds, and the next progress report is at or past
        // 1.5. Seeking to 5 is past the end and returns false, and the test then waits for the
        // end-of-playing callback.
        assertTrue(playback.seek(1.5));
        double afterSeek = Double.parseDouble(recorder.next("onVideoPlayingProgress").split(" ")[1]);
        assertTrue(afterSeek >= 1.5);
        assertFalse(playback.seek(5));
        assertEquals("onVideoPlayingEnd", recorder.next("onVideoPlayingEnd"));

        // After stop the state is STOP and nothing is streaming.
        assertTrue(playback.stop());
        assertEquals(VideoPlayback.State.STOP, playback.getState());
        assertFalse(playback.isStreaming());
    }

    @Test
    public void playIsRefusedWhilePlayingAndResumeOnlyFollowsAPause() throws Exception {
        // Nothing has been paused yet, so resume has nothing to follow and returns false.
        assertFalse(playback.resume());
        assertEquals(1, play());
        // A second play while already playing gives code 5 instead of 1, and resume still fails
        // because there was no pause.
        assertEquals(5, play());
        assertFalse(playback.resume());
        assertTrue(playback.stop());
        assertTrue(playback.release());
        // After stop and release, play gives code 8 and the length reads 0.
        assertEquals(8, play());
        assertEquals(0, playback.getLength(), 0);
    }
}
