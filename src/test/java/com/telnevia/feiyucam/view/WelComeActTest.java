/*
 * Tests the splash screen against the test backend. On a first run the screen downloads the
 * backend's splash image into the download directory, stores its file name in MMKV, counts down in
 * a text view and then opens the guide. On later runs it opens login or main according to MMKV
 * flags, and the Glide request for the stored image is already in place when the activity is
 * created. The helpers name the stored file, run the main looper in real time until off-thread
 * work shows up, and advance the looper clock to the point where the splash has finished.
 */
package com.telnevia.feiyucam.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.feiyucam.view.guidemodule.GuideAct;
import com.telnevia.feiyucam.view.loginmodule.LoginAct;
import com.telnevia.feiyucam.view.mainmodule.MainAct;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.crash.MediaFileHelper;

/** The splash screen. */
public class WelComeActTest extends ScreenTestBase {
    /**
     * The expected name joins a fixed prefix with the byte length of the backend image. For
     * example, a 5000-byte image gives "splash.png15000".
     */
    private File stored() {
        return new File(MediaFileHelper.getDownloadDir(), "splash.png1" + backend.file("splash.png").length);
    }

    /** Runs what is due on the main looper, without moving its clock, until the condition holds. */
    private static void settle(BooleanSupplier condition) throws InterruptedException {
        // Idling runs only tasks that are already due, and the sleep gives work off the main
        // thread time to post its results. There are at most 1000 rounds of 10 ms, about 10 s in
        // all, before the final assertion fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent leave(WelComeAct splash) {
        // Advancing the clock by 2.5 s reaches the point where the first test sees the splash
        // finish. The intent returned is the one the splash started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunCountsDownStoresTheBackendImageAndOpensTheGuide() throws Exception {
        WelComeAct splash = Robolectric.buildActivity(WelComeAct.class).setup().get();
        settle(() -> stored().isFile() && splash.ivSplashBg.getDrawable() != null);
        assertArrayEquals(backend.file("splash.png"), Files.readAllBytes(stored().toPath()));
        assertEquals(stored().getName(), MMKV.defaultMMKV().decodeString("splash_lately_image"));

        // From here the looper clock is moved by hand. After 1 s the countdown reads 2, after 2 s
        // it reads 1 and nothing has been started yet, and 0.5 s later the screen finishes and
        // starts the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2", splash.tvShowJump.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("1", splash.tvShowJump.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isFinishing());
        assertEquals(GuideAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchesShowTheStoredImageAtOnceAndOpenLoginOrMain() throws Exception {
        // With the first-enter flag false, this launch opens login instead of the guide. It also
        // stores the backend image for the next launch.
        MMKV.defaultMMKV().encode("com.telnevia.vcam.first_enter", false);
        WelComeAct first = Robolectric.buildActivity(WelComeAct.class).setup().get();
        settle(() -> stored().isFile() && first.ivSplashBg.getDrawable() != null);
        assertEquals(LoginAct.class.getName(), leave(first).getComponent().getClassName());

        // With the login flag set, the next launch goes to MainAct.
        MMKV.defaultMMKV().encode("com.feiyu.vcam.islogin", true);
        // Only create() runs here, so the Glide check below sees the state before start, resume
        // and any backend reply.
        ActivityController<WelComeAct> next = Robolectric.buildActivity(WelComeAct.class).create();
        // Glide's request for the stored image is in place before any reply of the backend.
        assertNotNull(new DrawableImageViewTarget(next.get().ivSplashBg).getRequest());
        next.start().resume().visible();
        settle(() -> next.get().ivSplashBg.getDrawable() != null);
        assertEquals(MainAct.class.getName(), leave(next.get()).getComponent().getClassName());
    }
}
