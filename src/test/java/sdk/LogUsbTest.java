/*
 * Makes two independent checks on a simulated camera. The first applies log settings to the
 * transport, camera, pancam and USB log singletons, all pointed at one temporary folder. It then
 * prepares a pancam session and expects a pancam.log in that folder containing the API level line.
 * The second shows that both UVC transports fail prepareTransport with IchTransportException and
 * code -1 when no device is attached, and that a negative first constructor argument is rejected
 * at construction.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import camerasim.SimulatedCamera;

import com.evsalor.control.customer.ICatchCameraLog;
import com.evsalor.pancam.customer.ICatchPancamLog;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.transport.ICatchDepthNetTransportLog;
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.transport.ICatchUVCBulkTransport;
import com.evsalor.reliant.customer.transport.ICatchUVCIsoTransport;
import com.evsalor.reliant.customer.transport.ICatchUsbTransportLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The SDK log setup MyApp does, and the USB transports with no device attached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUsbTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    @Rule
    public TemporaryFolder logs = new TemporaryFolder();

    @Test
    public void logSetupSendsThePancamLogToTheLogFolder() throws Exception {
        String logPath = logs.getRoot().getPath();
        // Every log singleton is given the same folder, so pancam.log is looked for there.
        ICatchDepthNetTransportLog.getInstance().setFileLogPath(logPath);
        ICatchDepthNetTransportLog.getInstance().setDebugMode(false);
        ICatchDepthNetTransportLog.getInstance().setFileLogOutput(true);
        ICatchDepthNetTransportLog.getInstance().setSystemLogOutput(true);
        ICatchCameraLog.getInstance().setDebugMode(true);
        ICatchCameraLog.getInstance().setFileLogPath(logPath);
        ICatchCameraLog.getInstance().setLog(0, true);
        ICatchCameraLog.getInstance().setLogLevel(0, 1);
        ICatchPancamLog.getInstance().setDebugMode(true);
        ICatchPancamLog.getInstance().setFileLogPath(logPath);
        ICatchPancamLog.getInstance().setSystemLogOutput(true);
        ICatchPancamLog.getInstance().setFileLogOutput(true);
        ICatchPancamLog.getInstance().setLog(2, true);
        ICatchPancamLog.getInstance().setLogLevel(2, 1);
        ICatchUsbTransportLog.getInstance().setFileLogPath(logPath);
        ICatchUsbTransportLog.getInstance().setFileLogOutput(true);

        SimulatedCamera.start(sdCard.getRoot());
        // The log is read only after the pancam session has prepared, with file output already
        // switched on above.
        CameraRig.pancamSession();
        String log = new String(Files.readAllBytes(new File(logPath, "pancam.log").toPath()));
        // The log text doubles as the failure message, so a missing line shows what was written
        // instead.
        assertTrue(log, log.contains("SystemInfo: API level: 35"));
        // The singleton keeps its settings after this test ends, so file output is switched off
        // again.
        ICatchPancamLog.getInstance().setFileLogOutput(false);
    }

    @Test
    public void usbTransportsWithoutADeviceRefuseToPrepare() throws Exception {
        SimulatedCamera.start(sdCard.getRoot());
        // The bulk transport and the iso transport are tried in the same way.
        ICatchITransport[] transports = {new ICatchUVCBulkTransport(), new ICatchUVCIsoTransport(0x1234, 0x5678, 7)};
        for (ICatchITransport transport : transports) {
            try {
                transport.prepareTransport();
                fail(transport + " prepared");
            } catch (IchTransportException expected) {
                // The failed prepare reports code -1 in the exception message.
                assertEquals("Transport error, code: -1", expected.getMessage());
            }
        }
        try {
            // The check happens in the constructor itself, so -1 throws
            // IchInvalidArgumentException before prepareTransport can be called.
            new ICatchUVCIsoTransport(-1, 0x5678, 7);
            fail("a negative vendor ID was taken");
        } catch (IchInvalidArgumentException expected) {
        }
    }
}
