/*
 * Checks live preview with rendering disabled. The first test sets the output codec, takes the
 * stream provider from disableRender and starts a 1280x720 JPEG stream. It then reads two raw
 * frames, takes a JPEG snapshot, records the preview to a file in a second temporary folder and
 * stops. disableRender is called before start, and once preview has stopped the provider must
 * refuse frames. The second test checks that start throws for an H.264 parameter and for a JPEG
 * size that is not offered.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import camerasim.SimulatedCamera;

import com.evsalor.pancam.customer.ICatchIPancamPreview;
import com.evsalor.pancam.customer.ICatchPancamConfig;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.stream.ICatchIStreamControl;
import com.evsalor.pancam.customer.stream.ICatchIStreamProvider;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;
import com.evsalor.reliant.customer.type.ICatchH264StreamParam;
import com.evsalor.reliant.customer.type.ICatchJPEGStreamParam;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Live preview in no-render mode, as the vcam NoRenderPreviewPlaybackImpl runs it: RGBA
 * frames of the camera's moving picture, a snapshot, the preview recorded to a file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    @Rule
    public TemporaryFolder phone = new TemporaryFolder();
    private ICatchPancamSession session;
    private ICatchIPancamPreview preview;

    @Before
    public void connect() throws Exception {
        SimulatedCamera.start(sdCard.getRoot());
        session = CameraRig.pancamSession();
        preview = session.getPreview();
    }

    @Test
    public void framesOfTheMovingPictureArrive() throws Exception {
        ICatchIStreamControl control = preview.getStreamControl();
        // The second argument is the codec the provider's video format must report below (149).
        ICatchPancamConfig.getInstance().setOutputCodec(64, 149);
        ICatchIStreamProvider provider = preview.disableRender();
        assertTrue(preview.start(new ICatchJPEGStreamParam(1280, 720, 30, 5000000), false));

        ICatchVideoFormat format = provider.getVideoFormat();
        assertEquals(149, format.getCodec());
        assertEquals(1280, format.getVideoW());
        assertEquals(720, format.getVideoH());
        // Each buffer holds exactly one RGBA frame: 1280 × 720 pixels × 4 bytes = 3,686,400 bytes,
        // which is also the frame size asserted for the first frame.
        ICatchFrameBuffer first = new ICatchFrameBuffer(1280 * 720 * 4);
        ICatchFrameBuffer later = new ICatchFrameBuffer(1280 * 720 * 4);
        assertTrue(provider.getNextVideoFrame(first));
        // The 300 ms gap lets the picture move, so the later frame must have a later presentation
        // time and different bytes.
        Thread.sleep(300);
        assertTrue(provider.getNextVideoFrame(later));
        assertEquals(1280 * 720 * 4, first.getFrameSize());
        assertTrue(later.getPresentationTime() > first.getPresentationTime());
        assertFalse(Arrays.equals(first.getBuffer(), later.getBuffer()));

        // The snapshot goes into a 1,048,576-byte buffer, and only the first getFrameSize bytes
        // are decoded, because the buffer can be larger than the JPEG it holds.
        ICatchFrameBuffer snap = new ICatchFrameBuffer(1024 * 1024);
        assertTrue(control.snapImage(snap, 1000));
        BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(snap.getBuffer(), 0, snap.getFrameSize()));
        assertEquals(1280, jpeg.getWidth());

        // The recording goes to the phone folder, not the card folder, and is only checked to be
        // non-empty after stopMovieRecord.
        File recording = new File(phone.getRoot(), "preview.avi");
        assertTrue(control.startMovieRecord(recording.getPath(), false));
        Thread.sleep(200);
        assertTrue(control.stopMovieRecord());
        assertTrue(recording.length() > 0);

        assertTrue(preview.stop());
        // After stop, reading a frame throws IchStreamNotRunningException instead of returning
        // false.
        try {
            provider.getNextVideoFrame(later);
            fail("a frame after stop");
        } catch (IchStreamNotRunningException expected) {
        }
    }

    @Test
    public void theCameraStreamsOnlyItsMotionJpegFormats() throws Exception {
        try {
            // An H.264 parameter throws IchStreamNotSupportException. So does a JPEG parameter at
            // 800x600, while a JPEG parameter at 1280x720 starts in the test above.
            preview.start(new ICatchH264StreamParam(1920, 960, 30, 5000000), false);
            fail("H.264 stream started");
        } catch (IchStreamNotSupportException expected) {
        }
        try {
            preview.start(new ICatchJPEGStreamParam(800, 600, 30, 5000000), false);
            fail("800x600 stream started");
        } catch (IchStreamNotSupportException expected) {
        }
    }
}
