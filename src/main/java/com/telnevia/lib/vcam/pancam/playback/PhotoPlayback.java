/*
 * Shows GLImage images on a Surface through GL with a chosen panorama type; besides the GL and
 * transform calls it sets a viewport, updates the image, optionally with a rotation delta, and
 * clears.
 */
package com.telnevia.lib.vcam.pancam.playback;

import android.view.Surface;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.pancam.entity.GLImage;

public interface PhotoPlayback extends PancamGL, PancamGLTransform {

    int getCurrentPanoramaType();

    boolean initialize(@NonNull Surface surface, int panoramaType);

    boolean setViewPort(int x, int y, int width, int height);

    boolean update(@NonNull GLImage image);

    boolean update(@NonNull GLImage image, float rotateDelta);

    boolean clear();

}
