package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer): decoder choice. MediaPlayer decodes
 * with MediaCodec already, so only the flag is kept.
 */
public class GSYVideoType {
    private static boolean mediaCodec;

    public static void enableMediaCodec() {
        mediaCodec = true;
    }

    public static boolean isMediaCodec() {
        return mediaCodec;
    }
}
