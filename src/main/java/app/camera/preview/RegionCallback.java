/*
 * Callback that reports a changed region as a width, left and right bounds, and a type code.
 */
package app.camera.preview;

/**
 *  区域改变回调
 */
public interface RegionCallback {

    void onRegionChanged(int width, int left, int right, int type);
}
