/*
 * Bit-style flags for sphere surface modes: SPHERE_VR2 is SPHERE_VR1 shifted left, so 2, and
 * SPHERE equals 1.
 */
package com.telnevia.lib.vcam.pancam.constant;

public interface GLSurfaceType {
    /**
     * 球面模式1
     */
    int SPHERE_VR1 = 1;
    /**
     * 球面模式2
     */
    int SPHERE_VR2 = SPHERE_VR1 << 1;
    /**
     * 球面模式(默认模式，等同于SPHERE_VR1)
     */
    int SPHERE = SPHERE_VR1;
}
