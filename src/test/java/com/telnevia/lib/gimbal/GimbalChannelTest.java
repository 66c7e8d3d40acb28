/*
 * Exercises the gimbal library's channel, pushes and parameter requests against a test server that
 * records the frames it receives and holds course, pitch and roll values. Requests go through a
 * builder from the gimbal's requester provider for the device. Requests are added, an optional
 * callback is set, and a build-and-execute call sends them. The test then waits on the callback,
 * the server's fields or the cache, and takes a fresh builder for each batch.
 */
package com.telnevia.lib.gimbal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.telnevia.lib.gimbal.data.GimbalParam;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.parse.ResponseParser;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.GetRequest;
import com.telnevia.lib.gimbal.request.PushRequester;
import com.telnevia.lib.gimbal.request.SetRequest;
import com.telnevia.lib.gimbal.request.SysParamGetRequest;
import com.telnevia.lib.gimbal.request.SysParamSetRequest;
import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder;

import org.junit.Test;

import java.util.ArrayList;

/** The channel, the pushes and the parameter requests, against the gimbal stand-in. */
public class GimbalChannelTest extends GimbalTestBase {

    private GeneralParamsRequesterBuilder builder() {
        // Returns a new builder for each batch; the tests execute each builder only once.
        return gimbal.getRequesterProvider(device).getGeneralRequestBuilder();
    }

    private long count(String frame) {
        // Counts over a copy of the received list, because the server may still be adding frames.
        return new ArrayList<>(server.received).stream().filter(frame::equals).count();
    }

    @Test
    public void oneGimbalOnTheSharedRegistryOpensTheChannelAndClosingItCancelsTheQueue() throws Exception {
        assertSame(registry, gimbal.observable);
        assertSame(registry.dispatcher, gimbal.getPoster$gimabl_core_release());
        // A builder with nothing set refuses to build.
        assertThrows(RuntimeException.class, () -> Gimbal.Companion.getBuilder().build());
        assertTrue(gimbal.getParser$gimabl_core_release(device) instanceof ResponseParser);
        assertEquals(2, device.getGimbalConnectionState());

        // Two gets the gimbal does not answer: one sent, one queued when the link drops.
        server.ignored.add(32);
        Result result = new Result();
        GeneralParamsRequesterBuilder builder = builder();
        builder.addRequest(new GetRequest(5));
        builder.addRequest(new GetRequest(4));
        builder.setCallback(result);
        builder.buildAndExecGet();
        // Dropping the client while one get is outstanding and one is queued fails both, and the
        // device's parser goes away with the link.
        server.disconnectClient();
        await(() -> gimbal.getParser$gimabl_core_release(device) == null);
        await(result::done);
        assertTrue(result.failed);
        assertEquals(2, result.failure.size());

        // The app's own observers stay registered when the communicator goes.
        Events events = new Events();
        gimbal.registerObserver(events);
        // Removing the communicator unplugs the device link but leaves the app's observers in the
        // registry.
        gimbal.removeCommunicator();
        assertFalse(gimbal.isCommunicatorPlugged());
        assertTrue(registry.isRegistered(events));
        gimbal.unregisterObserver(events);
    }

    @Test
    public void joystickPushesGoOnUdpAndMoveTheGimbalThenZeroFramesFollow() throws Exception {
        PushRequester push = gimbal.getRequesterProvider(device).getPushRequester();
        for (int i = 0; i < 5; i++) {
            push.controlJoystick(false, 200, 100);
            Thread.sleep(30);
        }
        // Five pushes end at course 10 and pitch -5, so each frame turns 2 degrees for 200 and -1
        // degree for 100.
        await(() -> server.joystickFrames == 5);
        assertEquals(10f, server.course, 0.01f);
        // The VCam gimbal takes pitch with the opposite sign.
        assertEquals(-5f, server.pitch, 0.01f);
        // Each joystick push goes out as its own UDP frame.
        assertEquals(5, count("udp 0/14/0"));
        // After the pushes stop, zero frames keep coming and leave the course at 10.
        await(() -> server.zeroJoystickFrames >= 3);
        assertEquals(10f, server.course, 0.01f);
    }

    @Test
    public void phoneMotionMovesTheGimbalToTheGivenAngles() {
        // Values are in tenths of a degree: 300, -150 and 50 become 30, -15 and 5.
        gimbal.getRequesterProvider(device).getPushRequester().motionControl(300, -150, 50);
        await(() -> server.course == 30f && server.pitch == -15f && server.roll == 5f);
        // The whole motion goes out in a single UDP frame.
        assertEquals(1, count("udp 0/113/0"));
    }

    @Test
    public void fastFramingGoesOnUdpAndCompletesOnTheTcpAckOrFailsWithoutOne() {
        // CameraConnector registered the tag before opening the channel; CameraCommandDispatcher
        // sends the set without a callback.
        GeneralParamsRequesterBuilder builder = builder();
        // Values are in hundredths of a degree: 500 and -300 become course 5 and pitch -3.
        builder.addRequest(new SetRequest(103, new int[]{500, -300, 0}));
        builder.buildAndExecSet();
        await(() -> server.course == 5f && server.pitch == -3f);
        assertEquals(1, count("udp 1/115/0"));

        Result acked = new Result();
        builder = builder();
        builder.addRequest(new SetRequest(103, new int[]{100, 0, 0}));
        builder.setCallback(acked);
        builder.buildAndExecSet();
        await(acked::done);
        // With a callback set, the set completes once the TCP ack arrives, with response type 1.
        assertNotNull(acked.success);
        assertEquals(1, acked.success.get(0).getRespType());

        server.ignored.add(115);
        Result lost = new Result();
        builder = builder();
        builder.addRequest(new SetRequest(103, new int[]{100, 0, 0}));
        builder.setCallback(lost);
        builder.buildAndExecSet();
        await(lost::done);
        assertTrue(lost.failed);
        // The count includes the two earlier sends, so the unacknowledged set went out at least
        // twice before failing.
        assertTrue(count("udp 1/115/0") >= 4);
    }

    @Test
    public void generalSetsAndGetsReachTheCallbackWithTheGimbalsValuesAndFillTheCache() {
        Result set = new Result();
        GeneralParamsRequesterBuilder builder = builder();
        // The server stores the values of 4 and 13 under user params 10 and 17, and the cache
        // picks up 17.
        builder.addRequest(new SetRequest(4, 1));
        builder.addRequest(new SetRequest(13, 7));
        builder.setCallback(set);
        builder.buildAndExecSet();
        await(set::done);
        assertEquals(2, set.success.size());
        assertEquals(Integer.valueOf(1), server.params.get("2/32/10"));
        assertEquals(Integer.valueOf(7), server.params.get("2/32/17"));
        assertEquals(Integer.valueOf(7), gimbal.getCache(device).getUserParam(17));

        Result get = new Result();
        builder = builder();
        builder.addRequest(new GetRequest(4));
        builder.addRequest(new GetRequest(20));
        builder.setCallback(get);
        builder.buildAndExecGet();
        await(get::done);
        // The get of 4 returns the 1 set above.
        assertEquals(1, get.success.get(0).getData());
        // The get of 20 fills the cached gimbal firmware version, 0x0102.
        assertEquals(0x0102, gimbal.getCache(device).getFirmwareVersion(Firmware.Type.GIMBAL).versionCode());
        assertEquals(Integer.valueOf(1), gimbal.getCache(device).getUserParam(10));

        Result unanswered = new Result();
        builder = builder();
        builder.addRequest(new GetRequest(90));
        builder.setCallback(unanswered);
        builder.buildAndExecGet();
        await(unanswered::done);
        assertTrue(unanswered.failed);
        // A get with no answer fails, and its response carries a false result.
        assertFalse(unanswered.failure.get(0).getResult());
    }

    @Test
    public void systemParametersOfTheThreeAxesAreReadAndWritten() {
        Events events = new Events();
        gimbal.registerObserver(events);
        // A course of 12.5 degrees reads back as 1250, in hundredths of a degree.
        server.course = 12.5f;
        SysParamsRequesterBuilder builder = gimbal.getRequesterProvider(device).getSysParamRequestBuilder();
        builder.setRequest(new SysParamGetRequest(79, 171));
        builder.buildAndExecute();
        await(() -> events.last(79) != null);
        assertEquals(new GimbalParam(171, 1250), events.last(79).getData());
        assertEquals(Integer.valueOf(1250), gimbal.getCache(device).getSysParam(79, 171));

        builder = gimbal.getRequesterProvider(device).getSysParamRequestBuilder();
        // Writing 3000 turns the course to 30 degrees, and the ack arrives as an event under 77.
        builder.setRequest(new SysParamSetRequest(77, 171, 3000));
        builder.buildAndExecute();
        await(() -> events.last(77) != null && server.course == 30f);
        ResponseEvent ack = events.last(77);
        assertEquals(1, ack.getRespType());
        assertTrue(ack.getResult());
        assertEquals(Integer.valueOf(3000), server.params.get("0/31/171"));

        builder = gimbal.getRequesterProvider(device).getSysParamRequestBuilder();
        // The same kind of set on param 20 lands on the server under "1/31/20".
        builder.setRequest(new SysParamSetRequest(78, 20, 7));
        builder.buildAndExecute();
        await(() -> events.last(78) != null);
        assertEquals(Integer.valueOf(7), server.params.get("1/31/20"));
        gimbal.unregisterObserver(events);
    }
}
