/*
 * Playback that reports its current panorama type for GL rendering.
 */
package com.telnevia.lib.vcam.pancam.playback;

public interface GLRenderPlayback {

    int getCurrentPanoramaType();

}
