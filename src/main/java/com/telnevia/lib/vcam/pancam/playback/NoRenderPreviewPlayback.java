/*
 * Preview playback without GL rendering that reports decoded frame changes to a listener and lets
 * callers choose the output codec and pixel format.
 */
package com.telnevia.lib.vcam.pancam.playback;

import com.telnevia.lib.vcam.pancam.decoder.OnFrameChangedListener;

public interface NoRenderPreviewPlayback extends PreviewPlayback, NoRenderPlayback {

    void setOnFrameChangedListener(OnFrameChangedListener listener);

    void setOutputCodec(int codec, int pixelFormat);

}
