/*
 * Drawing target handed to playback: it supplies a Surface, a lockable Canvas that may be null,
 * and a settable size.
 */
package com.telnevia.lib.vcam.pancam.playback;

import android.graphics.Canvas;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DisplayView {

    @Nullable
    Canvas lockCanvas();

    void unlockCanvasAndPost(Canvas canvas);

    @NonNull
    Surface getSurface();

    void setSize(int width, int height);

}
