/*
 * Applies a fisheye or a planet warp to a photo through native code and writes the result under
 * the app's AI folder. Each create...Runnable returns a task that decodes the photo to a Bitmap,
 * packs its pixels into a byte array, and passes it with the output size and path to the native
 * method. The outcome goes to the FancyWarpImplListener as a success or failure code plus a path,
 * and the native library is loaded when the class is first initialized.
 */
package com.telnevia.feiyucam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnevia.edit.FancyWarpImpl;

import app.util.AppUtils;
import app.crash.MediaFileHelper;

import java.io.File;

public abstract class FancyWarp {
    public final String LOCAL_AI_NAME = "AI_CREATE";
    public final String result_floder_name = "AI";
    public final String IN_PATH = MediaFileHelper.getAppDir();
    public final String localRootUrl = MediaFileHelper.getCameraDir()+ "/";
    /**
     * Output size handed to the native warp, 2000 by 2000 whatever the input size.
     */
    public final int saveWidth = 2000;
    public final int saveHeight = 2000;
    /**
     * The only two codes passed to the listener; any other native return value is reported as
     * CREATE_WARP_FAILED.
     */
    public static int CREATE_WARP_FAILED = -102;
    public static int CREATE_WARP_SUCCESS = 1;
    /**
     * Packs the pixels as 3 bytes each, in red, green, blue order, dropping alpha, so the array
     * holds width*height*3 bytes. Example: the pixel 0xFF336699 becomes 0x33, 0x66, 0x99, and a
     * 100 by 50 bitmap gives 15000 bytes.
     */
    private byte[] BitmapToBytes(Bitmap bm, int width, int height) {
        int bytes = width * height;
        byte[] rgba = new byte[bytes * 3];
        int[] colors = new int[bytes];
        int i, j;
        bm.getPixels(colors, 0, width, 0, 0, width, height);

        for (i = 0; i < bytes; i++) {
            j = i * 3;

            rgba[j] = (byte) ((colors[i] >> 16) & 0xff);
            rgba[j + 1] = (byte) ((colors[i] >> 8) & 0xff);
            rgba[j + 2] = (byte) ((colors[i]) & 0xff);

        }
        return rgba;
    }

    private void createFile(String filePath) {
        File file = new File(filePath);
        try {
            // mkdir creates only the last path segment, and any exception is ignored, so the warp
            // is still attempted if the folder cannot be made.
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {

        }

    }


    /**
     * AI_CREATE and the photo's name. A warp of an earlier result (AI/AI_CREATE<photo>) replaces
     * that result, which is where the viewer's next effect and Save look for it.
     */
    private String resultName(String localFilePath) {
        String name = AppUtils.getFileName(localFilePath, false);
        return name.startsWith(LOCAL_AI_NAME) ? name : LOCAL_AI_NAME + name;
    }

    static {
        // Loaded in the static initializer so the native methods are linked before any instance
        // can call them.
        System.loadLibrary("Fancy_Warp");
    }

    public Runnable createFisheyeWarpRunnable(String localFilePath, FancyWarpImpl.FancyWarpImplListener listener) {
        return new Runnable() {
            @Override
            public void run() {
                // The task does its decoding and native work on whatever thread runs it; a file
                // that cannot be decoded reports failure with the input path.
                Bitmap bitmap = BitmapFactory.decodeFile(localFilePath);
                if (bitmap == null) {
                    listener.fisheyeWarpBack(CREATE_WARP_FAILED, localFilePath);
                    return;
                }
                createFile(MediaFileHelper.getAiDir());
                try {
                    // Output is IN_PATH + "AI/" + resultName. The directory made from getAiDir()
                    // above must be that same folder, or the native save has nowhere to write.
                    String decodeFileName = String.format("%s%s%s%s",
                            IN_PATH, result_floder_name,
                            "/", resultName(localFilePath)
                    );
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    //将Bitmap格式转变为rgb格式
                    byte[] dst = BitmapToBytes(bitmap, width, height);
                    int result = fisheye_warp(dst, width, height, saveWidth, saveHeight, decodeFileName);
                    // Success and native failure both report the output path; only the exception
                    // branch below reports the input path.
                    listener.fisheyeWarpBack(result == CREATE_WARP_SUCCESS ? CREATE_WARP_SUCCESS : CREATE_WARP_FAILED, decodeFileName);

                } catch (Exception e) {
                    listener.fisheyeWarpBack(CREATE_WARP_FAILED, localFilePath);
                }

            }
        };

    }

    /**
     * Same flow as the fisheye task, but calls planet_warp and reports through planetWarpBack.
     */
    public Runnable createPlanetWarpRunnable(String localFilePath, FancyWarpImpl.FancyWarpImplListener listener) {
        return new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(localFilePath);
                if (bitmap == null) {
                    listener.planetWarpBack(CREATE_WARP_FAILED, localFilePath);
                    return;
                }
                createFile(MediaFileHelper.getAiDir());
                try {
                    String decodeFileName = String.format("%s%s%s%s",
                            IN_PATH, result_floder_name,
                            "/", resultName(localFilePath)
                    );
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    //将Bitmap格式转变为rgb格式
                    byte[] dst = BitmapToBytes(bitmap, width, height);
                    int result = planet_warp(dst, width, height, saveWidth, saveHeight, decodeFileName);

                    listener.planetWarpBack( result == CREATE_WARP_SUCCESS ? CREATE_WARP_SUCCESS : CREATE_WARP_FAILED, decodeFileName);
                } catch (Exception e) {
                    listener.planetWarpBack(CREATE_WARP_FAILED, localFilePath);
                }


            }
        };

    }

    /**
     * Takes the packed RGB bytes, the source size, the output size and the file to write, and
     * returns CREATE_WARP_SUCCESS when the result is saved.
     */
    private native int fisheye_warp(byte[] src, int width, int height, int saveWidth, int saveHeight, String savePath);

    private native int planet_warp(byte[] src, int width, int height, int saveWidth, int saveHeight, String savePath);

}
