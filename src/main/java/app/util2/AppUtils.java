/*
 * Static helpers, mostly for building text by joining values or appending them to StringBuilders,
 * plus small helpers for RecyclerView dividers, error reporting, file-list entries and file
 * existence. The helpers share no state. Methods that take a StringBuilder change the caller's
 * builder, so repeated calls keep adding to the same text.
 */
package app.util2;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.utils.BetaHelper;
import com.telnevia.feiyucam.widgit.MyDividerGridItemDecoration;

import java.io.File;
import java.util.List;

public class AppUtils {
    /**
     * Returns (t - start) * end + output, so t=5, start=2, end=3 and output=1 give 3 * 3 + 1 = 10.
     */
    public static float lerp(float t, float start, float end, float output) {
        return (t - start) * end + output;
    }

    /**
     * start is expected in System.currentTimeMillis units. The returned text includes whatever the
     * builder already held before the elapsed milliseconds were appended.
     */
    public static String appendElapsed(long start, StringBuilder builder) {
        builder.append(System.currentTimeMillis() - start);
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri value) {
        return prefix + value;
    }

    public static String concatFragment(String prefix, Fragment value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * By Java string conversion, a null value gives the prefix followed by the text null rather
     * than throwing.
     */
    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatThree(String prefix, String next, String suffix) {
        return prefix + next + suffix;
    }

    public static String concatThrowable(String prefix, Throwable value) {
        return prefix + value;
    }

    public static String concatBoolean(String prefix, boolean value) {
        return prefix + value;
    }

    /**
     * Returns the builder's whole contents, not just the two appended pieces.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static StringBuilder startBuilder(String value) {
        return new StringBuilder().append(value);
    }

    /**
     * Always returns a fresh builder, so the caller can keep appending to it without touching
     * earlier text.
     */
    public static StringBuilder startBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder startBuilderWithText(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }

    public static void addGridDividers(int sideGap, int spacing, RecyclerView view) {
        // Each call adds one more decoration, so calling this twice on the same view draws the
        // dividers twice.
        view.addItemDecoration(new MyDividerGridItemDecoration(sideGap, spacing));
    }

    public static void reportError(String message, BetaHelper helper) {
        // The Throwable is created here, so its stack trace starts in this helper rather than at
        // the caller.
        helper.reportException(new Throwable(message));
    }

    // Exceptions handed here are not logged.
    public static void formatException(String prefix, Exception value) {
    }

    /**
     * The char is appended as a single character, not as its numeric code. Nothing is returned, so
     * callers read the result from their builder.
     */
    public static void appendWithChar(StringBuilder builder, String first, char second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    /**
     * Adds a title row (view type 1) or a file cell (view type 0) of that name, without checking
     * for an existing entry of the same name.
     */
    public static void addFileInfo(boolean isDirectory, String name, List list) {
        AdapterFileInfo info = new AdapterFileInfo(isDirectory, name);
        // Only file entries get a FileInfo in t, built from the name and fixed numeric arguments.
        // Directory entries leave t unset.
        if (!isDirectory) {
            info.t = new com.telnevia.lib.vcam.reliant.entity.FileInfo(0, 1, name, 0);
        }
        info.viewType = isDirectory ? 1 : 0;
        list.add(info);
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static boolean fileExists(String filePath) {
        // A relative path resolves against the process working directory.
        return new File(filePath).exists();
    }
}
