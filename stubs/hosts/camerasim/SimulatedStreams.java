/*
 * Simulates the camera's per-session streams. Each Source works out its time as a stored position
 * plus the seconds elapsed since resumedAt, and nextFrame turns that into a frame number, waiting
 * until a newer frame than lastFrame is due. Handles map ids from camera.newId to stream parts,
 * renderers and view transforms, and a part finds its session's current Source when it is used.
 * Map changes lock the SimulatedStreams instance, while pause, resume, seek and the 100 ms
 * playback ticker lock the Source.
 */
package camerasim;

import com.evsalor.pancam.customer.exception.IchGLAlreadyInitedException;
import com.evsalor.pancam.customer.exception.IchGLFormatNotSupportedException;
import com.evsalor.pancam.customer.exception.IchGLNotInitedException;
import com.evsalor.pancam.customer.exception.IchGLPanoramaTypeNotSupportedException;
import com.evsalor.pancam.customer.exception.IchGLSurfaceAlreadySetException;
import com.evsalor.pancam.customer.exception.IchGLSurfaceNotSetException;
import com.evsalor.reliant.customer.exception.IchAudioAlreadyDisabledException;
import com.evsalor.reliant.customer.exception.IchAudioStreamClosedException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchMuxerAlreadyStartedException;
import com.evsalor.reliant.customer.exception.IchMuxerNotStartedException;
import com.evsalor.reliant.customer.exception.IchMuxerStartFailedException;
import com.evsalor.reliant.customer.exception.IchNoSuchPathException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.exception.IchPauseFailedException;
import com.evsalor.reliant.customer.exception.IchResumeFailedException;
import com.evsalor.reliant.customer.exception.IchSeekFailedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.exception.IchStreamPublishException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;
import com.evsalor.reliant.customer.exception.IchVideoStreamClosedException;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in part of the camera and its native pancam library: the live motion-JPEG stream of a
 * pancam session and the remote playback of a card video, with the handles the natives hand out
 * for them (stream provider, control, publish, stabilization), the GL renderers and transforms,
 * and the surface contexts. Frames are the test picture (live) or the file's frames (playback),
 * delivered at the stream's frame rate as JPEG, as RGBA when the output codec of stream type
 * 64 is set to 149, or as H.264 access units with their SPS and PPS as the format's codec data when
 * it is set to 41 (one second of the live picture, encoded once per size by Debian's ffmpeg and
 * looped; any other output codec is the renderer's own business; providers keep JPEG). Playback progress (67), caching (71, 72) and end (69) events follow a clock.
 */
public final class SimulatedStreams {
    public static final int JPEG = 64;
    public static final int RGBA = 149;
    public static final int H264 = 41;
    private static final Map<String, List<byte[]>> H264_CLIPS = new HashMap<>();
    public static final List<Integer> PANORAMA_TYPES = Arrays.asList(0, 1, 2, 3, 4, 5, 6);

    private final SimulatedCamera camera;
    final Map<Integer, Integer> outputCodecs = new HashMap<>();
    public boolean rtpOverTcp;
    public boolean extHeadCheck;
    public int previewCacheMs = 200;
    public int previewCacheLength;
    public String dumpDir;
    /** How long the camera takes to bring a live stream up (a slow or overloaded camera). */
    public volatile long liveStartMs;
    private final Map<Integer, Source> live = new HashMap<>();
    private final Map<Integer, Source> playbacks = new HashMap<>();
    private final Map<Integer, Object> handles = new HashMap<>();
    final Map<Integer, Object> surfaces = new HashMap<>();
    final Map<Integer, Object> images = new HashMap<>();

    SimulatedStreams(SimulatedCamera camera) {
        this.camera = camera;
    }

    static ICatchVideoFormat format(int codec, int w, int h, int fps) {
        ICatchVideoFormat format = new ICatchVideoFormat(codec, w, h, fps);
        format.mineType = codec == RGBA ? "video/raw" : codec == H264 ? "video/avc" : "video/jpeg";
        format.bitrate = w * h * fps / 20 * 8;
        format.maxInputSize = w * h * 4;
        return format;
    }

    /** A stream: the live view of a session, or the playback of a card video. */
    public final class Source {
        final int session;
        final Picture.Video video;
        int width;
        int height;
        int fps;
        boolean running = true;
        boolean paused;
        boolean ended;
        double position;
        long resumedAt = System.nanoTime();
        int lastFrame = -1;
        ScheduledFuture<?> ticker;
        int[] snapSize;
        String recordPath;
        double recordStart;
        String recordInfo;
        String publishUrl;
        String channel;
        boolean stabilization;

        Source(int session, int width, int height, int fps, Picture.Video video) {
            this.session = session;
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.video = video;
        }

        synchronized double pts() {
            return paused || ended ? position : position + (System.nanoTime() - resumedAt) / 1e9;
        }

        void check() throws Reply.Fault {
            if (!running) {
                throw new Reply.Fault(IchStreamNotRunningException.class, "stream not running");
            }
        }

        BufferedImage picture(double pts) throws Reply.Fault {
            if (video == null) {
                return Picture.image(camera.sceneAt(pts, width, height), width, height);
            }
            try {
                return Picture.decode(video.frames.get(Math.min(video.frames.size() - 1, (int) (pts * fps))));
            } catch (IOException e) {
                throw new Reply.Fault(IchVideoStreamClosedException.class, e.getMessage());
            }
        }

        int outputCodec() {
            synchronized (SimulatedStreams.this) {
                return outputCodecs.getOrDefault(JPEG, JPEG);
            }
        }

        String videoFormat(int streamNo) throws Reply.Fault {
            check();
            int codec = outputCodec() == RGBA || (outputCodec() == H264 && video == null) ? outputCodec() : JPEG;
            ICatchVideoFormat format = format(codec, width, height, fps);
            format.streamNo = streamNo;
            if (codec == H264) {
                format.csd_0_size = h264().get(0).length;
                format.csd_1_size = h264().get(1).length;
            }
            format.durationUs = video == null ? 0 : (int) (video.seconds() * 1e6);
            return format.toString();
        }

        /** Waits for the next frame, writes it into buffer and replies its size and time. */
        String nextFrame(byte[] buffer) throws Reply.Fault {
            check();
            if (paused) {
                sleep(1000 / fps);
                throw new Reply.Fault(IchTryAgainException.class, "playback paused");
            }
            double pts = pts();
            int frame = (int) (pts * fps);
            if (frame <= lastFrame) {
                sleep((long) ((lastFrame + 1 - pts * fps) / fps * 1000) + 1);
                pts = pts();
                frame = (int) (pts * fps);
            }
            if (ended) {
                throw new Reply.Fault(IchVideoStreamClosedException.class, "end of video");
            }
            lastFrame = frame;
            double framePts = frame / (double) fps;
            byte[] data;
            if (outputCodec() == RGBA) {
                data = Picture.rgba(picture(framePts));
            } else if (outputCodec() == H264 && video == null) {
                List<byte[]> clip = h264();
                data = clip.get(2 + frame % (clip.size() - 2));
            } else if (video != null) {
                data = video.frames.get(Math.min(video.frames.size() - 1, frame));
            } else {
                data = Picture.jpeg(picture(framePts));
            }
            int size = SdCard.fill(data, buffer);
            return SimulatedCamera.json("frameSize", size, "pts", framePts).toString();
        }

        /** Codec data block 0 (SPS) or 1 (PPS) of the H.264 live stream, written into buffer. */
        int csd(int block, byte[] buffer) throws Reply.Fault {
            check();
            return outputCodec() == H264 && video == null ? SdCard.fill(h264().get(block), buffer) : 0;
        }

        /** The SPS, the PPS, then one access unit a frame, of one second of the live picture. */
        List<byte[]> h264() throws Reply.Fault {
            synchronized (H264_CLIPS) {
                String key = width + "x" + height + "@" + fps;
                if (!H264_CLIPS.containsKey(key)) {
                    H264_CLIPS.put(key, encodeH264(camera, width, height, fps));
                }
                return H264_CLIPS.get(key);
            }
        }

        String stablizationInfo() throws Reply.Fault {
            check();
            if (!stabilization) {
                throw new Reply.Fault(IchGLNotInitedException.class, "stabilization off");
            }
            double t = pts();
            return SimulatedCamera.json("time", t, "raw", 10 * Math.sin(t), "roll", 5 * Math.sin(1.3 * t),
                    "pitch", 3 * Math.cos(t)).toString();
        }

        List<String> imageSizes() {
            return Arrays.asList(width + "x" + height, width / 2 + "x" + height / 2);
        }
    }

    static List<byte[]> encodeH264(SimulatedCamera camera, int w, int h, int fps) throws Reply.Fault {
        try {
            Process ffmpeg = new ProcessBuilder(System.getProperty("ffmpeg.path", "/usr/bin/ffmpeg"), "-loglevel", "error",
                    "-f", "rawvideo", "-pix_fmt", "rgb24", "-s", w + "x" + h, "-r", String.valueOf(fps), "-i", "-",
                    "-c:v", "libx264", "-preset", "ultrafast", "-tune", "zerolatency", "-threads", "1", "-bf", "0",
                    "-g", String.valueOf(fps), "-pix_fmt", "yuv420p", "-f", "h264", "-").redirectError(ProcessBuilder.Redirect.INHERIT).start();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            Thread reader = new Thread(() -> {
                try {
                    ffmpeg.getInputStream().transferTo(out);
                } catch (IOException ignored) {
                }
            });
            reader.start();
            try (java.io.OutputStream in = ffmpeg.getOutputStream()) {
                byte[] rgb = new byte[w * h * 3];
                for (int i = 0; i < fps; i++) {
                    int[] pixels = camera.sceneAt(i / (double) fps, w, h);
                    for (int p = 0; p < pixels.length; p++) {
                        rgb[3 * p] = (byte) (pixels[p] >> 16);
                        rgb[3 * p + 1] = (byte) (pixels[p] >> 8);
                        rgb[3 * p + 2] = (byte) pixels[p];
                    }
                    in.write(rgb);
                }
            }
            reader.join();
            if (ffmpeg.waitFor() != 0) {
                throw new IOException("ffmpeg failed");
            }
            // Annex B: SPS (7) and PPS (8) apart, other units up to each slice (1, 5) make a frame.
            byte[] s = out.toByteArray();
            List<Integer> starts = new ArrayList<>();
            for (int i = 0; i + 3 < s.length; i++) {
                if (s[i] == 0 && s[i + 1] == 0 && s[i + 2] == 1) {
                    starts.add(i > 0 && s[i - 1] == 0 ? i - 1 : i);
                    i += 2;
                }
            }
            starts.add(s.length);
            List<byte[]> units = new ArrayList<>(Arrays.asList(null, null));
            int frameStart = -1;
            for (int n = 0; n + 1 < starts.size(); n++) {
                int start = starts.get(n);
                int type = s[start + (s[start + 2] == 1 ? 3 : 4)] & 0x1F;
                if (type == 7 || type == 8) {
                    units.set(type - 7, Arrays.copyOfRange(s, start, starts.get(n + 1)));
                } else {
                    frameStart = frameStart < 0 ? start : frameStart;
                    if (type == 1 || type == 5) {
                        // each frame opens with a 4-byte start code, as the camera sends it (x264 gives its SEI 3 bytes)
                        int from = s[frameStart + 2] == 1 ? frameStart - 1 : frameStart;
                        byte[] unit = Arrays.copyOfRange(s, from, starts.get(n + 1));
                        unit[0] = 0;
                        units.add(unit);
                        frameStart = -1;
                    }
                }
            }
            return units;
        } catch (IOException | InterruptedException e) {
            throw new Reply.Fault(IchStreamNotSupportException.class, "no H.264 encoder: " + e.getMessage());
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(Math.max(1, millis));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- live stream ---------------------------------------------------------------------------

    /**
     * Starts the live stream. The camera sends motion JPEG in one of its streaming formats:
     * "MJPG?W=..&H=..&FPS=.." must name one; a "NET::"/"USB::" default or custom request gets the
     * current streaming format.
     */
    synchronized boolean startLive(int session, String request) throws Reply.Fault {
        camera.pancamSession(session);
        Source running = live.get(session);
        if (running != null && running.running) {
            return false;
        }
        ICatchVideoFormat current = ICatchVideoFormat.fromString(camera.getString(SimulatedCamera.STREAMING_INFO, 0));
        int w = current.getVideoW();
        int h = current.getVideoH();
        int fps = current.getFrameRate();
        if (request.startsWith("H264?") || request.startsWith("file://")) {
            throw new Reply.Fault(IchStreamNotSupportException.class, "the camera streams MJPG only");
        }
        if (request.startsWith("MJPG?")) {
            w = param(request, "W");
            h = param(request, "H");
            fps = param(request, "FPS");
            if (!supportedFormat(JPEG, w, h, fps)) {
                throw new Reply.Fault(IchStreamNotSupportException.class, "no stream " + w + "x" + h + "@" + fps);
            }
        }
        live.put(session, new Source(session, w, h, fps, null));
        return true;
    }

    private static int param(String request, String name) throws Reply.Fault {
        Matcher m = Pattern.compile("[?&]" + name + "=(\\d+)").matcher(request);
        if (!m.find()) {
            throw new Reply.Fault(IchInvalidArgumentException.class, "no " + name + " in " + request);
        }
        return Integer.parseInt(m.group(1));
    }

    boolean supportedFormat(int codec, int w, int h, int fps) throws Reply.Fault {
        for (String s : SimulatedCamera.supportedStreamingInfos().split("##")) {
            ICatchVideoFormat f = ICatchVideoFormat.fromString(s);
            if (f.getCodec() == codec && f.getVideoW() == w && f.getVideoH() == h && f.getFrameRate() == fps) {
                return true;
            }
        }
        return false;
    }

    void awaitLiveStart() {
        if (liveStartMs > 0) {
            sleep(liveStartMs);
        }
    }

    synchronized boolean stopLive(int session) throws Reply.Fault {
        camera.pancamSession(session);
        Source source = live.get(session);
        if (source == null || !source.running) {
            throw new Reply.Fault(IchStreamNotRunningException.class, "no live stream");
        }
        source.running = false;
        return true;
    }

    synchronized boolean liveOn(int session) throws Reply.Fault {
        camera.pancamSession(session);
        Source source = live.get(session);
        return source != null && source.running;
    }

    /** The session's live view; handles to it can be had before it starts. */
    synchronized Source liveSource(int session) throws Reply.Fault {
        camera.pancamSession(session);
        Source source = live.get(session);
        if (source == null) {
            ICatchVideoFormat current = ICatchVideoFormat.fromString(camera.getString(SimulatedCamera.STREAMING_INFO, 0));
            source = new Source(session, current.getVideoW(), current.getVideoH(), current.getFrameRate(), null);
            source.running = false;
            live.put(session, source);
        }
        return source;
    }

    // ---- remote playback -----------------------------------------------------------------------

    synchronized Source playbackSource(int session) throws Reply.Fault {
        camera.pancamSession(session);
        Source source = playbacks.get(session);
        if (source == null) {
            source = new Source(session, 0, 0, 30, null);
            source.running = false;
            playbacks.put(session, source);
        }
        return source;
    }

    /**
     * Plays a card video from startSeconds: loading (72 state 1), cached (71 with 100 % and the
     * length), loaded (72 state 2), then progress (67) every 100 ms until the end (69).
     */
    synchronized boolean play(int session, String cameraPath, double startSeconds) throws Reply.Fault {
        camera.pancamSession(session);
        File f = camera.card.resolve(cameraPath);
        Picture.Video video;
        try {
            video = Picture.Video.read(f);
        } catch (IOException e) {
            throw new Reply.Fault(IchStreamNotSupportException.class, f.getName() + " is not a video the camera plays");
        }
        if (startSeconds < 0 || startSeconds >= video.seconds()) {
            throw new Reply.Fault(IchInvalidArgumentException.class, "start " + startSeconds + " outside the video");
        }
        stopPlayback(session);
        Source source = new Source(session, video.width, video.height, video.fps, video);
        source.position = startSeconds;
        playbacks.put(session, source);
        camera.raise(SimulatedCamera.PANCAM, 72, SimulatedCamera.json("longValue1", 1), session);
        camera.raise(SimulatedCamera.PANCAM, 71, SimulatedCamera.json("longValue1", 100, "doubleValue1", video.seconds()), session);
        camera.raise(SimulatedCamera.PANCAM, 72, SimulatedCamera.json("longValue1", 2), session);
        source.ticker = camera.clock.scheduleAtFixedRate(() -> tick(source), 100, 100, TimeUnit.MILLISECONDS);
        return true;
    }

    private void tick(Source source) {
        synchronized (source) {
            if (source.paused || source.ended || !source.running) {
                return;
            }
            double pts = source.pts();
            if (pts >= source.video.seconds()) {
                source.position = source.video.seconds();
                source.ended = true;
                source.ticker.cancel(false);
                camera.raise(SimulatedCamera.PANCAM, 69, new JSONObject(), source.session);
            } else {
                camera.raise(SimulatedCamera.PANCAM, 67, SimulatedCamera.json("doubleValue1", pts), source.session);
            }
        }
    }

    Source playing(int session) throws Reply.Fault {
        Source source = playbackSource(session);
        if (!source.running || source.video == null) {
            throw new Reply.Fault(IchStreamNotRunningException.class, "nothing playing");
        }
        return source;
    }

    boolean pause(int session) throws Reply.Fault {
        Source source = playing(session);
        synchronized (source) {
            if (source.paused || source.ended) {
                throw new Reply.Fault(IchPauseFailedException.class, "not playing");
            }
            source.position = source.pts();
            source.paused = true;
        }
        return true;
    }

    boolean resume(int session) throws Reply.Fault {
        Source source = playing(session);
        synchronized (source) {
            if (!source.paused) {
                throw new Reply.Fault(IchResumeFailedException.class, "not paused");
            }
            source.paused = false;
            source.resumedAt = System.nanoTime();
        }
        return true;
    }

    boolean seek(int session, double seconds) throws Reply.Fault {
        Source source = playing(session);
        synchronized (source) {
            if (seconds < 0 || seconds >= source.video.seconds() || source.ended) {
                throw new Reply.Fault(IchSeekFailedException.class, "cannot seek to " + seconds);
            }
            source.position = seconds;
            source.resumedAt = System.nanoTime();
            source.lastFrame = -1;
        }
        return true;
    }

    double length(int session) throws Reply.Fault {
        return playing(session).video.seconds();
    }

    synchronized boolean stopPlayback(int session) throws Reply.Fault {
        camera.pancamSession(session);
        Source source = playbacks.get(session);
        if (source == null || !source.running || source.video == null) {
            return false;
        }
        source.running = false;
        if (source.ticker != null) {
            source.ticker.cancel(false);
        }
        return true;
    }

    synchronized boolean playbackOn(int session) throws Reply.Fault {
        Source source = playbackSource(session);
        return source.running && source.video != null && !source.ended;
    }

    synchronized boolean anyLive() {
        for (Source source : live.values()) {
            if (source.running) {
                return true;
            }
        }
        return false;
    }

    synchronized boolean anyPlaying() {
        for (Source source : playbacks.values()) {
            if (source.running && source.video != null && !source.paused && !source.ended) {
                return true;
            }
        }
        return false;
    }

    synchronized void closeSession(int session) {
        for (Source source : new Source[] {live.remove(session), playbacks.remove(session)}) {
            if (source != null) {
                source.running = false;
                if (source.ticker != null) {
                    source.ticker.cancel(false);
                }
            }
        }
    }

    synchronized void stopAll() {
        for (Integer session : new ArrayList<>(live.keySet())) {
            closeSession(session);
        }
        for (Integer session : new ArrayList<>(playbacks.keySet())) {
            closeSession(session);
        }
    }

    // ---- handles -------------------------------------------------------------------------------

    /**
     * What a handle stands for: a part (provider, control, publish, stabilization) of a session's
     * live view or playback. It reaches whatever stream the session runs when it is used.
     */
    static final class Part {
        final String kind;
        final int session;
        final boolean playback;

        Part(String kind, int session, boolean playback) {
            this.kind = kind;
            this.session = session;
            this.playback = playback;
        }
    }

    synchronized int handle(Object target) {
        int id = camera.newId();
        handles.put(id, target);
        return id;
    }

    synchronized int part(String kind, int session, boolean playback) throws Reply.Fault {
        if (playback) {
            playbackSource(session);
        } else {
            liveSource(session);
        }
        return handle(new Part(kind, session, playback));
    }

    synchronized Source part(int handle, String kind) throws Reply.Fault {
        Object target = handles.get(handle);
        if (!(target instanceof Part) || !((Part) target).kind.equals(kind)) {
            throw new Reply.Fault(com.evsalor.reliant.customer.exception.IchInvalidSessionException.class, "no " + kind + " " + handle);
        }
        Part part = (Part) target;
        return part.playback ? playbackSource(part.session) : liveSource(part.session);
    }

    synchronized boolean remove(int handle) {
        return handles.remove(handle) != null;
    }

    // ---- stream control ------------------------------------------------------------------------

    byte[] snapshot(Source source) throws Reply.Fault {
        source.check();
        BufferedImage picture = source.picture(source.pts());
        if (source.snapSize != null && source.snapSize[0] != source.width) {
            picture = Picture.scaled(picture, source.snapSize[0]);
        }
        return Picture.jpeg(picture);
    }

    boolean setImageSize(Source source, int w, int h) throws Reply.Fault {
        source.check();
        if (!source.imageSizes().contains(w + "x" + h)) {
            throw new Reply.Fault(IchInvalidArgumentException.class, w + "x" + h + " not supported");
        }
        source.snapSize = new int[] {w, h};
        return true;
    }

    String imageSizes(Source source) throws Reply.Fault {
        source.check();
        return new JSONArray(source.imageSizes()).toString();
    }

    boolean enableAudio(Source source) throws Reply.Fault {
        throw new Reply.Fault(IchNotSupportedException.class, "the stream has no audio");
    }

    boolean disableAudio(Source source) throws Reply.Fault {
        throw new Reply.Fault(IchAudioAlreadyDisabledException.class, "the stream has no audio");
    }

    synchronized boolean startRecord(Source source, String path) throws Reply.Fault {
        source.check();
        if (source.recordPath != null) {
            throw new Reply.Fault(IchMuxerAlreadyStartedException.class, "recording to " + source.recordPath);
        }
        File parent = new File(path).getAbsoluteFile().getParentFile();
        if (parent == null || !parent.isDirectory()) {
            throw new Reply.Fault(IchMuxerStartFailedException.class, "no folder for " + path);
        }
        source.recordPath = path;
        source.recordStart = source.pts();
        return true;
    }

    /** Writes the stream's frames since the start of the recording to the recording's file. */
    boolean stopRecord(Source source) throws Reply.Fault {
        String path;
        double start;
        synchronized (this) {
            if (source.recordPath == null) {
                throw new Reply.Fault(IchMuxerNotStartedException.class, "not recording");
            }
            path = source.recordPath;
            start = source.recordStart;
            source.recordPath = null;
        }
        double end = source.pts();
        List<byte[]> frames = new ArrayList<>();
        for (double t = start; t <= end || frames.isEmpty(); t += 1.0 / source.fps) {
            frames.add(source.video != null ? source.video.frames.get(Math.min(source.video.frames.size() - 1, (int) (t * source.fps)))
                    : Picture.jpeg(source.picture(t)));
        }
        try {
            new Picture.Video(source.width, source.height, source.fps, frames).write(new File(path));
        } catch (IOException e) {
            throw new Reply.Fault(IchMuxerStartFailedException.class, e.getMessage());
        }
        return true;
    }

    boolean addRecordInfo(Source source, String info) throws Reply.Fault {
        source.check();
        if (source.recordPath == null) {
            throw new Reply.Fault(IchMuxerNotStartedException.class, "not recording");
        }
        source.recordInfo = info;
        return true;
    }

    // ---- publish -------------------------------------------------------------------------------

    boolean startPublish(Source source, String url) throws Reply.Fault {
        source.check();
        if (url == null || !url.startsWith("rtmp://")) {
            throw new Reply.Fault(IchStreamPublishException.class, "not an RTMP address: " + url);
        }
        source.publishUrl = url;
        return true;
    }

    boolean stopPublish(Source source) throws Reply.Fault {
        source.check();
        if (source.publishUrl == null) {
            throw new Reply.Fault(IchStreamPublishException.class, "not publishing");
        }
        source.publishUrl = null;
        return true;
    }

    boolean supportsPublish(Source source) throws Reply.Fault {
        source.check();
        return source.video == null;
    }

    /** A channel named by the account's client and the channel name; its address serves startLive. */
    String createChannel(Source source, String credential, String name) throws Reply.Fault {
        try {
            JSONObject json = new JSONObject(credential);
            if (json.optString("accessToken").isEmpty()) {
                return "";
            }
            source.channel = json.optString("clientId") + "/" + name;
            return source.channel;
        } catch (JSONException e) {
            return "";
        }
    }

    String startLiveChannel(Source source) throws Reply.Fault {
        source.check();
        if (source.channel == null) {
            return "";
        }
        source.publishUrl = "rtmp://" + camera.address + "/live/" + source.channel;
        return source.publishUrl;
    }

    // ---- GL, transforms, surfaces, still image --------------------------------------------------

    /** A panorama renderer and its view transform. */
    static final class Gl {
        boolean inited;
        int panoramaType;
        int[] format;
        final Map<Integer, Integer> surfaces = new HashMap<>();
        int transform;
        int stabilization;
    }

    /** The view of a renderer: yaw/pitch/roll in degrees, zoom scale, last sensor readings. */
    static final class Transform {
        float yaw;
        float pitch;
        float roll;
        float scale = 1;
        float[] gyro;
        float[] accel;
    }

    synchronized int newGl(int panoramaType, int session, boolean playback) throws Reply.Fault {
        if (!PANORAMA_TYPES.contains(panoramaType)) {
            throw new Reply.Fault(IchInvalidArgumentException.class, "panorama type " + panoramaType);
        }
        Gl gl = new Gl();
        gl.panoramaType = panoramaType;
        gl.transform = handle(new Transform());
        gl.stabilization = part("stabilization", session, playback);
        return handle(gl);
    }

    synchronized Gl gl(int handle) throws Reply.Fault {
        Object target = handles.get(handle);
        if (!(target instanceof Gl)) {
            throw new Reply.Fault(IchGLNotInitedException.class, "no GL " + handle);
        }
        return (Gl) target;
    }

    synchronized Gl initedGl(int handle) throws Reply.Fault {
        Gl gl = gl(handle);
        if (!gl.inited) {
            throw new Reply.Fault(IchGLNotInitedException.class, "GL " + handle + " not initialised");
        }
        return gl;
    }

    synchronized boolean glInit(int handle) throws Reply.Fault {
        Gl gl = gl(handle);
        if (gl.inited) {
            throw new Reply.Fault(IchGLAlreadyInitedException.class, "GL " + handle + " already initialised");
        }
        gl.inited = true;
        return true;
    }

    synchronized boolean glRelease(int handle) throws Reply.Fault {
        initedGl(handle).inited = false;
        return true;
    }

    synchronized boolean glType(int handle, int type) throws Reply.Fault {
        Gl gl = initedGl(handle);
        if (!PANORAMA_TYPES.contains(type)) {
            throw new Reply.Fault(IchGLPanoramaTypeNotSupportedException.class, "panorama type " + type);
        }
        gl.panoramaType = type;
        return true;
    }

    synchronized boolean glSetSurface(int handle, int type, int surface) throws Reply.Fault {
        Gl gl = initedGl(handle);
        if (gl.surfaces.containsKey(type)) {
            throw new Reply.Fault(IchGLSurfaceAlreadySetException.class, "surface " + type + " already set");
        }
        if (!surfaces.containsKey(surface)) {
            throw new Reply.Fault(IchInvalidArgumentException.class, "no surface " + surface);
        }
        gl.surfaces.put(type, surface);
        return true;
    }

    synchronized boolean glRemoveSurface(int handle, int type, int surface) throws Reply.Fault {
        Gl gl = initedGl(handle);
        Integer set = gl.surfaces.get(type);
        if (set == null || set != surface) {
            throw new Reply.Fault(IchGLSurfaceNotSetException.class, "surface " + type + " not set");
        }
        gl.surfaces.remove(type);
        return true;
    }

    synchronized boolean glFormat(int handle, int w, int h, int codec) throws Reply.Fault {
        Gl gl = initedGl(handle);
        if (w <= 0 || h <= 0 || (codec != RGBA && codec != JPEG && codec != 150)) {
            throw new Reply.Fault(IchGLFormatNotSupportedException.class, "format " + codec + " " + w + "x" + h);
        }
        gl.format = new int[] {w, h, codec};
        return true;
    }

    synchronized Transform transform(int handle) throws Reply.Fault {
        Object target = handles.get(handle);
        if (!(target instanceof Transform)) {
            throw new Reply.Fault(IchInvalidArgumentException.class, "no transform " + handle);
        }
        return (Transform) target;
    }

    /** Turns the view by angle degrees about the axis (x, y, z); x tilts, y pans, z rolls. */
    synchronized boolean rotate(int handle, float x, float y, float z, float angle) throws Reply.Fault {
        Transform t = transform(handle);
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        if (length == 0) {
            throw new Reply.Fault(IchInvalidArgumentException.class, "no rotation axis");
        }
        t.pitch = clamp(t.pitch + angle * x / length, -90, 90);
        t.yaw = (t.yaw + angle * y / length) % 360;
        t.roll = (t.roll + angle * z / length) % 360;
        return true;
    }

    synchronized boolean locate(int handle, float angle) throws Reply.Fault {
        if (angle < -180 || angle > 180) {
            throw new Reply.Fault(IchInvalidArgumentException.class, "angle " + angle);
        }
        transform(handle).yaw = angle;
        return true;
    }

    synchronized boolean scale(int handle, float scale) throws Reply.Fault {
        if (scale <= 0) {
            throw new Reply.Fault(IchInvalidArgumentException.class, "scale " + scale);
        }
        Transform t = transform(handle);
        t.scale = clamp(t.scale * scale, 0.5f, 4f);
        return true;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    synchronized int surface(Object surface) throws Reply.Fault {
        if (surface == null) {
            throw new Reply.Fault(IchInvalidArgumentException.class, "no surface");
        }
        int id = camera.newId();
        surfaces.put(id, new int[4]);
        return id;
    }

    synchronized boolean viewPort(int surface, int x, int y, int w, int h) throws Reply.Fault {
        int[] viewPort = (int[]) surfaces.get(surface);
        if (viewPort == null) {
            throw new Reply.Fault(IchGLSurfaceNotSetException.class, "no surface " + surface);
        }
        if (w <= 0 || h <= 0) {
            return false;
        }
        viewPort[0] = x;
        viewPort[1] = y;
        viewPort[2] = w;
        viewPort[3] = h;
        return true;
    }

    /** Takes the still picture a session shows: RGBA pixels, w*h*4 bytes. */
    synchronized boolean updateImage(int session, int format, int w, int h, byte[] data, int length) throws Reply.Fault {
        if (format != RGBA || w <= 0 || h <= 0 || data == null || length != w * h * 4 || data.length < length) {
            throw new Reply.Fault(IchInvalidArgumentException.class, "not " + w + "x" + h + " RGBA pixels");
        }
        images.put(session, new int[] {w, h});
        return true;
    }

    synchronized boolean dump(boolean enable, String dir) throws Reply.Fault {
        if (enable && (dir == null || !new File(dir).isDirectory())) {
            throw new Reply.Fault(IchNoSuchPathException.class, "no folder " + dir);
        }
        dumpDir = enable ? dir : null;
        return true;
    }

    Reply.Fault noAudio() {
        return new Reply.Fault(IchAudioStreamClosedException.class, "the stream has no audio");
    }
}
