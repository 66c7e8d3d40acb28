/*
 * Playback without GL rendering whose display area can be recomputed on demand.
 */
package com.telnevia.lib.vcam.pancam.playback;

public interface NoRenderPlayback {

    void updateTextureViewArea();

}
