/*
 * Runs the crash handler on an exception made in this test, with System.exit turned into a
 * SecurityException. It then reads the single report left in the app dir's crash folder and checks
 * it for version info, the device model, this test's stack frame and the message.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

/** An uncaught exception leaves a crash report with device and version info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    /** Turns the handler's System.exit into an exception the test can catch. */
    static class NoExit extends SecurityManager {
        /**
         * Permits every other check, so setting and clearing this manager and writing the report
         * still go through.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The status goes into the message, so a handler calling System.exit(0) yields "exit
            // 0".
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void uncaughtExceptionWritesReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.context = app;
        CrashHandler handler = CrashHandler.instance;
        handler.context = app;
        System.setSecurityManager(new NoExit());
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("lens stuck"));
            fail("the handler ends the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Cleared in finally so that later tests and the runner can exit normally.
            System.setSecurityManager(null);
        }
        File[] reports = new File(MediaFileHelper.getAppDir(), "crash").listFiles();
        // Exactly one file is expected, which needs the crash folder to hold nothing from earlier
        // runs.
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("versionName=1.0.0"));
        assertTrue(report, report.contains("versionCode=1"));
        assertTrue(report, report.contains("MODEL=" + Build.MODEL));
        // The exception is created inside this method, so its stack trace names it.
        assertTrue(report, report.contains("CrashHandlerTest.uncaughtExceptionWritesReport"));
        assertTrue(report, report.contains("lens stuck"));
    }
}
