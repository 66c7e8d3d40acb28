package com.telnevia.jni.torlavex;

import android.content.Context;

/**
 * Java side of the native object tracker that TorlaVexImpl drives. Frames are packed pixels,
 * pixelStride bytes each, with rowPadding extra bytes at the end of every row.
 */
public class TorlaVexNative {
    static {
        System.loadLibrary("torlavex");
    }

    public static native boolean authorize(Context context, String key);

    /**
     * Locks on to the given rectangle of the frame; 1 means the target is locked.
     */
    public native int trackerStart(int codec, int width, int height, byte[] buffer, int startX, int startY, int frameW, int frameH, int pixelStride, int rowPadding);

    /**
     * Finds the locked target in the next frame: x, y, width, height and a match score.
     */
    public native int[] trackerUpdate(int codec, int width, int height, byte[] buffer, int pixelStride, int rowPadding);
}
