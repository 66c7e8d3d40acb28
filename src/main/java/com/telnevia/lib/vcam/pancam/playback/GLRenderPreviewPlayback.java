/*
 * Preview playback combined with GL rendering, panorama control and view transforms.
 */
package com.telnevia.lib.vcam.pancam.playback;

public interface GLRenderPreviewPlayback extends PreviewPlayback, GLRenderPlayback, PancamGL, PancamGLTransform {

}
