package app.transform;

import android.view.MotionEvent;

/**
 * The type Scale gesture tracker.
 * <br/>
 * 多点触控
 */
public class ScaleGestureTracker {
    /**
     * The Last y 1.
     */
    public float y1;
    /**
     * The Last y 2.
     */
    public float y2;
    /**
     * The Last x 1.
     */
    public float x1;
    /**
     * The Last x 2.
     */
    public float x2;
    /**
     * The Pivot x.
     */
    public float pivotX;
    /**
     * The Pivot y.
     */
    public float pivotY;
    /**
     * The Listener.
     */
    public TransformListener transformListener;

    /**
     * Instantiates a new Scale gesture tracker.
     *
     * @param mTransformListener the m transform listener
     */
    public ScaleGestureTracker(TransformListener mTransformListener) {
        this.transformListener = mTransformListener;
    }

    /**
     * Calculate slope float.
     *
     * @param event the event
     * @return the float
     */
    public final float calculateSlope(MotionEvent event) {
        // Needs at least two pointers in the event. The positions are kept as the last pair of
        // coordinates.
        this.x1 = event.getX(0);
        this.y1 = event.getY(0);
        this.x2 = event.getX(1);
        this.y2 = event.getY(1);
        // Slope of the line through both pointers, for example (0,0) and (10,20) give 2.0. Equal x
        // values give infinity, or NaN if y is also equal.
        float slope = (this.y2 - this.y1) / (this.x2 - this.x1);
        return slope;
    }
}
