/*
 * Callbacks for a camera-control gesture: start, scroll deltas, size change, reset, orientation
 * and stop.
 */
package app.widget.control;

public interface CameraControlListener {


    void onStart();
    void onScroll(int deltaX,int deltaY);
    void onSizeChanged(int width,int height);
    void onReset();
    void setOrientation(int currentOrientation);
    void onStop();
    
}
