package hosts.gimbal;

import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the gimbal that the app reaches through the camera's WiFi: TCP 8888 carries
 * commands and every answer, UDP 7777 carries writes only. Frames are the protocol-2 frames of
 * CommandSender/FrameSplitter: A5 5A, src, dst, ident (LE: bits 0-12 command, 13-15 type: 0 push,
 * 1 set, 2 get, 3 set ack, 4 get answer), version, payload length (LE), payload, CRC-16 (LE, the
 * app's AppUtils.crc16A55A over bytes 2..n-3). Each frame is split out and CRC-checked (bad frames
 * are counted and dropped). Joystick pushes (0x0E) are integrated into the angles, motion pushes
 * (0x71) and system parameters 171/165 (cmd 31) set targets the angles move to, every set is
 * stored and acknowledged on TCP, every get is answered from the state, and the state frame (30)
 * is pushed every 100 ms. A firmware sent in blocks (cmds 0x10, 0x11, 0x13) is put together, one
 * given by URL (0x42) is fetched from it; both end with the update-complete broadcast (0x3A). The
 * bootloader of older gimbals (55 AA frames, see boot) takes a firmware page by page. Threads end
 * when close() is called.
 */
public final class GimbalServer implements Closeable {
    public static final int TCP_PORT = 8888;
    public static final int UDP_PORT = 7777;
    /** Degrees one joystick speed unit moves an axis per frame. */
    public static final float JOYSTICK_STEP = 0.01f;
    /** Degrees an axis moves towards its target per 20 ms tick. */
    public static final float TARGET_STEP = 3f;

    public volatile float course;
    public volatile float pitch;
    public volatile float roll;
    public volatile Float courseTarget;
    public volatile Float pitchTarget;
    public volatile Float rollTarget;
    /** Axis (0 course, 1 roll, 2 pitch) of a pending cmd 93 rotation, -1 for none. */
    volatile int rotatingAxis = -1;
    public volatile int followMode = 1;
    public volatile int voltage = 120;
    public volatile int joystickFrames;
    public volatile int zeroJoystickFrames;
    public volatile int badFrames;

    /** cmd 31/32 parameters by "dst/cmd/sub", other commands' payloads by "dst/cmd". */
    public final Map<String, Integer> params = new ConcurrentHashMap<>();
    public final Map<String, byte[]> payloads = new ConcurrentHashMap<>();
    /** Commands neither acknowledged nor answered, as a device that lacks them. */
    public final Set<Integer> ignored = ConcurrentHashMap.newKeySet();
    /** "tcp|udp type/cmd/dst" of every good frame, in arrival order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private final ServerSocket server;
    private final DatagramSocket udp;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private final Map<Integer, byte[]> blocks = new ConcurrentHashMap<>();
    private volatile boolean bootMode;
    private int bootPages;
    private volatile Socket client;
    private volatile boolean running = true;
    private int ticks;

    public GimbalServer(String host) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, TCP_PORT));
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(address, UDP_PORT));
        params.put("2/31/7", voltage);
        params.put("2/31/102", 0);        // installation method
        params.put("2/31/127", 0x0102);   // gimbal firmware version
        thread(this::acceptLoop);
        thread(this::udpLoop);
        ticker.scheduleAtFixedRate(this::tick, 20, 20, TimeUnit.MILLISECONDS);
    }

    private static void thread(Runnable runnable) {
        Thread thread = new Thread(runnable, "gimbal-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptLoop() {
        while (running) {
            try (Socket socket = server.accept()) {
                client = socket;
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream pending = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                int length;
                while ((length = in.read(chunk)) != -1) {
                    pending.write(chunk, 0, length);
                    byte[] rest = split(pending.toByteArray(), false);
                    pending.reset();
                    pending.write(rest, 0, rest.length);
                }
            } catch (IOException ignored) {
            } finally {
                client = null;
            }
        }
    }

    private void udpLoop() {
        byte[] buffer = new byte[2048];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                split(Arrays.copyOf(packet.getData(), packet.getLength()), true);
            } catch (IOException ignored) {
            }
        }
    }

    /** Handles every whole frame in data and returns the bytes of an unfinished one. */
    private byte[] split(byte[] data, boolean viaUdp) {
        int start = 0;
        while (data.length - start >= 2) {
            byte first = data[start], second = data[start + 1];
            int size = first == (byte) 0xA5 && second == 0x5A ? (data.length - start >= 9 ? 11 + (le16(data, start + 7) & 0xFFFF) : 11)
                    : first == 0x55 && second == (byte) 0xAA ? (data.length - start >= 5 ? 7 + (data[start + 4] & 0xFF) : 7)
                    : first == (byte) 0xB5 && second == 0x5B ? 20 : 0;
            if (size == 0) {
                start++;
                continue;
            }
            if (data.length - start < size) {
                break;
            }
            byte[] frame = Arrays.copyOfRange(data, start, start + size);
            start += size;
            if (first == (byte) 0xB5) {
                bootBlock(frame);
                continue;
            }
            byte[] checked = Arrays.copyOfRange(frame, 2, frame.length - 2);
            int crc = first == 0x55 ? AppUtils.crc16(checked) : AppUtils.crc16A55A(checked);
            if ((le16(frame, frame.length - 2) & 0xFFFF) != crc) {
                badFrames++;
            } else if (first == 0x55) {
                boot(frame);
            } else {
                handle(frame, viaUdp);
            }
        }
        return Arrays.copyOfRange(data, start, data.length);
    }

    private static int le16(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
    }

    private synchronized void handle(byte[] frame, boolean viaUdp) {
        int dst = frame[3] & 0xFF;
        int ident = le16(frame, 4) & 0xFFFF;
        int cmd = ident & 0x1FFF;
        int type = ident >> 13;
        byte[] p = Arrays.copyOfRange(frame, 9, frame.length - 2);
        received.add((viaUdp ? "udp " : "tcp ") + type + "/" + cmd + "/" + dst);
        if (type == 0) {
            push(cmd, p);
        } else if (ignored.contains(cmd)) {
            return;
        } else if (type == 1) {
            set(dst, cmd, p);
        } else if (type == 2) {
            get(dst, cmd, p);
        }
    }

    private void push(int cmd, byte[] p) {
        if (cmd == 0x0E) {
            int c = le16(p, 1);
            int pt = le16(p, 3);
            if (c == 0 && pt == 0) {
                zeroJoystickFrames++;
            } else {
                joystickFrames++;
            }
            course = clamp(course + c * JOYSTICK_STEP, 180);
            pitch = clamp(pitch + pt * JOYSTICK_STEP, 90);
        } else if (cmd == 0x71) {
            courseTarget = le16(p, 0) / 10f;
            rollTarget = le16(p, 2) / 10f;
            pitchTarget = le16(p, 4) / 10f;
        }
    }

    private void set(int dst, int cmd, byte[] p) {
        if (cmd == 31 || cmd == 32) {
            int sub = p[0] & 0xFF;
            int value = p.length >= 3 ? le16(p, 1) : 0;
            params.put(dst + "/" + cmd + "/" + sub, value);
            if (cmd == 31 && sub == 171) {
                courseTarget = value / 100f;
            } else if (cmd == 31 && sub == 165) {
                pitchTarget = value / 100f;
            }
            answer(dst, 3, cmd, p[0]);
            return;
        }
        if (cmd == 115) {
            // Fast framing: course and pitch offsets in hundredths of a degree.
            courseTarget = course + le16(p, 0) / 100f;
            pitchTarget = pitch + le16(p, 2) / 100f;
        } else if (cmd == 93) {
            rotatingAxis = p[0];
            float target = le16(p, 1) / 10f;
            if (p[0] == 0) courseTarget = target;
            else if (p[0] == 1) rollTarget = target;
            else pitchTarget = target;
            answer(dst, 3, cmd, p[0], (byte) 0);
            return;
        } else if (cmd == 62) {
            payloads.put(dst + "/62/" + p[0], p);
        } else if (cmd == 13) {
            // A WiFi password joins the network named by cmd 12; the WiFi state (4) says so.
            payloads.put(dst + "/13", p);
            answer(dst, 3, cmd, (byte) 0);
            answer(dst, 0, 4, (byte) 1, (byte) 0, (byte) 0);
            return;
        } else if (firmwareSet(dst, cmd, p)) {
            return;
        } else {
            payloads.put(dst + "/" + cmd, p);
        }
        answer(dst, 3, cmd, (byte) 0);
    }

    private void get(int dst, int cmd, byte[] p) {
        if (cmd == 31 || cmd == 32) {
            int sub = p[0] & 0xFF;
            Integer value = cmd == 31 && sub == 171 ? Integer.valueOf(Math.round(course * 100))
                    : cmd == 31 && sub == 165 ? Integer.valueOf(Math.round(pitch * 100))
                    : params.get(dst + "/" + cmd + "/" + sub);
            if (value == null && cmd == 32) {
                value = 0;
            }
            if (value != null) {
                answer(dst, 4, cmd, p[0], (byte) (int) value, (byte) (value >> 8));
            }
            return;
        }
        if (cmd == 62) {
            byte[] stored = payloads.get(dst + "/62/" + p[0]);
            answer(dst, 4, cmd, stored != null ? stored : new byte[]{p[0], 0, 0, 0, 0, 0, 0});
            return;
        }
        if (cmd == 0x41) {
            answer(dst, 4, cmd, (byte) 0);   // the firmware can be fetched by URL
            return;
        }
        byte[] stored = payloads.get(dst + "/" + cmd);
        if (stored != null) {
            answer(dst, 4, cmd, stored);
        }
    }

    /**
     * Firmware sent as a file: 0x10 starts it (type, page count), 0x11 carries a block (index LE,
     * data), 0x13 ends it. Each is acknowledged with its index or status 0, and the end is
     * followed by the update-complete broadcast (0x3A).
     */
    private boolean firmwareSet(int dst, int cmd, byte[] p) {
        switch (cmd) {
            case 0x10:
                firmware.reset();
                answer(dst, 3, cmd, (byte) 0);
                return true;
            case 0x11:
                firmware.write(p, 2, p.length - 2);
                answer(dst, 3, cmd, p[0], p[1]);
                return true;
            case 0x13:
                answer(dst, 3, cmd, (byte) 0);
                answer(dst, 0, 0x3A);
                return true;
            case 0x42:
                answer(dst, 3, cmd, (byte) 0);
                thread(() -> download(dst, new String(p, StandardCharsets.UTF_8)));
                return true;
            default:
                return false;
        }
    }

    /**
     * Fetches the firmware from url (a loopback server in tests), pushing the progress (0x43:
     * file 1 of 1, status, percent) as it reads, then the update-complete broadcast (0x3A).
     */
    private void download(int dst, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[256];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    firmware.write(chunk, 0, read);
                    int percent = length > 0 ? firmware.size() * 100 / length : 0;
                    if (percent < 100) {
                        answer(dst, 0, 0x43, (byte) 1, (byte) 1, (byte) 0, (byte) percent, (byte) 0);
                    }
                }
            }
            answer(dst, 0, 0x43, (byte) 1, (byte) 1, (byte) 0, (byte) 100, (byte) 0);
            answer(dst, 0, 0x3A);
        } catch (IOException e) {
            answer(dst, 0, 0x43, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 0);
        }
    }

    /**
     * The bootloader that takes a firmware in 1 KB pages (55 AA frames, CRC-16 of AppUtils.crc16):
     * 01 12 gives the page count and is answered 01 05; each page comes as 64 blocks (B5 5B, index,
     * 16 bytes, 8-bit sum); 01 03 asks to check a page by its CRC and is answered 01 14 (written)
     * or 01 04 (send it again); after the last page 01 16 reports success. State frames stop
     * while the bootloader runs.
     */
    private synchronized void boot(byte[] frame) {
        int cmd = (frame[2] & 0xFF) << 8 | frame[3] & 0xFF;
        if (cmd == 0x0112) {
            bootPages = frame[5] & 0xFF;
            bootMode = true;
            firmware.reset();
            bootAnswer(0x0105);
        } else if (cmd == 0x0103 && bootMode) {
            byte[] page = new byte[1024];
            for (int i = 0; i < 64; i++) {
                byte[] block = blocks.get(i);
                if (block != null) System.arraycopy(block, 0, page, i * 16, 16);
            }
            int pageIndex = frame[7] & 0xFF;
            if ((le16(frame, 5) & 0xFFFF) != AppUtils.crc16(page)) {
                bootAnswer(0x0104);
                return;
            }
            firmware.write(page, 0, page.length);
            blocks.clear();
            bootAnswer(0x0114, (byte) pageIndex, (byte) 0);
            if (pageIndex == bootPages - 1) {
                bootMode = false;
                bootAnswer(0x0116);
            }
        }
    }

    private void bootBlock(byte[] frame) {
        byte sum = 0;
        for (int i = 0; i < 19; i++) sum += frame[i];
        if (sum == frame[19]) {
            blocks.put(frame[2] & 0xFF, Arrays.copyOfRange(frame, 3, 19));
        } else {
            badFrames++;
        }
    }

    private void bootAnswer(int cmd, byte... payload) {
        byte[] frame = new byte[7 + payload.length];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) (cmd >> 8);
        frame[3] = (byte) cmd;
        frame[4] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        int crc = AppUtils.crc16(Arrays.copyOfRange(frame, 2, frame.length - 2));
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >> 8);
        send(frame);
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }

    private static float approach(float value, Float target) {
        return target == null || Math.abs(target - value) <= TARGET_STEP ? (target == null ? value : target)
                : value + Math.signum(target - value) * TARGET_STEP;
    }

    private void tick() {
        Float courseGoal = courseTarget, pitchGoal = pitchTarget, rollGoal = rollTarget;
        course = approach(course, courseGoal);
        pitch = approach(pitch, pitchGoal);
        roll = approach(roll, rollGoal);
        int axis = rotatingAxis;
        if (axis >= 0 && (courseGoal == null || course == courseGoal) && (pitchGoal == null || pitch == pitchGoal)
                && (rollGoal == null || roll == rollGoal)) {
            rotatingAxis = -1;
            answer(0, 0, 93, (byte) axis, (byte) 0);
        }
        if (++ticks % 5 == 0 && !bootMode) {
            int c = Math.round(course * 100), pt = Math.round(pitch * 100), r = Math.round(roll * 100);
            // The battery reading flickers by one unit, as a real one does, so frames differ.
            answer(0, 0, 30, (byte) followMode, (byte) c, (byte) (c >> 8), (byte) pt, (byte) (pt >> 8),
                    (byte) r, (byte) (r >> 8), (byte) (voltage + ticks / 5 % 2));
        }
    }

    /** Sends a frame from module src to the app (dst 3) on TCP; nothing while no app is connected. */
    public void answer(int src, int type, int cmd, byte... payload) {
        byte[] frame = new byte[11 + payload.length];
        frame[0] = (byte) 0xA5;
        frame[1] = 0x5A;
        frame[2] = (byte) src;
        frame[3] = 3;
        int ident = type << 13 | cmd;
        frame[4] = (byte) ident;
        frame[5] = (byte) (ident >> 8);
        frame[7] = (byte) payload.length;
        frame[8] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, frame, 9, payload.length);
        int crc = AppUtils.crc16A55A(Arrays.copyOfRange(frame, 2, frame.length - 2));
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >> 8);
        send(frame);
    }

    private void send(byte[] frame) {
        Socket socket = client;
        if (socket == null) {
            return;
        }
        try {
            synchronized (server) {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** Drops the app's connection, as a camera that leaves the WiFi. */
    public void disconnectClient() throws IOException {
        Socket socket = client;
        if (socket != null) {
            socket.close();
        }
    }

    public byte[] firmwareReceived() {
        return firmware.toByteArray();
    }

    @Override
    public void close() throws IOException {
        running = false;
        ticker.shutdownNow();
        server.close();
        udp.close();
        disconnectClient();
    }
}
