/*
 * Declares the Java side of a native panorama stitcher. Initializing the class loads the
 * fystitcher library, and its native methods authorize with a key, feed frames, and start and stop
 * stitching. Subclasses implement the two abstract hooks to receive progress and state values;
 * PanoramaImpl supplies the concrete behaviour.
 */
package com.telnevia.jni.panorama;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract class Panorama {
    static {
        System.loadLibrary("fystitcher");
    }

    public abstract void jniProgressBarChange(int progress);

    public abstract void jniStateChange(int state);

    /**
     * Values for the type argument of stitcherHasCameraFrameData; PanoramaImpl passes FORMAT_RGB
     * with packed three-byte pixels.
     */
    public static final int FORMAT_YUV_RGB = 0;
    public static final int FORMAT_YUV_BGR = 1;
    public static final int FORMAT_RGB = 2;


    public static native boolean authorize(@NonNull Context context, String key);
    /**
     * @param type      0,yuv数据转换成RGB,1 yuv数据转换成BGR
     * @param rgbBuffer 获取RGB或BGR格式数据
     */
    public native int  stitcherHasCameraFrameData(int type, byte[] rgbBuffer, int channels, int pitch, int width, int height, float lon, float lat, float rotate, String imgPath);

    /**
     * @param type      0,yuv数据转换成RGB,1 yuv数据转换成BGR
     * @param config    Bitmap.config
     */
    public native Bitmap convertCamera2FrameData(int type, Bitmap.Config config);

    /**
     * @param path      拼接生成图片的绝对路径
     * @param isPreview 是否预览
     */
    public native int stitcherStart(String path, boolean isPreview, int method);

    /**
     * 停止拼接合成
     */
    public native int stitcherStop(boolean isPreview);
}
