/*
 * Runs live preview against the simulated camera into a bitmap-backed `Screen`. `connect` builds a
 * `NoRenderPreviewPlayback` on the pancam session and records each raw and decoded video frame in
 * thread-safe lists. `start` requests a JPEG stream at the camera's current streaming width,
 * height, frame rate and bitrate. The tests check that frames are decoded and drawn until stop,
 * and that start is refused before initialize, for H.264 and when already streaming. A third test
 * shows an `H264Decoder` fed by a hand-written stream provider passing frames through a shadow
 * `MediaCodec`.
 */
package com.telnevia.lib.vcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;

import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.evsalor.pancam.customer.stream.ICatchIStreamProvider;
import com.evsalor.reliant.customer.type.ICatchAudioFormat;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;
import com.telnevia.lib.vcam.pancam.decoder.H264Decoder;
import com.telnevia.lib.vcam.pancam.decoder.OnFrameChangedListener;
import com.telnevia.lib.vcam.pancam.entity.AudioFormat;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;
import com.telnevia.lib.vcam.pancam.playback.NoRenderPreviewPlayback;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;
import com.telnevia.lib.vcam.pancam.stream.impl.StreamProviderImpl;
import com.telnevia.lib.vcam.reliant.entity.H264StreamParam;
import com.telnevia.lib.vcam.reliant.entity.JPEGStreamParam;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Live preview through NoRenderPreviewPlayback into a view. */
public class PreviewTest extends VCamTestBase {
    private RemoteCameraSession session;
    private RemotePancamSession pancam;
    private NoRenderPreviewPlayback preview;
    /**
     * The screen has the same 1280x720 size the playback is initialized with, so the picture maps
     * onto the whole bitmap.
     */
    private final Screen screen = new Screen(1280, 720);
    /**
     * Copy-on-write lists, since the listener adds frames from other threads while the test thread
     * reads them in await.
     */
    private final List<Object> decoded = new CopyOnWriteArrayList<>();
    private final List<FrameBuffer> raw = new CopyOnWriteArrayList<>();

    @Before
    public void connect() {
        WifiCamera camera = connectedCamera();
        session = camera.getCameraSession();
        pancam = camera.getPancamSession();
        preview = pancam.createPreviewPlayback(NoRenderPreviewPlayback.class);
        preview.setOnFrameChangedListener(new OnFrameChangedListener() {
            @Override
            public void onAudioFrame(AudioFormat format, FrameBuffer audio) {
            }

            @Override
            public void onVideoFrame(VideoFormat format, FrameBuffer video) {
                raw.add(video);
            }

            @Override
            public void onDecodedVideoFrame(VideoFormat format, Object frame) {
                decoded.add(frame);
            }
        });
    }

    /**
     * Returns the code the start callback reports, waiting up to 20 s for it.
     */
    private int start() {
        VideoFormat format = session.getPropertyClient().getCurrentStreamInfo();
        Result<Void> started = new Result<>();
        // The stream size, rate and bitrate all come from the camera's current streaming info
        // rather than fixed values.
        preview.start(new JPEGStreamParam(format.getVideoW(), format.getVideoH(), format.getFrameRate(), format.getBitrate()), true, started);
        return started.code();
    }

    @Test
    public void framesAreDecodedAndDrawnUntilStopped() throws Exception {
        assertEquals(1, preview.initialize(screen, 1280, 720));
        assertTrue(preview.setViewPort(0, 0, 1280, 720));
        assertEquals(1, start());
        assertTrue(preview.isStreaming());
        // Waits for at least three draws and at least one raw and one decoded frame.
        await(() -> screen.drawn >= 3 && !decoded.isEmpty() && !raw.isEmpty());

        Bitmap frame = (Bitmap) decoded.get(0);
        assertEquals(1280, frame.getWidth());
        assertEquals(720, frame.getHeight());
        // The last raw frame is RGBA at 4 bytes per pixel: 1280 × 720 × 4 = 3,686,400 bytes.
        FrameBuffer rgba = raw.get(raw.size() - 1);
        assertEquals(1280 * 720 * 4, rgba.getFrameSize());
        // The picture is drawn across the view.
        int center = screen.bitmap.getPixel(640, 360);
        // A non-zero alpha at the center that differs from the pixel at (10, 10) shows more than a
        // flat fill reached the bitmap.
        assertNotEquals(0, Color.alpha(center));
        assertNotEquals(screen.bitmap.getPixel(10, 10), center);

        // The first supported size is set and must read back as current.
        List<Size> sizes = preview.getSupportedImageSize();
        assertTrue(preview.setImageSize(sizes.get(0)));
        assertEquals(sizes.get(0), preview.getCurrentImageSize());

        assertTrue(preview.stop());
        assertFalse(preview.isStreaming());
        // 200 ms lets a frame already under way finish; the draw count must then stay unchanged
        // for a further 300 ms.
        Thread.sleep(200);
        int drawn = screen.drawn;
        Thread.sleep(300);
        assertEquals(drawn, screen.drawn);
        assertTrue(preview.release());
        assertFalse(preview.isInitialized());
    }

    @Test
    public void startIsRefusedBeforeInitializeTwiceAndForH264() throws Exception {
        // Before initialize, start throws `NullPointerException` instead of reporting a code.
        assertThrows(NullPointerException.class, () -> preview.start(new JPEGStreamParam(1280, 720, 30, 5000000), true, new Result<>()));
        assertEquals(1, preview.initialize(screen, 1280, 720));
        Result<Void> h264 = new Result<>();
        // An H.264 stream param is refused with code 3. A first JPEG start then returns 1, and a
        // second while streaming returns 5.
        preview.start(new H264StreamParam(1280, 720, 30), true, h264);
        assertEquals(3, h264.code());
        assertEquals(1, start());
        assertEquals(5, start());
        assertTrue(preview.stop());
    }

    @Test
    public void h264FramesGoThroughTheCodecsToTheListener() throws Exception {
        // A stream the simulated camera does not send: H.264 with its parameter sets of different lengths.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        AtomicInteger frames = new AtomicInteger();
        ICatchIStreamProvider h264 = new ICatchIStreamProvider() {
            @Override
            public boolean containsAudioStream() {
                return false;
            }

            @Override
            public boolean containsVideoStream() {
                return true;
            }

            @Override
            public ICatchAudioFormat getAudioFormat() {
                return null;
            }

            @Override
            public ICatchVideoFormat getVideoFormat() {
                ICatchVideoFormat format = new ICatchVideoFormat(41, 640, 360, 30);
                format.mineType = "video/avc";
                format.maxInputSize = 4096;
                // The two parameter arrays are passed with their lengths, 14 and 8.
                format.setCsd_0(new byte[] {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, (byte) 0x95, (byte) 0xa0, 0x50, 0x17, (byte) 0xfc, (byte) 0xb8}, 14);
                format.setCsd_1(new byte[] {0, 0, 0, 1, 0x68, (byte) 0xce, 0x38, (byte) 0x80}, 8);
                return format;
            }

            @Override
            public boolean getNextAudioFrame(ICatchFrameBuffer buffer) {
                return false;
            }

            @Override
            public boolean getNextVideoFrame(ICatchFrameBuffer buffer) {
                // Counts every read, so the decoder's progress can be measured even with no
                // listener set.
                frames.incrementAndGet();
                byte[] frame = {0, 0, 0, 1, 0x65, (byte) 0x88, 0x40, 0x01};
                // The same 8-byte frame is written into the provider's buffer on each read, and
                // its size is set to match.
                System.arraycopy(frame, 0, buffer.getBuffer(), 0, frame.length);
                buffer.setFrameSize(frame.length);
                return true;
            }
        };
        // Built directly on a `StreamProviderImpl` over the custom provider, drawing to the same
        // screen as the playback tests.
        H264Decoder decoder = new H264Decoder(sdk.params, new StreamProviderImpl(sdk.params, h264), screen);
        decoder.setOnFrameChangedListener(new OnFrameChangedListener() {
            @Override
            public void onAudioFrame(AudioFormat format, FrameBuffer audio) {
            }

            @Override
            public void onVideoFrame(VideoFormat format, FrameBuffer video) {
            }

            @Override
            public void onDecodedVideoFrame(VideoFormat format, Object frame) {
                decoded.add(frame);
            }
        });
        decoder.start(false, true);
        await(() -> decoded.size() >= 3);
        decoder.stop();
        // 8 bytes: the frame written by the provider, passed through unchanged by the copying
        // codec.
        assertEquals(8, ((byte[]) decoded.get(0)).length);

        // with no listener set the decoder goes on through the stream
        H264Decoder unheard = new H264Decoder(sdk.params, new StreamProviderImpl(sdk.params, h264), screen);
        unheard.start(false, true);
        int read = frames.get();
        // More than ten further reads after the decoder starts show it keeps pulling frames with
        // no listener.
        await(() -> frames.get() > read + 10);
        unheard.stop();
    }
}
