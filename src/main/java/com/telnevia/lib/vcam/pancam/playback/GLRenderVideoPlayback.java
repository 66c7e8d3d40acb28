/*
 * Video playback combined with GL rendering, panorama control and view transforms.
 */
package com.telnevia.lib.vcam.pancam.playback;

public interface GLRenderVideoPlayback extends VideoPlayback, GLRenderPlayback, PancamGL, PancamGLTransform {

}
