/*
 * Reads camera info and sets each property of the simulated camera through the session's property
 * clients, reading every value back to confirm it took. One test covers a full round of settings,
 * including the camera clock, streaming info and the peculiar modes. The last test checks that
 * values outside what the camera accepts return false and leave the defaults untouched. Each test
 * starts from a session connected in `connect`.
 */
package com.telnevia.lib.vcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import camerasim.SimulatedCamera;

import com.telnevia.lib.vcam.control.CameraInfo;
import com.telnevia.lib.vcam.control.PeculiarPropertyClient;
import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Camera info, and properties through PropertyClientImpl and PeculiarPropertyClientImpl. */
public class PropertyTest extends VCamTestBase {
    private RemoteCameraSession session;
    private PropertyClient client;

    @Before
    public void connect() {
        session = connectedCamera().getCameraSession();
        client = session.getPropertyClient();
    }

    @Test
    public void cameraInfoNamesFirmwareProductAndSdk() {
        CameraInfo info = session.getCameraInfo();
        // Firmware 1.0.0 is a fixed expectation; product name and SDK version are compared with
        // the simulated camera's own fields.
        assertEquals("1.0.0", info.getCameraFirmwareVersion());
        assertEquals(simulated.productName, info.getCameraProductName());
        assertEquals(simulated.sdkVersion, info.getSDKVersion());
    }

    @Test
    public void settingsAreWrittenAndReadBack() throws Exception {
        assertEquals(Arrays.asList("4000x3000", "2592x1944", "1920x1080"), client.getSupportedImageSizes());
        assertTrue(client.setImageSize("4000x3000"));
        assertEquals("4000x3000", client.getCurrentImageSize());
        // Four converted video sizes, among them "3840x2160 30", which is then set and read back.
        assertEquals(4, client.getConvertedSupportedVideoSizes().size());
        assertTrue(client.setVideoSize("3840x2160 30"));
        assertEquals("3840x2160 30", client.getCurrentVideoSize());
        // Capture delays are in the camera's list as 0, 3000, 5000 and 7000; 3000 is picked from
        // it.
        assertEquals(Arrays.asList(0, 3000, 5000, 7000), client.getSupportedCaptureDelays());
        assertTrue(client.setCaptureDelay(3000));
        assertEquals(3000, client.getCurrentCaptureDelay());
        assertTrue(client.setWhiteBalance(3));
        assertEquals(3, client.getCurrentWhiteBalance());
        assertTrue(client.setLightFrequency(2));
        assertEquals(2, client.getCurrentLightFrequency());
        assertTrue(client.setTimeLapseInterval(5));
        assertTrue(client.setTimeLapseDuration(10));
        assertEquals(5, client.getCurrentTimeLapseInterval());
        assertEquals(10, client.getCurrentTimeLapseDuration());
        assertTrue(client.setSlowMotionEnabled(true));
        assertTrue(client.isSlowMotionEnabled());
        assertTrue(client.setISO(400));
        assertEquals(400, client.getCurrentISO());
        assertTrue(client.setExposureCompensation(-2));
        assertEquals(-2, client.getCurrentExposureCompensation());
        assertTrue(client.setWifiName("CAM_TEST"));
        assertTrue(client.setWifiPassword("secret99"));
        assertEquals("CAM_TEST", client.getWifiName());
        assertEquals("secret99", client.getWifiPassword());
        // 85 is the battery level the simulated camera reports.
        assertEquals(85, client.getBatteryLevel());
        assertTrue(client.isSDCardExist());
        assertTrue(client.getFreeSpaceInImages() > 0);
        assertTrue(client.getRemainRecordingTime() > 0);
        assertTrue(client.isPreviewSupported());

        assertTrue(client.updateCameraTime());
        // The first 11 characters, 8 for the date, the T and 2 for the hour, are compared. This
        // lets the minute change between setting and reading, but not the hour.
        String now = new SimpleDateFormat("yyyyMMdd'T'HHmm", Locale.ENGLISH).format(new Date());
        assertTrue(client.getCurrentStringPropertyValue(SimulatedCamera.DATE_TIME).startsWith(now.substring(0, 11)));

        assertEquals(3, client.getSupportedStreamingInfos().size());
        // Of the streaming infos for codec 64, the second is 1920x960; setting it makes it the
        // current stream.
        VideoFormat wide = client.getSupportedStreamingInfos(64).get(1);
        assertTrue(client.setStreamInfo(wide));
        VideoFormat current = client.getCurrentStreamInfo();
        assertEquals(64, current.getCodec());
        assertEquals(1920, current.getVideoW());
        assertEquals(960, current.getVideoH());

        PeculiarPropertyClient peculiar = session.getPeculiarPropertyClient();
        assertTrue(peculiar.setCameraWorkMode(3));
        assertEquals(3, peculiar.getCameraWorkMode());
        assertTrue(peculiar.setPanoramaMode(2));
        assertEquals(2, peculiar.getPanoramaMode());
        assertTrue(peculiar.setFollowMode(1));
        assertEquals(1, peculiar.getFollowMode());
        assertTrue(peculiar.setProModeEnable(true));
        assertTrue(peculiar.isProModeEnabled());
        // The first argument of `updateFirmware`, 2, is read back as the string "2" from property
        // 55304.
        assertTrue(peculiar.updateFirmware(2, "GIMBAL.BIN"));
        assertEquals("2", client.getCurrentStringPropertyValue(55304));
    }

    @Test
    public void valuesTheCameraRefusesLeaveTheSettingAsItWas() {
        // 255 is what a failed read gives: it is never written back.
        assertFalse(client.setWhiteBalance(255));
        assertFalse(client.setLightFrequency(-1));
        assertFalse(client.setTimeLapseDuration(255));
        // The defaults remain: white balance 1 and time-lapse duration 0.
        assertEquals(1, client.getCurrentWhiteBalance());
        assertEquals(0, client.getCurrentTimeLapseDuration());
        // Values outside the camera's lists are refused by the camera.
        assertFalse(client.setImageSize("640x480"));
        assertFalse(client.setCaptureDelay(2000));
        assertFalse(session.getPeculiarPropertyClient().setCameraWorkMode(9));
        // Image size stays at its default 1920x1080 and work mode at 0.
        assertEquals("1920x1080", client.getCurrentImageSize());
        assertEquals(0, session.getPeculiarPropertyClient().getCameraWorkMode());
    }
}
