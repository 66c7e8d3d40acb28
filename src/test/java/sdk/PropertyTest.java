/*
 * Checks the camera property client against the simulated camera. For each named property, the
 * first test picks a value from the camera's own supported list, sets it and reads it back. A size
 * outside the list is refused, and the value set earlier is kept. The second test does the same
 * through numeric property codes and through streaming formats.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import camerasim.SimulatedCamera;

import com.evsalor.control.customer.ICatchCameraProperty;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Properties, through ICatchCameraProperty as the vcam PropertyClientImpl calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PropertyTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    private ICatchCameraProperty property;

    @Before
    public void connect() throws Exception {
        SimulatedCamera.start(sdCard.getRoot());
        property = CameraRig.cameraSession().getPropertyClient();
    }

    @Test
    public void namedPropertiesKeepWhatWasSetFromTheirLists() throws Exception {
        List<String> imageSizes = property.getSupportedImageSizes();
        // Values always come from the camera's own lists, so the test does not depend on which
        // sizes the simulated camera offers; it uses the first image size and the last video size.
        assertTrue(property.setImageSize(imageSizes.get(0)));
        assertEquals(imageSizes.get(0), property.getCurrentImageSize());
        List<String> videoSizes = property.getSupportedVideoSizes();
        assertTrue(property.setVideoSize(videoSizes.get(videoSizes.size() - 1)));
        assertEquals(videoSizes.get(videoSizes.size() - 1), property.getCurrentVideoSize());

        int last;
        // Each integer property takes the last entry of its supported list through last(); an
        // empty list would make last() throw IndexOutOfBoundsException.
        last = last(property.getSupportedWhiteBalances());
        assertTrue(property.setWhiteBalance(last));
        assertEquals(last, property.getCurrentWhiteBalance());
        last = last(property.getSupportedLightFrequencies());
        assertTrue(property.setLightFrequency(last));
        assertEquals(last, property.getCurrentLightFrequency());
        last = last(property.getSupportedDateStamps());
        assertTrue(property.setDateStamp(last));
        assertEquals(last, property.getCurrentDateStamp());
        last = last(property.getSupportedCaptureDelays());
        assertTrue(property.setCaptureDelay(last));
        assertEquals(last, property.getCurrentCaptureDelay());
        last = last(property.getSupportedBurstNumbers());
        assertTrue(property.setBurstNumber(last));
        assertEquals(last, property.getCurrentBurstNumber());
        last = last(property.getSupportedTimeLapseIntervals());
        assertTrue(property.setTimeLapseInterval(last));
        assertEquals(last, property.getCurrentTimeLapseInterval());
        last = last(property.getSupportedTimeLapseDurations());
        assertTrue(property.setTimeLapseDuration(last));
        assertEquals(last, property.getCurrentTimeLapseDuration());
        // Slow motion and upside-down are not read from a supported list here; 1 is set directly.
        assertTrue(property.setSlowMotion(1));
        assertEquals(1, property.getCurrentSlowMotion());
        assertTrue(property.setUpsideDown(1));
        assertEquals(1, property.getCurrentUpsideDown());

        // A size not in the supported list throws IchDevicePropException rather than returning
        // false, and the check after it shows the earlier size is left in place.
        try {
            property.setImageSize("640x480");
            fail("an image size outside the list was taken");
        } catch (IchDevicePropException expected) {
        }
        assertEquals(imageSizes.get(0), property.getCurrentImageSize());
    }

    @Test
    public void propertiesByCodeAndStreamingInfo() throws Exception {
        // These are raw property codes with fixed expected values; "1.0.0" matches the firmware
        // version StateInfoTest reads from the info client.
        assertEquals("85", property.getCurrentStringPropertyValue(55306));
        assertEquals("1.0.0", property.getCurrentStringPropertyValue(20511));
        // Code 55041 offers 0 to 4; 4 is accepted, while 9, outside that list, throws
        // IchDevicePropException.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), property.getSupportedPropertyValues(55041));
        assertTrue(property.setPropertyValue(55041, 4));
        assertEquals(4, property.getCurrentPropertyValue(55041));
        try {
            property.setPropertyValue(55041, 9);
            fail("work mode 9 was taken");
        } catch (IchDevicePropException expected) {
        }
        assertTrue(property.setStringPropertyValue(55356, "MY_CAMERA"));
        assertEquals("MY_CAMERA", property.getCurrentStringPropertyValue(55356));
        // Only the first 13 characters of the read-back string are compared, so the last two
        // characters set may differ when read back.
        assertTrue(property.setStringPropertyValue(20497, "20240102T030405"));
        assertTrue(property.getCurrentStringPropertyValue(20497).startsWith("20240102T0304"));
        assertTrue(property.getSupportedProperties().contains(55041));

        // The current streaming format starts with codec 64; setting the last supported format is
        // then checked only by its width.
        ICatchVideoFormat current = property.getCurrentStreamingInfo();
        assertEquals(64, current.getCodec());
        List<ICatchVideoFormat> formats = property.getSupportedStreamingInfos();
        ICatchVideoFormat other = formats.get(formats.size() - 1);
        assertTrue(property.setStreamingInfo(other));
        assertEquals(other.getVideoW(), property.getCurrentStreamingInfo().getVideoW());
    }

    /**
     * Returns the last element; an empty list throws IndexOutOfBoundsException.
     */
    private static int last(List<Integer> values) {
        return values.get(values.size() - 1);
    }
}
