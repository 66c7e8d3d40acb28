package com.telnevia.lib.gimbal;

import com.telnevia.lib.gimbal.event.GimbalEventObserver;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.vcam.VCamTestBase;
import com.telnevia.lib.vcam.pancam.WifiCamera;

import org.junit.After;
import org.junit.Before;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.AppConfig;
import app.events.registry.ObserverRegistry;
import hosts.gimbal.GimbalServer;

/**
 * The gimbal as the app reaches it: the SDK as MyApp builds it (its registry shared with the
 * Gimbal it builds), a WiFi camera connected on the simulated camera, the gimbal stand-in on the
 * camera address and the channel opened as CameraConnector opens it.
 */
public abstract class GimbalTestBase extends VCamTestBase {
    ObserverRegistry registry;
    GimbalServer server;
    WifiCamera camera;
    GimbalDevice device;
    Gimbal gimbal;

    @Before
    public void openChannel() throws Exception {
        server = new GimbalServer(AppConfig.getInstance().cameraAddress);
        camera = connectedCamera();
        camera.getGimbalController().addUdpRequestTag("115::-1::setParams");
        camera.getGimbalController().openGimbalCommChannel();
        registry = sdk.params.observable;
        gimbal = Gimbal.Companion.getInstance();
        device = camera.getGimbalDevice();
        await(() -> gimbal.getParser$gimabl_core_release(device) != null);
    }

    @After
    public void closeServer() throws Exception {
        server.close();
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
