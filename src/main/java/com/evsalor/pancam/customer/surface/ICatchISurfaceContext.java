package com.evsalor.pancam.customer.surface;

import android.view.Surface;

import com.evsalor.pancam.customer.exception.IchGLSurfaceNotSetException;

/**
 * A surface the SDK draws on, known to the native side by its ID.
 */
public interface ICatchISurfaceContext {

    Surface getSurface();

    int getSurfaceID();

    boolean setViewPort(int x, int y, int width, int height) throws IchGLSurfaceNotSetException;
}
