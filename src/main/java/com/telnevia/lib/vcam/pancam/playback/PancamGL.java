package com.telnevia.lib.vcam.pancam.playback;

/**
 * GL controls for the GL playbacks. Their impls return false from every call until initialize has
 * succeeded, without reaching the renderer.
 */
public interface PancamGL {

    /**
     * switch to panorama
     * @param type panoramaType
     * @return true  - success
     *         false - fail
     */
    boolean changePanoramaType(int type);

    /**
     * release all gl
     * @return true  - success
     *         false - fail
     */
    boolean release();

    /**
     * remove the surface with the given index
     * @param index
     * @return true  - success
     *         false - fail
     */
    boolean removeSurface(int index);

    /**
     * set the surface with the given index
     * @param index
     * @return true  - success
     *         false - fail
     */
    boolean setSurface(int index);

}
