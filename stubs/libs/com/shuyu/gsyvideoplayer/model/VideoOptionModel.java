package com.shuyu.gsyvideoplayer.model;

/**
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer): one decoder option (category, name,
 * value). The MediaPlayer-based stand-in keeps the options but has no decoder to hand them to.
 */
public class VideoOptionModel {
    public final int category;
    public final String name;
    public final int valueInt;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.valueInt = value;
    }
}
