package app.transform;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * The type View bounds.
 * <br/>
 * view 和 图片 边界类
 */
public class ViewBounds {
    /**
     * The View rect.
     */
    public RectF viewRect;
    /**
     * The Image rect.
     */
    public RectF imageRect;
    /**
     * The Display rect.
     */
    public RectF displayRect;
    /**
     * The Crop rect.
     */
    public RectF cropRect;
    /**
     * The Focus point.
     */
    public PointF focusPoint;
    /**
     * The Scale.
     */
    public float scale;
    /**
     * The Scale type.
     */
    public ImageView.ScaleType scaleType;

    /**
     * Instantiates a new View bounds.
     *
     * @param mViewRect    the m view rect
     * @param mImageRect   the m image rect
     * @param mDisplayRect the m display rect
     * @param mClipRect    the m clip rect
     * @param mFocusPoint  the m focus point
     * @param vScale       the v scale
     * @param mScale       the m scale
     * @param mScaleType   the m scale type
     */
    public ViewBounds(RectF mViewRect, RectF mImageRect, RectF mDisplayRect, RectF mClipRect, PointF mFocusPoint, float vScale, float mScale, ImageView.ScaleType mScaleType) {
        // Values are copied into new objects, so later changes to the caller's rects and point do
        // not alter these bounds.
        viewRect = new RectF();
        imageRect = new RectF();
        displayRect = new RectF();
        cropRect = new RectF();
        focusPoint = new PointF();
        viewRect.set(mViewRect);
        imageRect.set(mImageRect);
        displayRect.set(mDisplayRect);
        scaleType = mScaleType;
        scale = mScale;

        // The clip rect passed in is stored as cropRect.
        cropRect.set(mClipRect);
        focusPoint.set(mFocusPoint);
    }
}
