/*
 * Draws the newest frame a producer wrote into a Surface onto the GL surface that is current.
 * setup must run on a thread with a current GL context: it makes an external texture, links a
 * pass-through program and wraps the texture in a SurfaceTexture whose Surface is handed to the
 * producer. onFrameAvailable, possibly on another thread, only raises a flag. updateFrame, on the
 * GL thread, latches the frame and its transform, and draw then fills the viewport with it.
 * displayBuffer must be set before draw.
 */
package lib.render.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.gl.filter.FilterList;
import filter.base.FrameSink;

/**
 * Receives the player's decoded frames on an external texture (surface) and draws the latest
 * one into the current GL surface, sized to the display buffer. The filters of the list are
 * applied when the video is composed (VideoComposer); the preview shows the frames as decoded.
 */
public class FrameDecoder implements SurfaceTexture.OnFrameAvailableListener {
    private static final String VERTEX = "attribute vec4 aPosition;attribute vec4 aTexCoord;uniform mat4 uTexMatrix;"
            + "varying vec2 vTexCoord;void main(){gl_Position=aPosition;vTexCoord=(uTexMatrix*aTexCoord).xy;}";
    /**
     * External textures can only be sampled through samplerExternalOES, which needs the extension
     * directive as the first line.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;"
            + "varying vec2 vTexCoord;uniform samplerExternalOES sTexture;void main(){gl_FragColor=texture2D(sTexture,vTexCoord);}";
    /**
     * Four interleaved vertices of x, y, s, t: clip corners (-1,-1), (1,-1), (-1,1), (1,1) paired
     * with texture corners 0 to 1, in triangle strip order to cover the viewport.
     */
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};

    public final FrameSink baseFilter;
    public final FilterList filterList;
    public VideoFrameSource renderBuffer;
    public VideoFrameSource displayBuffer;
    public volatile Surface surface;
    public volatile boolean released;

    private SurfaceTexture surfaceTexture;
    private final float[] texMatrix = new float[16];
    /**
     * Guarded by this object's monitor, because onFrameAvailable and updateFrame can run on
     * different threads.
     */
    private boolean frameAvailable;
    private int program;
    private int textureId;
    private FloatBuffer quad;

    public FrameDecoder(FrameSink baseFilter, FilterList filterList) {
        this.baseFilter = baseFilter;
        this.filterList = filterList;
        android.opengl.Matrix.setIdentityM(texMatrix, 0);
    }

    public void setup() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        // A direct buffer in native byte order, as GL client arrays need: 16 floats at 4 bytes
        // each gives 64 bytes.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture st) {
        frameAvailable = true;
    }

    /** Latches the newest decoded frame, if one arrived. */
    public void updateFrame() {
        // Only the test and reset of the flag are locked; updateTexImage runs outside the lock and
        // must be on the thread whose context owns the texture.
        synchronized (this) {
            if (!frameAvailable) {
                return;
            }
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
    }

    /** Draws the latched frame; presentationTime in ns. */
    public void draw(long presentationTime) {
        // Once released is set, draw does nothing, even if frames are still latched.
        if (released) {
            return;
        }
        // The viewport follows displayBuffer, so a 1920 by 1080 buffer gives glViewport(0, 0,
        // 1920, 1080); a null displayBuffer throws here.
        GLES20.glViewport(0, 0, displayBuffer.width, displayBuffer.height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        // Moving to float 2 makes the texture-coordinate pointer read floats 2 and 3 of each
        // 16-byte vertex, while positions read floats 0 and 1.
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
