package com.evsalor.pancam.customer;

import com.evsalor.pancam.customer.gl.ICatchIPancamGL;
import com.evsalor.pancam.customer.type.ICatchGLImage;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

/**
 * Shows a still panorama picture: enableGLRender gives the GL that draws it, update hands it the
 * picture, clear drops it.
 */
public interface ICatchIPancamImage {

    boolean clear();

    ICatchIPancamGL enableGLRender(int panoramaType) throws IchInvalidSessionException, IchInvalidArgumentException;

    boolean update(ICatchGLImage image) throws IchInvalidArgumentException;

    boolean update(ICatchGLImage image, float widthRatio) throws IchInvalidArgumentException;
}
