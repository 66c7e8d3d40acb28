package camerasim;

import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.control.customer.exception.IchCaptureImageException;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.control.customer.exception.IchStorageFormatException;
import com.evsalor.reliant.customer.exception.IchDeviceException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchListenerExistsException;
import com.evsalor.reliant.customer.exception.IchListenerNotExistsException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the WiFi action camera and the native SDK libraries that talk to it (the device is
 * outside this project). One simulated camera answers every native call of the com.evsalor JNI
 * classes through the shadows in this package: sessions, a property table with supported-value
 * lists, capture, recording and time-lapse into the SD card folder, camera events, firmware update,
 * and the pancam streams of SimulatedStreams. Events reach the registered listeners on the
 * camera's own event thread. A test starts one with start(folder) and reaches it at address
 * (127.0.0.1 unless changed).
 */
public final class SimulatedCamera {
    // Property codes of the named property calls.
    public static final int IMAGE_SIZE = 0x5003;
    public static final int WHITE_BALANCE = 0x5005;
    public static final int ISO = 0x500F;
    public static final int DATE_TIME = 0x5011;
    public static final int CAPTURE_DELAY = 0x5012;
    public static final int ZOOM = 0x5016;
    public static final int BURST = 0x5018;
    public static final int FIRMWARE_VERSION = 0x501F;
    public static final int VIDEO_SIZE = 0xD605;
    public static final int LIGHT_FREQUENCY = 0xD606;
    public static final int DATE_STAMP = 0xD607;
    public static final int TIME_LAPSE_INTERVAL = 0xD611;
    public static final int TIME_LAPSE_DURATION = 0xD612;
    public static final int SLOW_MOTION = 0xD613;
    public static final int UPSIDE_DOWN = 0xD614;
    public static final int SEAMLESS = 0xD615;
    public static final int STREAMING_INFO = 0xD616;
    public static final int SENSORS = 0xD617;
    public static final int PREVIEW_CACHE_TIME = 0xD618;
    // Properties the app reads by code.
    public static final int WORK_MODE = 55041;
    public static final int TIME_LAPSE_MODE = 55051;
    public static final int PANORAMA_MODE = 55050;
    public static final int LAST_FILE = 55305;
    public static final int BATTERY = 55306;
    /** The card's size and free space in MB. */
    public static final int SD_TOTAL_MB = 55070;
    public static final int SD_FREE_MB = 55071;
    public static final int MAX_ZOOM = 40;
    public static final int PANORAMA_EVENT = 58118;
    /** The camera screen's zoom value (text). */
    public static final int ZOOM_VALUE = 55303;
    /** Seconds into the running recording, 0 when none runs. */
    public static final int RECORDING_TIME = 55293;

    private static SimulatedCamera current;

    public String address = "127.0.0.1";
    public final String productName = "SIMCAM 360";
    public final String macAddress = "02:00:5e:10:00:01";
    public final String sdkVersion = "sim-1.0";
    public final SdCard card;
    public final SimulatedStreams streams = new SimulatedStreams(this);
    public final UsbPort usb = new UsbPort();

    final ExecutorService events = Executors.newSingleThreadExecutor(r -> daemon(r, "camera-events"));
    final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "camera-clock"));

    public boolean ptpip;
    public boolean socketIO;
    public boolean ptpReconnect;
    public int checkCount = 3;
    public double checkIntervalSecs = 2;
    public boolean scanning;
    public String stationSsid;
    public boolean softwareDecoder;
    public boolean standby;
    public boolean eventTrigger;
    public boolean audioMuted;
    public int previewMode;
    public int panX;
    public int panY;
    public boolean busy;
    public boolean recording;
    public boolean timeLapse;
    public boolean fileChannelOpen;
    public boolean imageAutoDownload;
    private long recordStart;
    private final List<Double> timeLapseShots = new ArrayList<>();
    private final List<ScheduledFuture<?>> timeLapseTasks = new ArrayList<>();
    private long clockOffsetMillis;

    /** Session and handle IDs count on across cameras, as the native library's do within a process. */
    private static int nextId = 1;
    private final Set<Integer> createdSessions = new HashSet<>();
    private final Set<Integer> controlSessions = new HashSet<>();
    final Set<Integer> pancamSessions = new HashSet<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, Object> values = new HashMap<>();
    private final Map<Long, List<Object>> supported = new HashMap<>();

    /** Kinds of listeners: camera events, custom camera events, pancam events. */
    public static final int CAMERA = 0;
    public static final int CUSTOM = 1;
    public static final int PANCAM = 2;

    /** How an event reaches a CoreEventListener: its eventNotify with the event's JSON. */
    public interface Sink {
        void send(String event) throws Exception;
    }

    private static final class Listener {
        final int session;
        final int kind;
        final int eventId;
        final int key;
        final boolean all;
        final Sink sink;

        Listener(int session, int kind, int eventId, int key, boolean all, Sink sink) {
            this.session = session;
            this.kind = kind;
            this.eventId = eventId;
            this.key = key;
            this.all = all;
            this.sink = sink;
        }

        boolean same(int session, int kind, int eventId, int key, boolean all) {
            return this.session == session && this.kind == kind && this.key == key && this.all == all
                    && (all || this.eventId == eventId);
        }
    }

    private SimulatedCamera(File sdCard) {
        card = new SdCard(sdCard);
        define(IMAGE_SIZE, "1920x1080", "4000x3000", "2592x1944", "1920x1080");
        define(WHITE_BALANCE, 1, 1, 2, 3, 4, 5);
        define(ISO, 0);
        define(CAPTURE_DELAY, 0, 0, 3000, 5000, 7000);
        define(ZOOM, 10);
        define(BURST, 1, 1, 3, 5, 10);
        define(FIRMWARE_VERSION, "1.0.0");
        define(VIDEO_SIZE, "1920x1080 30", "3840x2160 30", "1920x1080 60", "1920x1080 30", "1280x720 30");
        define(LIGHT_FREQUENCY, 1, 1, 2);
        define(DATE_STAMP, 1, 1, 2, 3);
        define(TIME_LAPSE_INTERVAL, 1, 1, 2, 5, 10, 30, 60);
        define(TIME_LAPSE_DURATION, 0, 0, 1, 5, 10, 30);
        define(SLOW_MOTION, 0, 0, 1);
        define(UPSIDE_DOWN, 0, 0, 1);
        define(SEAMLESS, 0, 0, 1, 3, 5);
        define(SENSORS, 2);
        define(PREVIEW_CACHE_TIME, 200);
        define(WORK_MODE, 0, 0, 1, 2, 3, 4);
        define(PANORAMA_MODE, 0, 0, 1, 2);
        define(TIME_LAPSE_MODE, 0, 0, 1, 2);
        // The camera's own settings as its app writes them: slow-motion type, dynamic (advanced
        // video) factor, photo and video file format, motion-lapse points (55048 adds one, 55049
        // removes the last) and the delay-video sizes of time-lapse, motion-lapse and dynamic.
        define(55052, 1, 0, 1, 2);
        define(55078, 2, 2, 5, 10, 15, 30);
        define(55053, 0, 0, 1);
        define(55054, 0, 0, 1);
        define(55047, 0);
        define(55098, 2, 0, 1, 2);
        define(55099, 2, 0, 1, 2);
        define(55100, 2, 0, 1, 2);
        define(LAST_FILE, "");
        define(BATTERY, "85");
        define(55295, 1);
        define(55214, 30);
        define(55356, "SIMCAM_0001");
        define(55357, "12345678");
        // Settings of the camera screen: pro mode and exposure, picture and video options, white
        // balance, gimbal modes and recenter; serial number and gimbal version.
        for (int prop : new int[] {55042, 55043, 55045, 55053, 55055, 55056, 55057, 55058, 55060, 55061,
                55065, 55067, 55076, 55090, 55095}) {
            define(prop, 0);
        }
        define(55054, 2);
        define(55066, 3);
        define(55311, "SIM-0001");
        define(55315, "G1.2.0");
        values.put(key(STREAMING_INFO, 0), SimulatedStreams.format(64, 1280, 720, 30).toString());
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /** A new camera, at 127.0.0.1, whose SD card is the folder; any camera started before is off. */
    public static synchronized SimulatedCamera start(File sdCardFolder) {
        shutdown();
        current = new SimulatedCamera(sdCardFolder);
        return current;
    }

    public static synchronized SimulatedCamera get() {
        return current;
    }

    public static synchronized void shutdown() {
        if (current != null) {
            current.streams.stopAll();
            current.events.shutdownNow();
            current.clock.shutdownNow();
            current = null;
        }
    }

    /** The camera a native call reaches; without one the link fails. */
    static SimulatedCamera device() throws Reply.Fault {
        SimulatedCamera camera = get();
        if (camera == null) {
            throw new Reply.Fault(IchTransportException.class, "no camera");
        }
        return camera;
    }

    // ---- sessions ------------------------------------------------------------------------------

    static synchronized int newId() {
        return nextId++;
    }

    synchronized int createSession() {
        int id = newId();
        createdSessions.add(id);
        return id;
    }

    /** Connects a created session over the network; only the camera's own address answers. */
    synchronized void prepare(int id, String ip, boolean pancam) throws Reply.Fault {
        if (!createdSessions.contains(id)) {
            throw new Reply.Fault(IchInvalidSessionException.class, "no session " + id);
        }
        if (!address.equals(ip)) {
            throw new Reply.Fault(IchTransportException.class, "no camera at " + ip);
        }
        (pancam ? pancamSessions : controlSessions).add(id);
    }

    synchronized void prepareUsb(int id, boolean pancam) throws Reply.Fault {
        if (!createdSessions.contains(id)) {
            throw new Reply.Fault(IchInvalidSessionException.class, "no session " + id);
        }
        if (!usb.ready()) {
            throw new Reply.Fault(IchTransportException.class, "no USB camera");
        }
        (pancam ? pancamSessions : controlSessions).add(id);
    }

    synchronized void session(int id) throws Reply.Fault {
        if (!controlSessions.contains(id)) {
            throw new Reply.Fault(IchInvalidSessionException.class, "no session " + id);
        }
    }

    synchronized void pancamSession(int id) throws Reply.Fault {
        if (!pancamSessions.contains(id)) {
            throw new Reply.Fault(IchInvalidSessionException.class, "no pancam session " + id);
        }
    }

    synchronized boolean destroy(int id) throws Reply.Fault {
        if (!controlSessions.remove(id) & !pancamSessions.remove(id)) {
            throw new Reply.Fault(IchInvalidSessionException.class, "no session " + id);
        }
        streams.closeSession(id);
        for (Listener l : listeners) {
            if (l.session == id) {
                listeners.remove(l);
            }
        }
        return true;
    }

    synchronized boolean delete(int id) {
        controlSessions.remove(id);
        pancamSessions.remove(id);
        return createdSessions.remove(id);
    }

    synchronized boolean connected(int id) throws Reply.Fault {
        if (!createdSessions.contains(id)) {
            throw new Reply.Fault(IchInvalidSessionException.class, "no session " + id);
        }
        return controlSessions.contains(id);
    }

    // ---- events --------------------------------------------------------------------------------

    synchronized boolean addListener(int session, int kind, int eventId, int key, boolean all, Sink sink) throws Reply.Fault {
        for (Listener l : listeners) {
            if (l.same(session, kind, eventId, key, all)) {
                throw new Reply.Fault(IchListenerExistsException.class, "listener " + key + " on " + eventId);
            }
        }
        listeners.add(new Listener(session, kind, eventId, key, all, sink));
        return true;
    }

    synchronized boolean removeListener(int session, int kind, int eventId, int key, boolean all) throws Reply.Fault {
        for (Listener l : listeners) {
            if (l.same(session, kind, eventId, key, all)) {
                listeners.remove(l);
                return true;
            }
        }
        throw new Reply.Fault(IchListenerNotExistsException.class, "no listener " + key + " on " + eventId);
    }

    /**
     * Sends the event to the listeners of its kind (of one session, or of all when session is -1),
     * in the order events were raised.
     */
    void raise(int kind, int eventId, JSONObject values, int session) {
        for (Listener l : listeners) {
            if (l.kind == kind && (l.all || l.eventId == eventId) && (session == -1 || l.session == session)) {
                events.execute(() -> {
                    try {
                        JSONObject event = new JSONObject(values.toString());
                        event.put("eventID", eventId).put("sessionID", l.session);
                        l.sink.send(event.toString());
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    void raise(int eventId) {
        raise(CAMERA, eventId, new JSONObject(), -1);
    }

    void raiseFile(int eventId, File f) {
        raise(CAMERA, eventId, json("fileValue1", card.describe(f)), -1);
    }

    static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** Runs device work on the event thread, after the events raised so far. */
    void post(Runnable work) {
        events.execute(work);
    }

    // ---- properties ----------------------------------------------------------------------------

    private static long key(int prop, int sub) {
        return ((long) sub << 32) | (prop & 0xFFFFFFFFL);
    }

    private void define(int prop, Object value, Object... supportedValues) {
        values.put(key(prop, 0), value);
        if (supportedValues.length > 0) {
            supported.put(key(prop, 0), Arrays.asList(supportedValues));
        }
    }

    synchronized Object get(int prop, int sub) throws Reply.Fault {
        if (prop == DATE_TIME && sub == 0) {
            return new SimpleDateFormat("yyyyMMdd'T'HHmmss'.0'", Locale.ENGLISH)
                    .format(new Date(System.currentTimeMillis() + clockOffsetMillis));
        }
        if (prop == RECORDING_TIME && sub == 0) {
            return (int) recordingSeconds();
        }
        if (sub == 0 && (prop == ZOOM_VALUE || prop == SD_TOTAL_MB || prop == SD_FREE_MB)) {
            if (prop == ZOOM_VALUE) {
                return String.valueOf(values.get(key(ZOOM, 0)));
            }
            card.check();
            return (int) ((prop == SD_TOTAL_MB ? card.capacity : card.free()) >> 20);
        }
        Object v = values.get(key(prop, sub));
        if (v == null) {
            throw new Reply.Fault(IchDevicePropException.class, "property " + prop + " not supported");
        }
        return v;
    }

    synchronized int getInt(int prop, int sub) throws Reply.Fault {
        Object v = get(prop, sub);
        if (!(v instanceof Integer)) {
            throw new Reply.Fault(IchDevicePropException.class, "property " + prop + " is not a number");
        }
        return (Integer) v;
    }

    synchronized String getString(int prop, int sub) throws Reply.Fault {
        Object v = get(prop, sub);
        if (!(v instanceof String)) {
            throw new Reply.Fault(IchDevicePropException.class, "property " + prop + " is not a string");
        }
        return (String) v;
    }

    int getInt(int prop) throws Reply.Fault {
        return getInt(prop, 0);
    }

    /** Keeps the value unless the property lists its values and this one is not among them. */
    synchronized boolean set(int prop, int sub, Object value) throws Reply.Fault {
        long k = key(prop, sub);
        Object old = values.get(k);
        if (old != null && old.getClass() != value.getClass()) {
            throw new Reply.Fault(IchDevicePropException.class, "property " + prop + " takes a " + old.getClass().getSimpleName());
        }
        List<Object> list = supported.get(k);
        if (list != null && !list.contains(value)) {
            throw new Reply.Fault(IchDevicePropException.class, value + " not supported by property " + prop);
        }
        if ((prop == 55048 || prop == 55049) && sub == 0) {
            int points = getInt(55047) + (prop == 55048 ? 1 : -1);
            if (points < 0 || points > 10) {
                throw new Reply.Fault(IchDevicePropException.class, "no motion-lapse point to change");
            }
            values.put(key(55047, 0), points);
            return true;
        }
        if (prop == DATE_TIME && sub == 0) {
            try {
                Date date = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH).parse((String) value);
                clockOffsetMillis = date.getTime() - System.currentTimeMillis();
                return true;
            } catch (ParseException e) {
                throw new Reply.Fault(IchDevicePropException.class, "not a time: " + value);
            }
        }
        values.put(k, value);
        return true;
    }

    /** A value the camera holds (set on the camera itself, not through a session). */
    public synchronized void put(int prop, Object value) {
        values.put(key(prop, 0), value);
    }

    synchronized String supportedValues(int prop, int sub) throws Reply.Fault {
        get(prop, sub);
        List<Object> list = supported.get(key(prop, sub));
        return list == null ? "[]" : new JSONArray(list).toString();
    }

    synchronized String capabilities() {
        JSONArray codes = new JSONArray();
        for (long k : values.keySet()) {
            if (k >>> 32 == 0) {
                codes.put((int) k);
            }
        }
        return codes.toString();
    }

    /** The motion-JPEG formats the camera can stream, joined by "##". */
    static String supportedStreamingInfos() {
        return SimulatedStreams.format(64, 1280, 720, 30) + "##" + SimulatedStreams.format(64, 1920, 960, 30) + "##"
                + SimulatedStreams.format(64, 640, 360, 30);
    }

    synchronized boolean setStreamingInfo(String info) throws Reply.Fault {
        com.evsalor.reliant.customer.type.ICatchVideoFormat format = com.evsalor.reliant.customer.type.ICatchVideoFormat.fromString(info);
        if (format == null || !streams.supportedFormat(format.getCodec(), format.getVideoW(), format.getVideoH(), format.getFrameRate())) {
            throw new Reply.Fault(IchDevicePropException.class, "stream format not supported: " + info);
        }
        values.put(key(STREAMING_INFO, 0),
                SimulatedStreams.format(format.getCodec(), format.getVideoW(), format.getVideoH(), format.getFrameRate()).toString());
        return true;
    }

    /** Connection settings reach the camera named by its address (or over USB, by no name). */
    SimulatedCamera config(String cameraUID) throws Reply.Fault {
        if (cameraUID != null && !cameraUID.isEmpty() && !cameraUID.equals(address)) {
            throw new Reply.Fault(IchTransportException.class, "no camera at " + cameraUID);
        }
        return this;
    }

    synchronized boolean hasProperty(int prop) {
        return values.containsKey(key(prop, 0));
    }

    /** Width and height of a size value such as "1920x1080" or "1920x1080 30", and its frame rate. */
    static int[] size(String value) {
        String[] parts = value.split(" ");
        String[] wh = parts[0].split("x");
        return new int[] {Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), parts.length > 1 ? Integer.parseInt(parts[1]) : 30};
    }

    /** Seconds since the camera's clock started, for the test picture. */
    static double now() {
        return System.nanoTime() / 1e9;
    }

    int[] sceneAt(double t, int w, int h) {
        int zoom;
        try {
            zoom = getInt(ZOOM);
        } catch (Reply.Fault f) {
            zoom = 10;
        }
        return Picture.scene(t, w, h, zoom, panX, panY);
    }

    // ---- camera control ------------------------------------------------------------------------

    synchronized boolean zoom(int session, int step) throws Reply.Fault {
        session(session);
        int zoom = getInt(ZOOM) + step;
        if (zoom < 10 || zoom > MAX_ZOOM) {
            return false;
        }
        values.put(key(ZOOM, 0), zoom);
        return true;
    }

    /** Moves the view: mode 0 left, 1 right, 2 up, 3 down, by speed pixels. */
    synchronized boolean pan(int session, int mode, int speed) throws Reply.Fault {
        session(session);
        if (mode < 0 || mode > 3 || speed <= 0) {
            return false;
        }
        panX += mode == 0 ? -speed : mode == 1 ? speed : 0;
        panY += mode == 2 ? -speed : mode == 3 ? speed : 0;
        return true;
    }

    synchronized boolean panReset(int session) throws Reply.Fault {
        session(session);
        panX = 0;
        panY = 0;
        return true;
    }

    /**
     * Takes the picture after the capture delay: event 82, the JPEG files (a burst, or the 4 or 9
     * shots of a panorama in work mode 4), event 35, then event 1 for each file; a panorama
     * also sets the last-file property and raises custom event 58118.
     */
    synchronized boolean capture(int session, int burst) throws Reply.Fault {
        session(session);
        if (recording || timeLapse) {
            throw new Reply.Fault(IchCameraModeException.class, "recording");
        }
        if (busy) {
            throw new Reply.Fault(IchTryAgainException.class, "capture in progress");
        }
        if (!card.root.isDirectory()) {
            throw new Reply.Fault(IchCaptureImageException.class, "no SD card");
        }
        busy = true;
        standby = false;
        int shots = burst > 0 ? burst : getInt(BURST);
        int mode = getInt(WORK_MODE);
        int panoramaMode = getInt(PANORAMA_MODE);
        int[] size = size(getString(IMAGE_SIZE, 0));
        clock.schedule(() -> post(() -> takePictures(shots, mode, panoramaMode, size)), getInt(CAPTURE_DELAY), TimeUnit.MILLISECONDS);
        return true;
    }

    private void takePictures(int shots, int mode, int panoramaMode, int[] size) {
        try {
            raise(82);
            List<File> files = new ArrayList<>();
            if (mode == 4) {
                String tag = panoramaMode == 1 ? "_S09" : panoramaMode == 2 ? "_P04" : "_S04";
                // a set goes in a folder of its own, named as the set (IMG_0700_S04/IMG_0700_S04_01.JPG ...)
                File first = card.newFile("IMG", tag + "_01.JPG");
                File set = new File(first.getParentFile(), first.getName().replace("_01.JPG", ""));
                set.mkdirs();
                for (int i = 1; i <= (panoramaMode == 1 ? 9 : 4); i++) {
                    files.add(new File(set, first.getName().replace("_01.JPG", String.format(Locale.ENGLISH, "_%02d.JPG", i))));
                }
            } else {
                for (int i = 0; i < shots; i++) {
                    File f = card.newFile("IMG", ".JPG");
                    Files.write(f.toPath(), new byte[0]);
                    files.add(f);
                }
            }
            for (File f : files) {
                Files.write(f.toPath(), Picture.jpeg(Picture.image(sceneAt(now(), size[0], size[1]), size[0], size[1])));
            }
            raise(35);
            for (File f : files) {
                raiseFile(1, f);
            }
            if (mode == 4) {
                String last = card.cameraPath(files.get(files.size() - 1));
                synchronized (this) {
                    values.put(key(LAST_FILE, 0), last);
                }
                raise(CUSTOM, PANORAMA_EVENT, json("stringValue1", last, "intValue1", files.size()), -1);
            }
        } catch (IOException | Reply.Fault e) {
            lost("capture failed", e);
        } finally {
            synchronized (this) {
                busy = false;
            }
        }
    }

    synchronized int startRecord(int session) throws Reply.Fault {
        session(session);
        if (recording || timeLapse || busy) {
            throw new Reply.Fault(Reply.BUSY, "camera busy");
        }
        card.check();
        recording = true;
        standby = false;
        recordStart = System.nanoTime();
        raise(33);
        return 0;
    }

    /** Ends the recording: event 34, then the video file of the recorded time, then event 1. */
    synchronized int stopRecord(int session) throws Reply.Fault {
        session(session);
        if (!recording) {
            throw new Reply.Fault(Reply.NOT_RECORDING, "not recording");
        }
        recording = false;
        double start = recordStart / 1e9;
        int[] size = size(getString(VIDEO_SIZE, 0));
        int frames = (int) Math.max(1, Math.round((System.nanoTime() - recordStart) / 1e9 * size[2]));
        List<Double> times = new ArrayList<>();
        for (int i = 0; i < frames; i++) {
            times.add(start + i / (double) size[2]);
        }
        raise(34);
        post(() -> writeVideo("VID", times, size));
        return 0;
    }

    /**
     * Shoots a frame every interval seconds until stopped or until the duration (minutes) ends. In
     * still mode (time-lapse mode 1) each shot is a JPEG file of its own, else the shots make one
     * video at stop.
     */
    synchronized boolean startTimeLapse(int session) throws Reply.Fault {
        session(session);
        if (recording || timeLapse || busy) {
            throw new Reply.Fault(IchCameraModeException.class, "camera busy");
        }
        card.check();
        timeLapse = true;
        timeLapseShots.clear();
        int interval = getInt(TIME_LAPSE_INTERVAL);
        boolean still = getInt(TIME_LAPSE_MODE) == 1;
        int[] size = size(getString(still ? IMAGE_SIZE : VIDEO_SIZE, 0));
        timeLapseTasks.add(clock.scheduleAtFixedRate(() -> {
            double t = now();
            synchronized (this) {
                timeLapseShots.add(t);
            }
            if (still) {
                post(() -> {
                    try {
                        File f = card.newFile("TLS", ".JPG");
                        Files.write(f.toPath(), Picture.jpeg(Picture.image(sceneAt(t, size[0], size[1]), size[0], size[1])));
                        raiseFile(1, f);
                    } catch (IOException | Reply.Fault e) {
                        lost("time-lapse shot not written", e);
                    }
                });
            }
        }, 0, interval, TimeUnit.SECONDS));
        int minutes = getInt(TIME_LAPSE_DURATION);
        if (minutes > 0) {
            timeLapseTasks.add(clock.schedule(() -> {
                try {
                    stopTimeLapse(session);
                } catch (Reply.Fault ignored) {
                    // stopped before the duration ended
                }
            }, minutes, TimeUnit.MINUTES));
        }
        raise(33);
        return true;
    }

    synchronized boolean stopTimeLapse(int session) throws Reply.Fault {
        session(session);
        if (!timeLapse) {
            throw new Reply.Fault(IchCameraModeException.class, "no time-lapse running");
        }
        timeLapse = false;
        for (ScheduledFuture<?> task : timeLapseTasks) {
            task.cancel(false);
        }
        timeLapseTasks.clear();
        List<Double> times = new ArrayList<>(timeLapseShots);
        if (times.isEmpty()) {
            times.add(now());
        }
        int[] size = size(getString(VIDEO_SIZE, 0));
        size[2] = 30;
        raise(34);
        if (getInt(TIME_LAPSE_MODE) != 1) {
            post(() -> writeVideo("TLV", times, size));
        }
        return true;
    }

    private void writeVideo(String prefix, List<Double> times, int[] size) {
        try {
            List<byte[]> frames = new ArrayList<>();
            for (double t : times) {
                frames.add(Picture.jpeg(Picture.image(sceneAt(t, size[0], size[1]), size[0], size[1])));
            }
            File f = card.newFile(prefix, ".AVI");
            new Picture.Video(size[0], size[1], size[2], frames).write(f);
            raiseFile(1, f);
        } catch (IOException | Reply.Fault e) {
            lost("recording not written", e);
        }
    }

    /** Work that failed because the card went away is lost, as on a real camera; anything else is a fault. */
    private void lost(String what, Exception e) {
        if (card.root.isDirectory()) {
            throw new IllegalStateException(what, e);
        }
    }

    synchronized int format(int session) throws Reply.Fault {
        session(session);
        if (recording || timeLapse) {
            throw new Reply.Fault(IchCameraModeException.class, "recording");
        }
        if (!card.root.isDirectory()) {
            throw new Reply.Fault(IchStorageFormatException.class, "no SD card");
        }
        card.format();
        return 0;
    }

    /** Whole seconds into the running recording, 0 when none runs. */
    private synchronized long recordingSeconds() {
        return recording ? (System.nanoTime() - recordStart) / 1000000000L : 0;
    }

    synchronized String recordStatus(int session) throws Reply.Fault {
        session(session);
        long seconds = recordingSeconds();
        Date date = new Date(System.currentTimeMillis() + clockOffsetMillis);
        String[] ymd = new SimpleDateFormat("yyyy MM dd", Locale.ENGLISH).format(date).split(" ");
        return json("cardStatus", card.root.isDirectory() ? 1 : 0, "years", Integer.parseInt(ymd[0]),
                "months", Integer.parseInt(ymd[1]), "days", Integer.parseInt(ymd[2]), "hours", (int) (seconds / 3600),
                "minutes", (int) (seconds / 60 % 60), "seconds", (int) (seconds % 60)).toString();
    }

    /** Pictures of the current image size that still fit, at about half a byte per pixel. */
    synchronized int freeImages(int session) throws Reply.Fault {
        session(session);
        int[] size = size(getString(IMAGE_SIZE, 0));
        return (int) Math.min(Integer.MAX_VALUE, card.free() / Math.max(1, size[0] * size[1] / 2));
    }

    /** Seconds of video of the current size that still fit, at w*h*fps/20 bytes a second. */
    synchronized int remainRecordingSeconds(int session) throws Reply.Fault {
        session(session);
        int[] size = size(getString(VIDEO_SIZE, 0));
        return (int) Math.min(Integer.MAX_VALUE, card.free() / Math.max(1L, (long) size[0] * size[1] * size[2] / 20));
    }

    synchronized boolean protect(int session, String file, int protect) throws Reply.Fault {
        session(session);
        try {
            card.protect(card.resolve(file), protect != 0);
        } catch (Reply.Fault f) {
            throw new Reply.Fault(IchDeviceException.class, f.getMessage());
        }
        return true;
    }

    // ---- card slot and link --------------------------------------------------------------------

    /** The card is taken out (its folder moves aside): event 19. */
    public synchronized void ejectCard() {
        if (card.root.renameTo(new File(card.root.getPath() + ".out"))) {
            raise(19);
        }
    }

    /** The card is put back: event 20. */
    public synchronized void insertCard() {
        if (new File(card.root.getPath() + ".out").renameTo(card.root)) {
            raise(20);
        }
    }

    /** The camera drops the WiFi link: event 74 to the listeners of every session. */
    public void dropLink() {
        raise(74);
    }

    // ---- firmware ------------------------------------------------------------------------------

    /** The firmware the camera runs (its version string, property 20511), as a test sets it. */
    public synchronized void setFirmwareVersion(String version) {
        values.put(key(FIRMWARE_VERSION, 0), version);
    }

    /**
     * A firmware file on the card is taken in: the camera raises update complete (97) and power
     * off (98), and the file is gone from the card.
     */
    void updateFirmware(File onCard) {
        post(() -> {
            raise(97);
            raise(98);
            post(onCard::delete);
        });
    }

    boolean updateFirmwareFrom(int session, String localPath) throws Reply.Fault {
        session(session);
        File source = new File(localPath);
        File onCard = card.file("/SPHOST.BRN");
        card.check();
        if (!source.isFile() || !card.copy(source, onCard)) {
            return false;
        }
        updateFirmware(onCard);
        return true;
    }

    static boolean isFirmware(String cameraPath) {
        return cameraPath.toUpperCase(Locale.ENGLISH).endsWith(".BRN");
    }
}
