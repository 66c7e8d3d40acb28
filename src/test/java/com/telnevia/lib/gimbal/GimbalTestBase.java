package com.telnevia.lib.gimbal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telnevia.lib.gimbal.event.GimbalEventObserver;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.events.dispatch.MainPoster;
import app.events.dispatch.ThreadDispatcher;
import app.events.dispatch.ThreadMode2;
import app.events.registry.ObserverRegistry;
import hosts.gimbal.GimbalServer;

/**
 * Builds the Gimbal as VCamSDK does (one SDK-wide registry, POSTING by default), points the camera
 * address at this machine, starts the gimbal stand-in there and opens the channel to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class GimbalTestBase {
    static ObserverRegistry registry;
    GimbalServer server;
    SocketCommunicator communicator;
    Gimbal gimbal;

    static Gimbal gimbal() {
        if (Gimbal.internalInstance == null) {
            registry = new ObserverRegistry(new ThreadDispatcher(Executors.newCachedThreadPool(), ThreadMode2.POSTING), false);
            Gimbal.Companion.getBuilder().setObservable(registry).build();
        }
        Gimbal gimbal = Gimbal.Companion.getInstance();
        gimbal.initialize(RuntimeEnvironment.getApplication());
        return gimbal;
    }

    @Before
    public void openChannel() throws Exception {
        AppConfig.getInstance().cameraAddress = "127.0.0.1";
        gimbal = gimbal();
        // The registry outlives each test's main looper: a message its main poster left on the
        // last test's looper is gone, so the poster starts over as on a running main thread.
        MainPoster poster = (MainPoster) registry.dispatcher.mainPoster;
        synchronized (poster) {
            poster.queue.clear();
            poster.scheduled = false;
        }
        server = new GimbalServer(AppConfig.getInstance().cameraAddress);
        communicator = new SocketCommunicator(AppConfig.getInstance().cameraAddress);
        gimbal.plugCommunicator(communicator);
        communicator.connect();
        await(() -> gimbal.getParser$gimabl_core_release(communicator.device) != null);
    }

    @After
    public void closeChannel() throws Exception {
        server.close();
        gimbal.removeCommunicator();
    }

    /**
     * Runs the main looper, its clock kept in step with real time, until the condition holds;
     * fails after 10 s.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Runs the main looper for the given time. */
    static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** Records what reaches a builder's callback. */
    static final class Result implements GeneralParamsRequesterBuilder.Callback {
        volatile List<ResponseEvent> success;
        volatile List<ResponseEvent> failure;
        volatile boolean failed;

        @Override
        public void onSuccess(List<ResponseEvent> responses) {
            success = responses;
        }

        @Override
        public void onFail(List<ResponseEvent> responses) {
            failure = responses;
            failed = true;
        }

        boolean done() {
            return success != null || failed;
        }
    }

    /** Collects the events the app-wide registry hands to gimbal observers. */
    public static final class Events implements GimbalEventObserver {
        final List<ResponseEvent> events = new CopyOnWriteArrayList<>();

        @Override
        public void onResponse(ResponseEvent e) {
            events.add(e);
        }

        ResponseEvent last(int requestId) {
            ResponseEvent found = null;
            for (ResponseEvent event : events) {
                if (event.getRequestId() == requestId) found = event;
            }
            return found;
        }
    }
}
