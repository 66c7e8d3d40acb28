package app.media;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;

/**
 * The type Texture callback.
 * <br/>
 * 解码展示窗口回调
 */
public final class TextureCallback implements TextureView.SurfaceTextureListener {
    /**
     * The Video player.
     */
    public final VideoDecoder player;

    /**
     * On surface texture destroyed boolean.
     *
     * @param surface the surface
     * @return the boolean
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false leaves the SurfaceTexture unreleased by the TextureView; its release is
        // then up to the client.
        return false;
    }

    /**
     * On surface texture updated.
     *
     * @param surface the surface
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * On surface texture size changed.
     *
     * @param surface the surface
     * @param width   the width
     * @param height  the height
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * On surface texture available.
     *
     * @param surface the surface
     * @param width   the width
     * @param height  the height
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // 把新的 Surface 交给解码线程
        Message msg = null;
        // The decoder thread gets a new Surface wrapping the texture through MSG_SET_SURFACE.
        Handler handler = player.handler;
        if (handler != null) {
            msg = handler.obtainMessage(player.MSG_SET_SURFACE, new Surface(surface));
        }
        // Without a decoder handler the surface is not handed over.
        if (player.handler != null) {
            player.handler.sendMessage(msg);
        }
    }

    /**
     * Instantiates a new Texture callback.
     *
     * @param player the video player
     */
    public TextureCallback(VideoDecoder player) {
        this.player = player;
    }
}
