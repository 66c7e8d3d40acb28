package app.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;
import com.tencent.mmkv.MMKV;

import app.util.AppUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * File names of local copies of camera files, input checks of the login and connect screens, the
 * device id, the firmware version in a file name, cache keys, share intents and the FFmpeg
 * argument lists of the editor.
 */
public class FileNameUtils {

    /**
     * A camera file downloaded to the camera folder is named base_SIZE.ext: IMG_0001.JPG of 2048
     * bytes is stored as IMG_0001_2048.JPG.
     */
    public static String getLocalFileName(String name, long size) {
        String[] parts = AppUtils.getFileName(name, false).split("\\.");
        return parts[0] + "_" + size + (parts.length > 1 ? "." + parts[1] : "");
    }

    /** A panorama set is stored as one picture, named without its shot number (PANO_0012_S04_1.JPG: PANO_0012_S04_SIZE.JPG). */
    public static String getLocalFileName(FileInfo info) {
        String name = info.getFileName();
        if (info instanceof PanoramaImage) {
            name = name.substring(0, name.lastIndexOf('_')) + getSuffix(name);
        }
        return getLocalFileName(name, info.getFileSize());
    }

    /**
     * Whether the local copy of this camera file is in the camera folder.
     */
    public static boolean isDownloaded(FileInfo info) {
        return new File(MediaFileHelper.getCameraDir(), getLocalFileName(info)).exists();
    }

    /**
     * Footer row of a camera file grid (view type 2) with the counts its tab shows: kind 1 the
     * videos, kind 2 the photos, any other kind both.
     */
    public static AdapterFileInfo buildFooterItem(int kind, int videoCount, int photoCount, String videoLabel, String photoLabel) {
        String text = kind == 1 ? videoCount + " " + videoLabel : kind == 2 ? photoCount + " " + photoLabel
                : videoCount + " " + videoLabel + ", " + photoCount + " " + photoLabel;
        AdapterFileInfo info = new AdapterFileInfo(true, text);
        info.setViewType(2);
        return info;
    }

    /**
     * The extension of the last path segment with its dot (".jpg"), or "" when it has none.
     */
    public static String getSuffix(String path) {
        String name = AppUtils.getFileName(path, false);
        return name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
    }

    public static String getBaseName(String path) {
        return AppUtils.getFileName(path, true);
    }

    /**
     * The name that follows "AI_CREATE" in the AI folder: the warps and the AI filter write
     * AI/AI_CREATE<file name>.
     */
    public static String getAiFileSuffix(String name) {
        return AppUtils.getFileName(name, false);
    }

    /**
     * The fourth "_" part of a name without its extension, or "" when it has fewer parts.
     */
    public static String getNameTag(String name) {
        String[] parts = AppUtils.getFileName(name, true).split("_");
        return parts.length > 3 ? parts[3] : "";
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The code printed on the camera, which follows "VCAM_" in its WiFi name: 4 to 8 letters or
     * digits, upper case.
     */
    public static boolean isWifiCode(String code) {
        return code != null && code.matches("[A-Z0-9]{4,8}");
    }

    /**
     * A device id that stays the same across starts: made once from ANDROID_ID (a random UUID
     * without it) and kept in MMKV.
     */
    public static String getDeviceUuid(Context context) {
        String uuid = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.device_uuid");
        if (TextUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            MMKV.defaultMMKV().encode("com.feiyu.vcam.device_uuid", uuid);
        }
        return uuid;
    }

    /**
     * Runs once the phone-state permission is granted: makes sure the device id exists.
     */
    public static void prepareLogin(Context context) {
        getDeviceUuid(context);
    }

    /**
     * The "CHANNEL" meta-data of the manifest, or null when it is absent.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The version in a firmware file path: download/1.0.5.BRN gives 1.0.5.
     */
    public static String decodeVersion(String path) {
        return AppUtils.getFileName(path, true);
    }

    /**
     * The stored version is the file name's version as it is, so that download/<version>.BRN is
     * found again.
     */
    public static String formatVersion(String version) {
        return version;
    }

    public static long readSizeProperty(PropertyClient propertyClient, int propertyId) {
        return propertyClient.getCurrentPropertyValue(propertyId);
    }

    /**
     * The disk cache key of a url: the MD5 of its bytes in hex.
     */
    public static String toCacheKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * Offers the file to other apps through the app's FileProvider.
     */
    public static void shareFile(Context context, File file, String mimeType, String title) {
        Uri uri = FileProvider.getUriForFile(context, "com.telnevia.feiyucam.provider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeType);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void shareVideo(String path, Context context) {
        shareFile(context, new File(path), "video/*", "");
    }

    /**
     * Player choice for downloaded camera videos in the viewer: the MediaCodec player (true) or
     * MediaPlayer (false), which plays every file the camera records.
     */
    public static boolean isPancam(Context context) {
        return false;
    }

    /**
     * Player choice for the local album's videos: the texture (MediaCodec) player or MediaPlayer.
     */
    public static boolean shouldUseTexturePlayer(Context context) {
        return false;
    }

    /**
     * FFmpeg arguments (argv[0] included) that run a LUT over a photo or a video.
     */
    public static String[] buildFilterCommand(String input, String lutFile, String output) {
        return new String[]{"ffmpeg", "-y", "-i", input, "-vf", "lut3d=file=" + lutFile, output};
    }

    /**
     * FFmpeg arguments that keep the part of a video between two times ("mm:ss.mmm").
     */
    public static String[] buildFilterCommand(String start, String end, String input, String output) {
        return new String[]{"ffmpeg", "-y", "-ss", start, "-to", end, "-i", input, output};
    }

    /**
     * FFmpeg arguments that put an audio track under a video, cut to the given length in seconds.
     */
    public static String[] buildCutCommand(String video, String audio, float seconds, String output) {
        return new String[]{"ffmpeg", "-y", "-i", video, "-i", audio, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-t", String.valueOf(seconds), output};
    }
}
