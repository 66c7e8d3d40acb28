/*
 * Adapts a SurfaceHolder to the DisplayView interface, forwarding surface access, sizing and
 * canvas locking to the holder.
 */
package com.telnevia.lib.vcam.pancam.entity;

import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.pancam.playback.DisplayView;

public class SurfaceDisplayView implements DisplayView {
    public SurfaceHolder holder;

    public SurfaceDisplayView(SurfaceHolder holder) {
        this.holder = holder;
    }

    @NonNull
    @Override
    public Surface getSurface() {
        return holder.getSurface();
    }

    @Override
    public void setSize(int width, int height) {
        // Odd dimensions are rounded down to the nearest even value before setFixedSize, so
        // 1081x721 becomes 1080x720.
        if ((width & 0x01) == 1) {
            width -= 1;
        }
        if ((height & 0x01) == 1) {
            height -= 1;
        }
        holder.setFixedSize(width, height);
    }

    @Override
    public Canvas lockCanvas() {
        // lockCanvas and unlockCanvasAndPost must be called as a pair on the holder.
        return holder.lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        holder.unlockCanvasAndPost(canvas);
    }
}
