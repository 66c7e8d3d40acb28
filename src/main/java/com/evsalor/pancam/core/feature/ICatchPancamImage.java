/*
 * Feeds still pictures of one session to the native pancam image layer and hands out a GL renderer
 * for them. enableGLRender resets any earlier renderer kept in features before it asks for a new
 * handle. update turns a Bitmap into a byte array of RGBA pixels and passes it on with its size.
 * releaseResource resets the kept renderer.
 */
package com.evsalor.pancam.core.feature;

import android.graphics.Bitmap;

import com.evsalor.pancam.core.feature.gles.ICatchPancamGL;
import com.evsalor.pancam.core.feature.utils.AppFeatureUtils;
import com.evsalor.pancam.core.jni.JPancamImage;
import com.evsalor.pancam.customer.ICatchIPancamImage;
import com.evsalor.pancam.customer.gl.ICatchIPancamGL;
import com.evsalor.pancam.customer.type.ICatchGLImage;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

import java.nio.ByteBuffer;

/**
 * Still-picture renderer of one session. Pictures are handed over as RGBA pixels (format 149).
 */
public class ICatchPancamImage implements ICatchIPancamImage {
    public static final int FORMAT_RGBA = 149;
    public int sessionID;
    public AppFeatureUtils features = new AppFeatureUtils();

    public ICatchPancamImage(int sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public boolean clear() {
        return JPancamImage.clear_Jni(sessionID);
    }

    /**
     * Replaces any renderer handed out before. Null when the native side gives none.
     */
    @Override
    public ICatchIPancamGL enableGLRender(int panoramaType) throws IchInvalidSessionException,
            IchInvalidArgumentException {
        features.__reset_gl_feature();
        int handle = JPancamImage.enableGLRender_Jni(sessionID, panoramaType);
        // A negative handle means no renderer: features.pancamGL stays reset and the caller gets
        // null.
        if (handle < 0) {
            return null;
        }
        features.pancamGL = new ICatchPancamGL(handle);
        return features.pancamGL;
    }

    @Override
    public boolean update(ICatchGLImage image) throws IchInvalidArgumentException {
        // When no width ratio is given, 0 is passed.
        return update(image, 0f);
    }

    @Override
    public boolean update(ICatchGLImage image, float widthRatio) throws IchInvalidArgumentException {
        Bitmap picture = image == null ? null : image.getPicture();
        if (picture == null) {
            throw new IchInvalidArgumentException("The image has no picture.");
        }
        // Bitmaps in other configs are copied to ARGB_8888, whose in-memory byte order is R, G, B,
        // A, matching FORMAT_RGBA.
        Bitmap rgba = picture.getConfig() == Bitmap.Config.ARGB_8888 ? picture
                : picture.copy(Bitmap.Config.ARGB_8888, false);
        // Sized to the bitmap's byte count; for example, 1920 by 960 pixels at 4 bytes each gives
        // 7372800 bytes. allocate gives a heap buffer, so array() returns its backing store.
        ByteBuffer pixels = ByteBuffer.allocate(rgba.getByteCount());
        rgba.copyPixelsToBuffer(pixels);
        return JPancamImage.update_Jni(sessionID, FORMAT_RGBA, rgba.getWidth(), rgba.getHeight(), pixels.array(),
                pixels.capacity(), widthRatio);
    }

    public void releaseResource() {
        features.__reset_gl_feature();
    }
}
