/*
 * Turns the segments of filterList into one FFmpeg -vf chain and runs it through RxFFmpegInvoke,
 * with the audio stream copied unchanged. compose builds and starts the command on the calling
 * thread, and ComposeTask can run it on another thread. FFmpeg's finish, progress, cancel and
 * error events are forwarded to listener whenever one is set. cancel stops the shared
 * RxFFmpegInvoke instance.
 */
package app.media.composer.engine;

import android.text.TextUtils;

import app.gl.filter.FilterList;
import app.gl.filter.TimelineSegment;
import filter.base.FrameSink;
import filter.lut.NamedFilter;

import io.microshow.rxffmpeg.IFFmpegListener;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Writes a copy of a video with the filters of its filter list applied over their time ranges,
 * with FFmpeg; reports progress, completion, failure and cancel to the listener.
 */
public class VideoComposer {

    public interface Listener {
        void onProgress(int percent);

        void onCompleted();

        void onFailed(Exception e);

        void onCanceled();
    }

    public final String inputPath;
    public final String outputPath;
    public FilterList filterList;
    public Listener listener;
    public ExecutorService executor;

    public VideoComposer(String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    /** The FFmpeg colour filter of a named filter (by its table prefix), "" for a plain one. */
    public static String colorFilter(FrameSink filter) {
        // A sink that is not a NamedFilter, null included, gives no FFmpeg filter.
        if (!(filter instanceof NamedFilter)) {
            return "";
        }
        // A prefix not in this table falls to default and returns "", so its segment is left out
        // of the chain.
        switch (((NamedFilter) filter).prefix) {
            case "filter_white": return "eq=brightness=0.06:saturation=0.9";
            case "filter_langman": return "colorbalance=rs=0.1:bs=0.05";
            case "filter_qingxin": return "colorbalance=gs=0.06:bs=0.04";
            case "filter_weimei": return "eq=contrast=1.1:saturation=1.15";
            case "filter_fennen": return "colorbalance=rs=0.08:rm=0.05";
            case "filter_huaijiu": return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
            case "filter_landiao": return "colorbalance=bs=0.15:bm=0.1";
            case "filter_qingliang": return "colorbalance=bs=0.08:gs=0.05";
            case "filter_rixi": return "eq=contrast=0.9:saturation=0.8:gamma=1.1";
            default: return "";
        }
    }

    /** Runs the composition on the calling thread. */
    public void compose() {
        List<String> chain = new ArrayList<>();
        // Without a filter list the chain stays empty.
        if (filterList != null) {
            for (TimelineSegment segment : filterList.filters) {
                String filter = colorFilter(segment.filter);
                // Segments whose filter maps to "" are skipped, so a non-empty segment list can
                // still give an empty chain.
                if (!TextUtils.isEmpty(filter)) {
                    // Times go from ms to seconds with three decimals, so a filter_white segment
                    // from 1500 to 4000 becomes
                    // eq=brightness=0.06:saturation=0.9:enable='between(t,1.500,4.000)'. Locale.US
                    // keeps the decimal point a dot.
                    chain.add(String.format(Locale.US, "%s:enable='between(t,%.3f,%.3f)'",
                            filter, segment.start / 1000f, segment.end / 1000f));
                }
            }
        }
        // An empty chain becomes FFmpeg's null filter, so -vf always gets a valid graph. -y
        // overwrites an existing output file.
        String[] command = {"ffmpeg", "-y", "-i", inputPath, "-vf", chain.isEmpty() ? "null" : TextUtils.join(",", chain),
                "-c:a", "copy", outputPath};
        RxFFmpegInvoke.getInstance().runCommand(command, new IFFmpegListener() {
            @Override
            public void onFinish() {
                // Each event is dropped when no listener is set.
                if (listener != null) {
                    listener.onCompleted();
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCanceled();
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    // The error text is wrapped in an Exception for the listener.
                    listener.onFailed(new Exception(message));
                }
            }
        });
    }

    /** Stops a running composition; the listener hears onCanceled. */
    public void cancel() {
        // exit acts on the process-wide RxFFmpegInvoke singleton, not on this composer alone.
        RxFFmpegInvoke.getInstance().exit();
    }
}
