/*
 * Answers MediaMetadataRetriever calls by running ffprobe and ffmpeg on the stored path; a failed
 * run gives empty output, hence null.
 */
package hosts.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.Locale;

/**
 * Test stand-in for the device's media metadata reader (MediaMetadataRetriever): duration and
 * video size come from ffprobe, frames from ffmpeg (the frame at or after the asked time, as PNG,
 * decoded with BitmapFactory).
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowFfmpegRetriever extends ShadowMediaMetadataRetriever {
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        this.path = path;
    }

    @Implementation
    @Override
    protected String extractMetadata(int key) {
        String entry = key == MediaMetadataRetriever.METADATA_KEY_DURATION ? "format=duration"
                : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH ? "stream=width"
                : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT ? "stream=height" : null;
        if (entry == null) {
            return null;
        }
        String out = new String(run("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", entry, "-of", "csv=p=0", path)).trim();
        return out.isEmpty() ? null : key == MediaMetadataRetriever.METADATA_KEY_DURATION
                ? String.valueOf(Math.round(Double.parseDouble(out) * 1000)) : out;
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        // The option argument is ignored, unlike Android, which uses it to pick a sync or the
        // closest frame.
        byte[] png = run("/usr/bin/ffmpeg", "-nostdin", "-loglevel", "error", "-ss",
                String.format(Locale.ROOT, "%.3f", timeUs / 1e6), "-i", path, "-frames:v", "1",
                "-f", "image2pipe", "-c:v", "png", "-");
        return png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static byte[] run(String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).start();
            byte[] out = p.getInputStream().readAllBytes();
            p.waitFor();
            return out;
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
