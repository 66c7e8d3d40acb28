/*
 * Integer codes for panorama view types, kept as interface constants so callers compare plain
 * ints.
 */
package com.telnevia.lib.vcam.pancam.constant;

public interface PanoramaType {
    /**
     * 鱼眼
     */
    int FISH_EYE = 0;
    /**
     * 透视
     */
    int PERSPECTIVE = 1;
    /**
     * 球面
     */
    int SPHERE = 1;
    /**
     * 小行星
     */
    int ASTEROID = 4;
    int VIRTUAL_R = 6;
}
