/*
 * Renders the camera's test scene and converts it to and from JPEG and motion-JPEG AVI. scene maps
 * each output pixel back through the zoom scale and pan offset, wrapping with floorMod, to a
 * source point, which is white inside the moving square and otherwise the bar for its column.
 * image, jpeg, decode, scaled and rgba pass pictures between int pixels, BufferedImage, JPEG bytes
 * and RGBA bytes with opaque alpha. Video.write totals every chunk size first, so that one
 * little-endian buffer of exact size takes the headers, the 00dc frames padded to even length, and
 * an idx1 whose offsets count from the movi tag. Video.read walks the chunks from byte 12, steps
 * inside each LIST, reads the rate and size from avih, and collects the 00dc payloads.
 */
package camerasim;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in part of the camera device: what its sensor sees (a moving test picture), and the JPEG
 * and motion-JPEG AVI files it writes and reads back. Image coding is the JDK's ImageIO.
 */
public final class Picture {
    private static final int[] BARS = {0xFFFFFF, 0xFFFF00, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0x0000FF, 0x202020};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * RGB pixels of the scene at time t seconds: eight colour bars and a white square that
     * crosses the frame every 2 s, seen through the camera's zoom (ratio x10) and pan offset.
     */
    public static int[] scene(double t, int w, int h, int zoom, int panX, int panY) {
        int[] pixels = new int[w * h];
        int box = Math.max(2, h / 5);
        int boxX = (int) ((t % 2.0) / 2.0 * (w - box));
        int boxY = (h - box) / 2;
        double scale = 10.0 / Math.max(10, zoom);
        for (int y = 0; y < h; y++) {
            int sy = Math.floorMod((int) ((y - h / 2.0) * scale + h / 2.0) + panY, h);
            for (int x = 0; x < w; x++) {
                int sx = Math.floorMod((int) ((x - w / 2.0) * scale + w / 2.0) + panX, w);
                boolean inBox = sx >= boxX && sx < boxX + box && sy >= boxY && sy < boxY + box;
                pixels[y * w + x] = inBox ? 0xFFFFFF : BARS[sx * BARS.length / w];
            }
        }
        return pixels;
    }

    public static BufferedImage image(int[] rgb, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, rgb, 0, w);
        return image;
    }

    public static byte[] jpeg(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static BufferedImage decode(byte[] jpeg) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
        if (image == null) {
            throw new IOException("not an image");
        }
        return image;
    }

    /** The image scaled to the given width, keeping its aspect; smaller images stay as they are. */
    public static BufferedImage scaled(BufferedImage image, int width) {
        if (image.getWidth() <= width) {
            return image;
        }
        int height = Math.max(1, image.getHeight() * width / image.getWidth());
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return out;
    }

    /** Bytes in R, G, B, A order, as an Android ARGB_8888 bitmap holds them. */
    public static byte[] rgba(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        byte[] out = new byte[w * h * 4];
        for (int i = 0; i < rgb.length; i++) {
            out[i * 4] = (byte) (rgb[i] >> 16);
            out[i * 4 + 1] = (byte) (rgb[i] >> 8);
            out[i * 4 + 2] = (byte) rgb[i];
            out[i * 4 + 3] = (byte) 0xFF;
        }
        return out;
    }

    /** A video file: motion-JPEG frames at fps in an AVI container. */
    public static final class Video {
        public final int width;
        public final int height;
        public final int fps;
        public final List<byte[]> frames;

        public Video(int width, int height, int fps, List<byte[]> frames) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.frames = frames;
        }

        public double seconds() {
            return frames.size() / (double) fps;
        }

        public void write(File file) throws IOException {
            int moviSize = 4;
            for (byte[] f : frames) {
                moviSize += 8 + f.length + (f.length & 1);
            }
            int hdrlSize = 4 + 8 + 56 + 8 + 4 + 8 + 56 + 8 + 40;
            int idxSize = 16 * frames.size();
            ByteBuffer b = ByteBuffer.allocate(12 + 8 + hdrlSize + 8 + moviSize + 8 + idxSize).order(ByteOrder.LITTLE_ENDIAN);
            fourcc(b, "RIFF").putInt(b.capacity() - 8);
            fourcc(b, "AVI ");
            fourcc(b, "LIST").putInt(hdrlSize);
            fourcc(b, "hdrl");
            fourcc(b, "avih").putInt(56).putInt(1000000 / fps).putInt(0).putInt(0).putInt(0x10).putInt(frames.size())
                    .putInt(0).putInt(1).putInt(0).putInt(width).putInt(height).putInt(0).putInt(0).putInt(0).putInt(0);
            fourcc(b, "LIST").putInt(4 + 8 + 56 + 8 + 40);
            fourcc(b, "strl");
            fourcc(b, "strh").putInt(56);
            fourcc(b, "vids");
            fourcc(b, "MJPG").putInt(0).putInt(0).putInt(0).putInt(1).putInt(fps).putInt(0).putInt(frames.size())
                    .putInt(0).putInt(-1).putInt(0).putShort((short) 0).putShort((short) 0)
                    .putShort((short) width).putShort((short) height);
            fourcc(b, "strf").putInt(40).putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24);
            fourcc(b, "MJPG").putInt(width * height * 3).putInt(0).putInt(0).putInt(0).putInt(0);
            fourcc(b, "LIST").putInt(moviSize);
            fourcc(b, "movi");
            List<Integer> offsets = new ArrayList<>();
            for (byte[] f : frames) {
                offsets.add(b.position() - (12 + 8 + hdrlSize + 8));
                fourcc(b, "00dc").putInt(f.length).put(f);
                if ((f.length & 1) == 1) {
                    b.put((byte) 0);
                }
            }
            fourcc(b, "idx1").putInt(idxSize);
            for (int i = 0; i < frames.size(); i++) {
                fourcc(b, "00dc").putInt(0x10).putInt(offsets.get(i)).putInt(frames.get(i).length);
            }
            Files.write(file.toPath(), b.array());
        }

        /** Reads back a file that write made: the header's frame rate and size and the 00dc chunks. */
        public static Video read(File file) throws IOException {
            ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            if (b.limit() < 12 || b.getInt(0) != tag("RIFF") || b.getInt(8) != tag("AVI ")) {
                throw new IOException("not an AVI file");
            }
            int fps = 0;
            int width = 0;
            int height = 0;
            List<byte[]> frames = new ArrayList<>();
            int pos = 12;
            while (pos + 8 <= b.limit()) {
                int id = b.getInt(pos);
                int size = b.getInt(pos + 4);
                if (id == tag("LIST")) {
                    pos += 12;
                    continue;
                }
                if (id == tag("avih")) {
                    fps = Math.round(1000000f / b.getInt(pos + 8));
                    width = b.getInt(pos + 8 + 32);
                    height = b.getInt(pos + 8 + 36);
                } else if (id == tag("00dc")) {
                    byte[] frame = new byte[size];
                    b.position(pos + 8);
                    b.get(frame);
                    frames.add(frame);
                }
                pos += 8 + size + (size & 1);
            }
            if (fps <= 0 || frames.isEmpty()) {
                throw new IOException("no video frames");
            }
            return new Video(width, height, fps, frames);
        }

        private static ByteBuffer fourcc(ByteBuffer b, String id) {
            return b.putInt(tag(id));
        }

        private static int tag(String id) {
            return (id.charAt(0)) | (id.charAt(1) << 8) | (id.charAt(2) << 16) | (id.charAt(3) << 24);
        }
    }
}
