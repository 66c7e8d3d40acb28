/*
 * Wraps an Android Surface in a native surface context. The constructor registers the surface
 * through JSurfaceContext and keeps the returned integer ID. setViewPort passes that ID back to
 * native code, and finalize uses it to delete the native context.
 */
package com.evsalor.pancam.customer.surface;

import android.view.Surface;

import com.evsalor.pancam.core.jni.JSurfaceContext;
import com.evsalor.pancam.customer.exception.IchGLSurfaceNotSetException;

public class ICatchSurfaceContext implements ICatchISurfaceContext {
    public Surface surfaceEGL;
    public int surfaceID;

    public ICatchSurfaceContext(Surface surfaceEGL) {
        this.surfaceEGL = surfaceEGL;
        this.surfaceID = JSurfaceContext.createSurfaceContext_Jni(surfaceEGL);
    }

    /**
     * Runs when the object is garbage-collected, so the native context lives until then rather
     * than being released at a fixed point.
     */
    public void finalize() throws Throwable {
        super.finalize();
        JSurfaceContext.deleteSurface_Jni(this.surfaceID);
    }

    public Surface getSurface() {
        return this.surfaceEGL;
    }

    public int getSurfaceID() {
        return this.surfaceID;
    }

    public boolean setViewPort(int x, int y, int width, int height) throws IchGLSurfaceNotSetException {
        return JSurfaceContext.setViewPort_Jni(this.surfaceID, x, y, width, height);
    }
}
