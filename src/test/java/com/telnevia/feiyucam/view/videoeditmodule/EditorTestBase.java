package com.telnevia.feiyucam.view.videoeditmodule;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.ScreenTestBase;

import org.junit.Before;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hosts.media.MediaStoreProvider;

/** The editor screens with a media store whose photos, videos and audio ffmpeg makes in the test's folder. */
public abstract class EditorTestBase extends ScreenTestBase {

    @Before
    public void installMediaStore() {
        MediaStoreProvider.install();
    }

    /** The row view at index of a list, the list laid out first. */
    protected static View item(RecyclerView rv, int index) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Width and height of a video's first stream, read by ffprobe. */
    protected static String videoSize(File f) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=p=0:s=x", f.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    /** Duration in seconds of a media file, read by ffprobe. */
    protected static double duration(File f) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", f.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }

    /** Runs ffmpeg with the given arguments and fails unless it succeeds. */
    protected static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new AssertionError(out);
        }
    }

    /** Mean red, green and blue (0..255) of an image, read by ffmpeg. */
    protected static double[] meanRgb(File image) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-loglevel", "error", "-i", image.getPath(),
                "-vf", "scale=8:8", "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] px = p.getInputStream().readAllBytes();
        p.waitFor();
        double[] rgb = new double[3];
        for (int i = 0; i < px.length; i++) {
            rgb[i % 3] += (px[i] & 0xff) * 3.0 / px.length;
        }
        return rgb;
    }

    /** A solid photo of the given size and colour at folder/rel, listed in the media store. */
    protected File photo(String rel, int w, int h, String color) throws Exception {
        File f = file(rel);
        ffmpeg("-f", "lavfi", "-i", "color=c=" + color + ":s=" + w + "x" + h, "-frames:v", "1", f.getPath());
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f, w, h, 0);
        return f;
    }

    /** A test-pattern video with a tone at folder/rel, listed in the media store. */
    protected File video(String rel, int w, int h, double seconds) throws Exception {
        File f = file(rel);
        ffmpeg("-f", "lavfi", "-i", "testsrc=s=" + w + "x" + h + ":r=10:d=" + seconds, "-f", "lavfi", "-i",
                "sine=d=" + seconds, "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-shortest", f.getPath());
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, f, w, h, (long) (seconds * 1000));
        return f;
    }

    /** A tone at folder/rel, listed in the media store. */
    protected File audio(String rel, double seconds) throws Exception {
        File f = file(rel);
        ffmpeg("-f", "lavfi", "-i", "sine=f=440:d=" + seconds, f.getPath());
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, f, 0, 0, (long) (seconds * 1000));
        return f;
    }

    private File file(String rel) {
        File f = new File(folder.getRoot(), rel);
        f.getParentFile().mkdirs();
        return f;
    }

    private static void insert(Uri uri, File f, int w, int h, long durationMs) {
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("_display_name", f.getName());
        v.put("_size", f.length());
        v.put("date_modified", f.lastModified() / 1000);
        v.put("datetaken", f.lastModified());
        v.put("width", w);
        v.put("height", h);
        v.put("duration", durationMs);
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(uri, v);
    }
}
