/*
 * Checks the gimbal channel a connected WiFi camera opens to a `GimbalServer` listening at the
 * camera address. One test opens the channel and sends a set and a get through the gimbal
 * library's request builders. It counts the UDP and TCP frames the server receives, then drops the
 * client and expects the closed event. With no server started, the other test expects the open to
 * fail.
 */
package com.telnevia.lib.vcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.GetRequest;
import com.telnevia.lib.gimbal.request.SetRequest;
import com.telnevia.lib.vcam.pancam.WifiCamera;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import hosts.gimbal.GimbalServer;

/** The gimbal reached over the camera's WiFi, as CameraConnector opens it after connecting. */
public class GimbalBridgeTest extends VCamTestBase {
    /**
     * Stays null in the test without a gimbal, hence the null check before closing.
     */
    private GimbalServer server;

    @After
    public void closeServer() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    /**
     * Keeps the responses of a successful get; volatile so that the await loop on the test thread
     * sees the list the callback stores.
     */
    static final class Answer implements GeneralParamsRequesterBuilder.Callback {
        volatile List<ResponseEvent> success;

        @Override
        public void onSuccess(List<ResponseEvent> responses) {
            success = responses;
        }

        @Override
        public void onFail(List<ResponseEvent> responses) {
        }
    }

    private long count(String frame) {
        // Counts exact matches in a copy of the received frames taken at the moment of the call.
        return new ArrayList<>(server.received).stream().filter(frame::equals).count();
    }

    @Test
    public void theChannelOpensToTheGimbalCarriesRequestsAndReportsItsEnd() throws Exception {
        server = new GimbalServer(AppConfig.getInstance().cameraAddress);
        WifiCamera camera = connectedCamera();
        // The tag is added before the channel opens; the set below is then expected exactly once
        // as the frame udp 1/115/0.
        camera.getGimbalController().addUdpRequestTag("115::-1::setParams");
        camera.openGimbalCommChannel();
        assertEquals("onGimbalCommChannelOpened", recorder.next("onGimbalCommChannel"));
        Gimbal gimbal = Gimbal.Companion.getInstance();
        // Requests are built only once the gimbal library has a parser for the camera's gimbal
        // device.
        await(() -> gimbal.getParser$gimabl_core_release(camera.getGimbalDevice()) != null);

        GeneralParamsRequesterBuilder set = gimbal.getRequesterProvider(camera.getGimbalDevice()).getGeneralRequestBuilder();
        set.addRequest(new SetRequest(103, new int[] {500, -300, 0}));
        set.buildAndExecSet();
        // The values 500 and -300 arrive as course 5 and pitch -3, each divided by 100.
        await(() -> server.course == 5f && server.pitch == -3f);
        assertEquals(1, count("udp 1/115/0"));

        Answer answer = new Answer();
        GeneralParamsRequesterBuilder get = gimbal.getRequesterProvider(camera.getGimbalDevice()).getGeneralRequestBuilder();
        get.addRequest(new GetRequest(4));
        get.setCallback(answer);
        get.buildAndExecGet();
        await(() -> answer.success != null);
        // The get travels over TCP and is seen once as tcp 2/32/2.
        assertEquals(1, count("tcp 2/32/2"));

        server.disconnectClient();
        // Dropping the client from the server side must raise the closed event and move the
        // device's connection state to 3.
        assertEquals("onGimbalCommChannelClosed", recorder.next("onGimbalCommChannel"));
        await(() -> camera.getGimbalDevice().getGimbalConnectionState() == 3);
    }

    @Test
    public void withoutAGimbalTheChannelFailsToOpen() throws Exception {
        WifiCamera camera = connectedCamera();
        camera.openGimbalCommChannel();
        assertEquals("onGimbalCommChannelOpenFailed", recorder.next("onGimbalCommChannel"));
        // A gimbal controller still exists after the open fails.
        assertNotNull(camera.getGimbalController());
    }
}
