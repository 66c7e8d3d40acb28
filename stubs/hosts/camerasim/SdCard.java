/*
 * Keeps the camera's view of a host folder: camera paths map to files under root, and every answer
 * or refusal goes back as a Reply.Fault carrying an SDK exception class. describe gives a file its
 * handle the first time it is seen, keyed by camera path; the map holds it until delete removes it
 * or format clears them all. list filters the sorted files by the fileType bit mask, reverses them
 * for sortType 1, and slices them only when start is zero or more. newFile scans for the highest
 * prefix_NNNN number and adds one. Protection is kept both in protectedPaths and as the file's
 * write permission, and delete refuses protected paths. Most methods lock on the instance, but
 * copy does not, so another thread can set the volatile cancelTransfer while the copy runs; the
 * copy checks it between 64 KB chunks and deletes the partial file.
 */
package camerasim;

import com.evsalor.control.customer.exception.IchNoSDCardException;
import com.evsalor.reliant.customer.exception.IchBufferTooSmallException;
import com.evsalor.reliant.customer.exception.IchFileNotFoundException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in part of the camera device: its SD card, which is a folder of the host. Camera paths
 * ("/DCIM/IMG_0001.JPG") are relative to the folder. Files get a handle the first time the camera
 * sees them; protection is the camera's own record (and the file is made read-only too).
 */
public final class SdCard {
    public static final long CAPACITY = 8L * 1024 * 1024 * 1024;
    public static final String MEDIA_DIR = "/DCIM";

    public final File root;
    private final Map<String, Integer> handles = new HashMap<>();
    private final Set<String> protectedPaths = new HashSet<>();
    private int nextHandle = 1;
    volatile boolean cancelTransfer;
    volatile boolean transferring;
    /** Speed of the WiFi link that downloads take, in bytes a second; 0 for no limit. */
    public volatile long linkBytesPerSecond;

    public SdCard(File root) {
        this.root = root;
    }

    void check() throws Reply.Fault {
        if (!root.isDirectory()) {
            throw new Reply.Fault(IchNoSDCardException.class, "no SD card");
        }
    }

    static int fileType(String name) {
        String n = name.toUpperCase(Locale.ENGLISH);
        if (n.endsWith(".JPG") || n.endsWith(".JPEG")) {
            return 1;
        }
        if (n.endsWith(".AVI") || n.endsWith(".MP4") || n.endsWith(".MOV")) {
            return 2;
        }
        if (n.endsWith(".WAV") || n.endsWith(".AAC")) {
            return 4;
        }
        return n.endsWith(".TXT") ? 8 : 0;
    }

    String cameraPath(File file) {
        return "/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    File file(String cameraPath) {
        return new File(root, cameraPath.startsWith("/") ? cameraPath.substring(1) : cameraPath);
    }

    /** All files on the card, in path order, which is the order they were taken in. */
    synchronized List<File> files() throws Reply.Fault {
        check();
        List<File> out = new ArrayList<>();
        collect(root, out);
        Collections.sort(out, (a, b) -> cameraPath(a).compareTo(cameraPath(b)));
        return out;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) {
                    collect(f, out);
                } else {
                    out.add(f);
                }
            }
        }
    }

    synchronized String list(int typeMask, int start, int count, int sortType) throws Reply.Fault {
        List<File> matching = new ArrayList<>();
        for (File f : files()) {
            if ((fileType(f.getName()) & typeMask) != 0) {
                matching.add(f);
            }
        }
        if (sortType == 1) {
            Collections.reverse(matching);
        }
        if (start >= 0) {
            matching = matching.subList(Math.min(start, matching.size()), Math.min(start + Math.max(count, 0), matching.size()));
        }
        JSONArray array = new JSONArray();
        for (File f : matching) {
            array.put(describe(f));
        }
        return array.toString();
    }

    synchronized int count() throws Reply.Fault {
        int n = 0;
        for (File f : files()) {
            if (fileType(f.getName()) != 0) {
                n++;
            }
        }
        return n;
    }

    /** The file as ICatchFile.toString writes it. */
    synchronized JSONObject describe(File f) {
        String path = cameraPath(f);
        Integer handle = handles.get(path);
        if (handle == null) {
            handle = nextHandle++;
            handles.put(path, handle);
        }
        int type = fileType(f.getName());
        int width = 0;
        int height = 0;
        int duration = 0;
        double fps = 0;
        try {
            if (type == 1) {
                int[] size = jpegSize(f);
                width = size[0];
                height = size[1];
            } else if (type == 2) {
                Picture.Video video = Picture.Video.read(f);
                width = video.width;
                height = video.height;
                fps = video.fps;
                duration = (int) Math.round(video.seconds() * 1000);
            }
        } catch (IOException e) {
            // a file the camera cannot read is listed without its size
        }
        JSONObject json = new JSONObject();
        try {
            json.put("fileHandle", handle).put("filePath", path).put("fileName", f.getName())
                    .put("fileDate", new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH).format(new Date(f.lastModified())))
                    .put("fileType", type).put("fileSize", f.length()).put("fileWidth", width).put("fileHeight", height)
                    .put("frameRate", fps).put("fileProtection", protectedPaths.contains(path) ? 1 : 0)
                    .put("fileDuration", duration);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static int[] jpegSize(File f) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(f)) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            return new int[] {reader.getWidth(0), reader.getHeight(0)};
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    /** The card file an ICatchFile JSON (by its path) or a camera path names. */
    synchronized File resolve(String fileOrPath) throws Reply.Fault {
        check();
        String path = fileOrPath;
        if (fileOrPath.startsWith("{")) {
            try {
                path = new JSONObject(fileOrPath).getString("filePath");
            } catch (JSONException e) {
                throw new Reply.Fault(IchFileNotFoundException.class, "bad file " + fileOrPath);
            }
        }
        File f = file(path);
        if (!f.isFile()) {
            throw new Reply.Fault(IchFileNotFoundException.class, "no file " + path);
        }
        return f;
    }

    /** A new file name in the media folder: prefix, the next free four-digit number, suffix. */
    synchronized File newFile(String prefix, String suffix) throws Reply.Fault {
        check();
        Pattern p = Pattern.compile(Pattern.quote(prefix) + "_(\\d{4})");
        int max = 0;
        for (File f : files()) {
            Matcher m = p.matcher(f.getName());
            if (m.lookingAt()) {
                max = Math.max(max, Integer.parseInt(m.group(1)));
            }
        }
        File dir = file(MEDIA_DIR);
        dir.mkdirs();
        return new File(dir, String.format(Locale.ENGLISH, "%s_%04d%s", prefix, max + 1, suffix));
    }

    synchronized boolean delete(File f) throws Reply.Fault {
        if (protectedPaths.contains(cameraPath(f))) {
            throw new Reply.Fault(com.evsalor.reliant.customer.exception.IchPermissionDeniedException.class,
                    "protected " + cameraPath(f));
        }
        handles.remove(cameraPath(f));
        return f.delete();
    }

    synchronized void protect(File f, boolean on) {
        if (on) {
            protectedPaths.add(cameraPath(f));
        } else {
            protectedPaths.remove(cameraPath(f));
        }
        f.setWritable(!on);
    }

    synchronized void format() throws Reply.Fault {
        for (File f : files()) {
            f.setWritable(true);
            f.delete();
        }
        File[] dirs = root.listFiles();
        if (dirs != null) {
            for (File d : dirs) {
                deleteTree(d);
            }
        }
        handles.clear();
        protectedPaths.clear();
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    long used() throws Reply.Fault {
        long used = 0;
        for (File f : files()) {
            used += f.length();
        }
        return used;
    }

    /** The card's size; a test may make it smaller. */
    public volatile long capacity = CAPACITY;

    long free() throws Reply.Fault {
        return Math.max(0, capacity - used());
    }

    /**
     * Copies in 64 KB steps at the link's speed; cancelFileDownload stops the copy between steps,
     * and the partial copy is removed.
     */
    boolean copy(File from, File to) throws Reply.Fault {
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        cancelTransfer = false;
        transferring = true;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] chunk = new byte[64 * 1024];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
                if (linkBytesPerSecond > 0) {
                    Thread.sleep(n * 1000L / linkBytesPerSecond);
                }
                if (cancelTransfer) {
                    out.close();
                    to.delete();
                    return false;
                }
            }
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            to.delete();
            return false;
        } catch (IOException e) {
            throw new Reply.Fault(IchFileNotFoundException.class, e.getMessage());
        } finally {
            transferring = false;
        }
    }

    static int fill(byte[] data, byte[] buffer) throws Reply.Fault {
        if (buffer == null || buffer.length < data.length) {
            throw new Reply.Fault(IchBufferTooSmallException.class, data.length + " bytes needed");
        }
        System.arraycopy(data, 0, buffer, 0, data.length);
        return data.length;
    }

    /** A JPEG of the file (a photo, or a video's first frame) scaled to width. */
    byte[] preview(File f, int width) throws Reply.Fault {
        try {
            byte[] jpeg = fileType(f.getName()) == 2 ? Picture.Video.read(f).frames.get(0) : Files.readAllBytes(f.toPath());
            BufferedImage image = Picture.decode(jpeg);
            return Picture.jpeg(Picture.scaled(image, width));
        } catch (IOException e) {
            throw new Reply.Fault(IchNotSupportedException.class, "no picture in " + f.getName());
        }
    }
}
