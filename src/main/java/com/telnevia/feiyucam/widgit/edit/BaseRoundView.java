/*
 * Clips its drawing to a rounded rectangle with a 5 dp corner radius, using the size recorded in
 * onMeasure. The clip is applied to the canvas before super.onDraw, without save or restore.
 * Anything drawn later on the same canvas in that pass is therefore clipped as well.
 */
package com.telnevia.feiyucam.widgit.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppUtils;

public class BaseRoundView extends View {
    public float radius = 0;
    public Path clipPath;
    public float viewWidth, viewHeight;

    public BaseRoundView(Context context){
        super(context, null);
        init(context);
    }

    public BaseRoundView(Context context, AttributeSet attrs){
        super(context, attrs, 0);
        init(context);
    }

    public BaseRoundView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        radius = AppUtils.dp2px(context, 5);
        clipPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skips clipping when the radius is 0 or too large for the view. Before measuring, both
        // sizes are 0, so no clip is applied.
        if(viewWidth >= radius
                && viewHeight > radius
                && radius > 0){
            clipPath.reset();
            // The straight edges stop radius short of each corner. Each corner is then a quadratic
            // curve that uses the corner point as its control point.
            clipPath.moveTo(radius, 0);
            clipPath.lineTo(viewWidth-radius, 0);
            clipPath.quadTo(viewWidth, 0, viewWidth, radius);
            clipPath.lineTo(viewWidth, viewHeight-radius);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth-radius, viewHeight);
            clipPath.lineTo(radius, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight-radius);
            clipPath.lineTo(0, radius);
            clipPath.quadTo(0, 0, radius, 0);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recorded here so onDraw does not need getWidth or getHeight.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
