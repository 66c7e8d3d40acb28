/*
 * Mutable 2D point with float coordinates, a Euclidean distance and a readable string form.
 */
package h.g.b.j.geometry;

import androidx.annotation.NonNull;

/**
 * 二维平面中的点
 */
public class Point2D {

    public float x;
    public float y;

    public Point2D() {
    }

    /**
     * Euclidean distance computed in double, then narrowed to float: from (0,0) to (3,4) it gives
     * 5.0; a null argument throws NullPointerException.
     */
    public float distanceTo(final Point2D destPoint) {
        return (float) (Math.sqrt((this.x - destPoint.x) * (this.x - destPoint.x)
                + (this.y - destPoint.y) * (this.y - destPoint.y)));
    }

    public Point2D(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    @NonNull
    @Override
    public String toString() {
        return new StringBuilder("x = ").append(x).append(" y = ").append(y).toString();
    }


}
