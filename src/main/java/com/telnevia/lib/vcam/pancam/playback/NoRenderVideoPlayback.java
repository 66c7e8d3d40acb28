/*
 * Video playback without GL rendering whose frame changes reach a listener.
 */
package com.telnevia.lib.vcam.pancam.playback;

import com.telnevia.lib.vcam.pancam.decoder.OnFrameChangedListener;

public interface NoRenderVideoPlayback extends VideoPlayback, NoRenderPlayback {

    void setVideoFramePtsChangedListener(OnFrameChangedListener listener);

}
