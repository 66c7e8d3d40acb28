/*
 * Owns an EGL display, context and window surface. The constructor builds all three, makeCurrent
 * binds them to the calling thread, each frame may set a presentation time before swapBuffers, and
 * release tears them down.
 */
package lib.render.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An OpenGL ES 2 context drawing into a window surface, bound to the thread that calls
 * makeCurrent.
 */
public class SurfaceRenderer {
    public EGLDisplay display;
    public EGLContext context;
    public EGLSurface eglSurface;
    public boolean released;

    public SurfaceRenderer(Surface surface) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        // Asks for 8 bits per RGBA channel and ES2 rendering; eglChooseConfig fills at most
        // configs[0], which both the context and the window surface use.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
    }

    public void makeCurrent() {
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
    }

    /**
     * The time is in nanoseconds and applies to the frame posted by the next swapBuffers.
     */
    public void setPresentationTime(long time) {
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, time);
    }

    public void swapBuffers() {
        EGL14.eglSwapBuffers(display, eglSurface);
    }

    public void release() {
        released = true;
        // Unbinds first so that the surface and context are not current while they are destroyed;
        // the display is terminated last.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, eglSurface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
    }
}
