/*
 * Checks that a video recorded on the simulated card plays back through the pancam session and
 * that playback reports its progress through control events. The @Before step starts a camera over
 * a fresh temporary card, records about 0.7 s of video and keeps the file carried by the id-1
 * event. The test then opens a pancam session, registers one listener for four event ids and plays
 * the file. It then drives pause, resume, seek and stop, checking which calls are refused.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import camerasim.SimulatedCamera;

import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.pancam.customer.ICatchIPancamControl;
import com.evsalor.pancam.customer.ICatchIPancamVideoPlayback;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.reliant.customer.exception.IchPauseFailedException;
import com.evsalor.reliant.customer.exception.IchSeekFailedException;
import com.evsalor.reliant.customer.type.ICatchFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Remote playback of a card video, with the events the vcam PancamEventManager listens to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    private ICatchFile video;
    private ICatchPancamSession pancam;

    @Before
    public void recordAVideo() throws Exception {
        SimulatedCamera.start(sdCard.getRoot());
        ICatchCameraSession session = CameraRig.cameraSession();
        CameraRig.Events events = new CameraRig.Events();
        session.getControlClient().addEventListener(1, events);
        session.getPropertyClient().setVideoSize("1280x720 30");
        session.getControlClient().startMovieRecord();
        // The sleep sets the recording length; the later assertions expect a length near 0.7 s
        // within 0.1, so changing it means changing those checks too.
        Thread.sleep(700);
        session.getControlClient().stopMovieRecord();
        // The file is read from the id-1 event the listener caught, after recording was stopped.
        video = events.camera(1).getFileValue1();
    }

    @Test
    public void aCardVideoPlaysToItsEnd() throws Exception {
        pancam = CameraRig.pancamSession();
        CameraRig.Events events = new CameraRig.Events();
        ICatchIPancamControl control = pancam.getControl();
        // All four ids go to the same listener so the assertions below can read each event by its
        // id.
        for (int id : new int[] {67, 69, 71, 72}) {
            control.addEventListener(id, events);
        }
        ICatchIPancamVideoPlayback playback = pancam.getVideoPlayback();
        assertTrue(playback.play(video, false, false, 0));
        // Event 72 is read twice and is expected to carry 1 and then 2. The event 71 read between
        // them carries about the recorded 0.7 s.
        assertEquals(1, events.pancam(72).getLongValue1());
        assertEquals(0.7, events.pancam(71).getDoubleValue1(), 0.1);
        assertEquals(2, events.pancam(72).getLongValue1());
        assertEquals(0.7, playback.getLength(), 0.1);
        assertTrue(events.pancam(67).getDoubleValue1() > 0);

        // A second pause without a resume must throw IchPauseFailedException, so pausing here is
        // not repeatable.
        assertTrue(playback.pause());
        try {
            playback.pause();
            fail("paused twice");
        } catch (IchPauseFailedException expected) {
        }
        assertTrue(playback.resume());
        // Seeking to 0.1 s inside the 0.7 s video succeeds, while seeking to 5 s, past the end,
        // must throw IchSeekFailedException rather than return false.
        assertTrue(playback.seek(0.1));
        try {
            playback.seek(5);
            fail("sought past the end");
        } catch (IchSeekFailedException expected) {
        }
        // The value of event 69 is read but not checked before playback is stopped.
        events.pancam(69);
        assertTrue(playback.stop());
    }
}
