/*
 * Adapts a TextureView and its SurfaceTexture to DisplayView. The Surface is built once from the
 * texture in the constructor and returned on every getSurface call, while canvas drawing goes
 * through the TextureView.
 */
package com.telnevia.lib.vcam.pancam.entity;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.pancam.playback.DisplayView;

public class TextureDisplayView implements DisplayView {
    public TextureView textureView;
    public Surface surface;
    public SurfaceTexture texture;

    public TextureDisplayView(TextureView textureView, SurfaceTexture texture) {
        this.textureView = textureView;
        this.texture = texture;
        this.surface = new Surface(this.texture);
    }

    @NonNull
    @Override
    public Surface getSurface() {
        return this.surface;
    }

    @Override
    public void setSize(int width, int height) {
        // Uses the same even rounding as the surface version, so a width of 1921 becomes 1920, but
        // applies it to the texture's default buffer size rather than to the view.
        if ((width & 0x01) == 1) {
            width -= 1;
        }
        if ((height & 0x01) == 1) {
            height -= 1;
        }
        texture.setDefaultBufferSize(width, height);
    }

    @Override
    public Canvas lockCanvas() {
        return textureView.lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        textureView.unlockCanvasAndPost(canvas);
    }
}
