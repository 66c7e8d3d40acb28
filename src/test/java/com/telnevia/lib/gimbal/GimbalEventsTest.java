package com.telnevia.lib.gimbal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnevia.lib.gimbal.data.CameraMode;
import com.telnevia.lib.gimbal.data.GimbalState;
import com.telnevia.lib.gimbal.data.KeyClick;
import com.telnevia.lib.gimbal.data.KeyState;
import com.telnevia.lib.gimbal.data.ZoomState;
import com.telnevia.lib.gimbal.event.ResponseEvent;

import org.junit.Test;

/** What the gimbal pushes reaches the app's observers as parsed ResponseEvents. */
public class GimbalEventsTest extends GimbalTestBase {

    @Test
    public void statusModeKeyAndZoomPushesReachObserversWithTheirValues() {
        Events events = new Events();
        gimbal.registerObserver(events);
        server.courseTarget = 20f;
        server.pitchTarget = -10f;
        server.rollTarget = 4f;
        await(() -> {
            ResponseEvent event = events.last(48);
            return event != null && ((GimbalState) event.getData()).getCourseAngle() == 20f;
        });
        GimbalState state = (GimbalState) events.last(48).getData();
        assertEquals(1, state.getFollowMode());
        assertEquals(-10f, state.getPitchAngle(), 0f);
        assertEquals(4f, state.getRollAngle(), 0f);
        // Battery level is compared within a tolerance of 1.
        assertEquals(120, state.getBatLevel(), 1);
        assertEquals(0, events.last(48).getRespType());

        // Camera mode: brand, model (LE), mode.
        server.answer(4, 0, 24, (byte) 2, (byte) 0x34, (byte) 0x12, (byte) 1);
        await(() -> events.last(49) != null);
        // The bytes 0x34 then 0x12, read little-endian, give the model 0x1234.
        assertEquals(new CameraMode(0x1234, 1, 2), events.last(49).getData());

        // Keys: the record key held down (bit 0x20 cleared) with the knob turning, then released.
        byte[] keys = {(byte) 0xDF, 0, 0, 0, 0, 0, 5, 0, 0, 0};
        server.answer(4, 0, 22, keys);
        // One key push yields two events: id 44 with key state and id 40 with zoom. The 5 at index
        // 6 of the key bytes comes back as the second ZoomState value.
        await(() -> events.last(44) != null && events.last(40) != null);
        assertTrue(((KeyState) events.last(44).getData()).isRecKeyPressed());
        assertEquals(new ZoomState(1, 5), events.last(40).getData());
        // 0xFF sets bit 0x20 again, which releases the key. The id-47 click event only follows
        // this second push.
        keys[0] = (byte) 0xFF;
        server.answer(4, 0, 22, keys);
        await(() -> events.last(47) != null);
        assertEquals(new KeyClick(KeyClick.KEY_RECORD, false), events.last(47).getData());
        gimbal.unregisterObserver(events);
    }
}
